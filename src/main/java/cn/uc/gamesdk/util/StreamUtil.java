/*
 * Small stream helpers: one closes a Closeable and swallows its IOException, and the others read
 * an InputStream to its end as raw bytes or as UTF-8 text built from those bytes.
 */
package cn.uc.gamesdk.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 流工具。
 */
public class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 读完整个流，按 UTF-8 转成文本。
     */
    public static String readString(InputStream in) throws IOException {
        // The text is decoded once from the full byte array, so a multi-byte character split
        // across two 1024-byte reads still decodes correctly.
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // The caller keeps ownership of the stream, because this loop reads to the end but never
        // closes it.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
