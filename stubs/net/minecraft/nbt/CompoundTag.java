// Stand-in for Minecraft 1.20.1 (host): CompoundTag, named tags with vanilla's typed getters and defaults.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new HashMap<>();

    @Override
    public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    public void m_128405_(String key, int value) { tags.put(key, new ValueTag(3, value)); }

    public void m_128356_(String key, long value) { tags.put(key, new ValueTag(4, value)); }

    public void m_128350_(String key, float value) { tags.put(key, new ValueTag(5, value)); }

    public void m_128347_(String key, double value) { tags.put(key, new ValueTag(6, value)); }

    public void m_128359_(String key, String value) { tags.put(key, new ValueTag(8, value)); }

    public void m_128385_(String key, int[] value) { tags.put(key, new ValueTag(11, value)); }

    public void m_128379_(String key, boolean value) { tags.put(key, new ValueTag(1, (byte) (value ? 1 : 0))); }

    /** Stored as vanilla does: an int array of four, most significant first. */
    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public Tag m_128423_(String key) { return tags.get(key); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /**
     * Numbers go through Number's own conversions, so a stored float or double is truncated toward
     * zero, unlike vanilla, which floors it: -1.5 reads as -1 here but -2 in vanilla, and -0.5
     * reads as false from m_128471_ here but true in vanilla.
     */
    private Number number(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof Number n ? n : 0;
    }

    public int m_128451_(String key) { return number(key).intValue(); }

    public long m_128454_(String key) { return number(key).longValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public String m_128461_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof String s ? s : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof int[] a ? a : new int[0];
    }

    /** The stored compound itself, or a new empty one that is not stored. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The stored list when its elements are of the type asked for (or it is empty), else a new empty one. */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.type == type) ? l : new ListTag();
    }

    public void m_128473_(String key) { tags.remove(key); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        // Keys are printed bare, unlike vanilla, which quotes a key holding characters outside
        // letters, digits and ._+-.
        return tags.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
