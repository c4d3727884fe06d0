package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's packet buffer: the values a packet carries, written to and read from bytes.
 * A string is its UTF-8 length then its bytes; reading one longer than the limit fails.
 */
public class class_2540 {
    private static final int DEFAULT_MAX_LENGTH = 32767;
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public void method_53002(int value) {
        buf.writeInt(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public void method_52964(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void method_10814(String value) {
        if (value.length() > DEFAULT_MAX_LENGTH) {
            throw new IllegalArgumentException("String of " + value.length() + " characters is over " + DEFAULT_MAX_LENGTH);
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The game writes this byte length as a VarInt, not as a four-byte int.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public String method_10800(int maxLength) {
        int byteLength = buf.readInt();
        if (byteLength > maxLength * 3) {
            // The game throws DecoderException here, not IllegalStateException.
            throw new IllegalStateException("String of " + byteLength + " bytes is over " + maxLength + " characters");
        }
        String value = buf.readCharSequence(byteLength, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalStateException("String of " + value.length() + " characters is over " + maxLength);
        }
        return value;
    }

    public String method_19772() {
        return method_10800(DEFAULT_MAX_LENGTH);
    }

    public void method_10807(class_2338 pos) {
        // The game packs the position into one long; this stub writes three ints.
        buf.writeInt(pos.x());
        buf.writeInt(pos.y());
        buf.writeInt(pos.z());
    }

    public class_2338 method_10811() {
        return new class_2338(buf.readInt(), buf.readInt(), buf.readInt());
    }

    public void method_10812(class_2960 id) {
        method_10814(id.toString());
    }

    public class_2960 method_10810() {
        String text = method_19772();
        class_2960 id = class_2960.method_12829(text);
        if (id == null) throw new IllegalStateException("Not an identifier: " + text);
        return id;
    }
}
