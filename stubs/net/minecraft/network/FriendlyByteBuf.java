// Stand-in for Minecraft 1.20.1 (host): FriendlyByteBuf, a growable big-endian byte buffer with reader and writer index.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex, writerIndex;

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    private void writeBits(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) writeByte((int) (v >>> (i * 8)));
    }

    private long readBits(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeInt(int i) {
        writeBits(i, 4);
        return this;
    }

    public int readInt() { return (int) readBits(4); }

    public FriendlyByteBuf writeLong(long l) {
        writeBits(l, 8);
        return this;
    }

    public long readLong() { return readBits(8); }

    public FriendlyByteBuf writeFloat(float f) { return writeInt(Float.floatToIntBits(f)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeDouble(double d) { return writeLong(Double.doubleToLongBits(d)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    private FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    private int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** VarInt byte length, then UTF-8 bytes, as vanilla. */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // Throws a plain RuntimeException where vanilla throws Netty's EncoderException, as
        // m_130136_ throws RuntimeException where vanilla throws DecoderException.
        if (s.length() > maxLength) throw new RuntimeException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = readVarInt();
        if (length > maxLength * 3) throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length > writerIndex - readerIndex) throw new IndexOutOfBoundsException("string of " + length + " bytes exceeds the buffer");
        String s = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    /** A null tag is written as a single 0 byte, as vanilla does. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // Unlike vanilla, after the id byte 10 this writes a VarInt byte count and the bare
        // payload, where vanilla writes NbtIo's full form (id, empty name, payload) with no count,
        // so neither can read the other's bytes.
        if (tag == null) return writeByte(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            NbtIo.m_128941_(tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        writeByte(10);
        writeVarInt(bytes.size());
        for (byte b : bytes.toByteArray()) writeByte(b);
        return this;
    }

    public CompoundTag m_130260_() {
        // No size cap, unlike vanilla, which limits a tag read here to 2097152 bytes.
        if (readByte() == 0) return null;
        int length = readVarInt();
        try {
            CompoundTag tag = NbtIo.m_128928_(new DataInputStream(new ByteArrayInputStream(data, readerIndex, length)));
            readerIndex += length;
            return tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
