// Stand-in for Minecraft 1.20.1 (host, Blaze3D): recorder of what was drawn (nothing reaches a screen).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class RenderLog {
    /** Vertices drawn per render type (or immediate vertex format) name. */
    public static final Map<String, Long> VERTICES = new TreeMap<>();
    /** Draw calls (non-empty batches) per render type name. */
    public static final Map<String, Long> DRAWS = new TreeMap<>();
    /** Text of every name tag drawn. */
    public static final List<String> NAME_TAGS = new ArrayList<>();

    private RenderLog() {}

    public static void draw(String name, int vertices) {
        if (vertices == 0) return;
        VERTICES.merge(name, (long) vertices, Long::sum);
        DRAWS.merge(name, 1L, Long::sum);
    }

    public static long vertices(String name) { return VERTICES.getOrDefault(name, 0L); }

    public static long draws(String name) { return DRAWS.getOrDefault(name, 0L); }

    public static void clear() {
        VERTICES.clear();
        DRAWS.clear();
        NAME_TAGS.clear();
    }

    public static String report() {
        StringBuilder out = new StringBuilder();
        VERTICES.forEach((name, count) -> out.append(name).append(": ").append(count).append(" vertices in ")
                .append(DRAWS.get(name)).append(" draws\n"));
        return out.toString();
    }
}
