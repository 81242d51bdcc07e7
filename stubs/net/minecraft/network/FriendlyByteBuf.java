// Stand-in for the game.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    public void m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            out.write(value & 0x7F | 0x80);
        }
        out.write(value);
    }

    public int m_130242_() {
        in = in == null ? out.toByteArray() : in;
        int value = 0;
        // Reads with no length limit; the game throws past five bytes.
        for (int shift = 0; ; shift += 7) {
            value |= (in[read] & 0x7F) << shift;
            if ((in[read++] & 0x80) == 0) {
                return value;
            }
        }
    }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        out.writeBytes(bytes);
    }

    public String m_130277_() {
        int length = m_130242_();
        read += length;
        return new String(in, read - length, length, StandardCharsets.UTF_8);
    }
}
