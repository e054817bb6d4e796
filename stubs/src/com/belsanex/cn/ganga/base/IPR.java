// Stand-in for the SDK aggregator's reader (outside code): big-endian values from a byte array.
package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class IPR {
    private final ByteBuffer buffer;

    public IPR(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    public int readI32() {
        return buffer.getInt();
    }

    public int readI8() {
        return buffer.get();
    }

    /** Reads a UTF-8 string preceded by its byte length, an unsigned number of lengthSize bytes. */
    public String readUTF8AsStringWithLength(int lengthSize) {
        int length = 0;
        for (int i = 0; i < lengthSize; i++) {
            length = (length << 8) | (buffer.get() & 0xFF);
        }
        byte[] text = new byte[length];
        buffer.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }
}
