// Stand-in for Minecraft 1.20.1 (host): NbtIo, binary form of a compound (vanilla's layout: id, name, payload).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;

public final class NbtIo {
    /**
     * Writes only the root's payload, unlike vanilla, which first writes the root's id 10 and an
     * empty name; m_128928_ likewise reads a bare payload.
     */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException { write(tag, out); }

    public static CompoundTag m_128928_(DataInput in) throws IOException { return (CompoundTag) read(10, in); }

    private static void write(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag c) {
            for (Map.Entry<String, Tag> e : c.tags.entrySet()) {
                out.writeByte(e.getValue().m_7060_());
                out.writeUTF(e.getKey());
                write(e.getValue(), out);
            }
            out.writeByte(0);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.type);
            out.writeInt(l.size());
            for (Tag t : l) write(t, out);
        } else {
            ValueTag v = (ValueTag) tag;
            switch (v.id) {
                case 1 -> out.writeByte((Byte) v.value);
                case 2 -> out.writeShort((Short) v.value);
                case 3 -> out.writeInt((Integer) v.value);
                case 4 -> out.writeLong((Long) v.value);
                case 5 -> out.writeFloat((Float) v.value);
                case 6 -> out.writeDouble((Double) v.value);
                case 8 -> out.writeUTF((String) v.value);
                default -> {
                    int[] a = (int[]) v.value;
                    out.writeInt(a.length);
                    for (int i : a) out.writeInt(i);
                }
            }
        }
    }

    private static Tag read(int id, DataInput in) throws IOException {
        switch (id) {
            case 10 -> {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.tags.put(key, read(t, in));
                }
                return c;
            }
            case 9 -> {
                ListTag l = new ListTag();
                byte type = in.readByte();
                // An empty list comes back with type 0 whatever type byte was read, where vanilla
                // keeps that type.
                for (int i = in.readInt(); i > 0; i--) l.add(read(type, in));
                return l;
            }
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new ValueTag(11, a);
            }
            default -> {
                return new ValueTag(id, switch (id) {
                    case 1 -> in.readByte();
                    case 2 -> in.readShort();
                    case 3 -> in.readInt();
                    case 4 -> in.readLong();
                    case 5 -> in.readFloat();
                    case 6 -> in.readDouble();
                    case 8 -> in.readUTF();
                    default -> throw new IOException("Unknown tag type " + id);
                });
            }
        }
    }
}
