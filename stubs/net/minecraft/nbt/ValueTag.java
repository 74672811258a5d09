// Stand-in for Minecraft 1.20.1 (host): the value tags (byte, short, int, long, float, double, string, int array) in one class.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte m_7060_() { return id; }

    @Override
    public Tag m_6426_() { return value instanceof int[] a ? new ValueTag(id, a.clone()) : this; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag v && v.id == id && Objects.deepEquals(v.value, value);
    }

    @Override
    public int hashCode() { return value instanceof int[] a ? Arrays.hashCode(a) : value.hashCode(); }

    @Override
    public String toString() {
        return switch (id) {
            case 1 -> value + "b";
            case 2 -> value + "s";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            // Always double-quoted; vanilla uses single quotes when the first quote inside the
            // text is a double one.
            case 8 -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            // Gives "[I; 1, 2]" where vanilla gives "[I;1,2]".
            case 11 -> Arrays.toString((int[]) value).replace("[", "[I; ");
            default -> String.valueOf(value);
        };
    }
}
