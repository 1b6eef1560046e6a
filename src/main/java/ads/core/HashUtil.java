/*
 * Computes digests of strings and files and turns the digest bytes into text, two NIBBLE_TABLE
 * entries per byte. hashString and hashFile each pick an algorithm by its decoded name and feed in
 * the bytes. They pass the result to encodeBytes, which calls encodeByte on each byte in order.
 * Failures are swallowed: hashFile returns "" and hashString returns whatever it held at that
 * point.
 */
package ads.core;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 哈希工具类，提供字符串与文件的摘要计算功能
 */
public class HashUtil {
    /**
     * 计算字符串的摘要
     *
     * @param origin 原始字符串
     * @return 摘要字符串，出错时可能返回原字符串的副本或null
     */
    public static String hashString(String origin) {
        String resultString = null;
        try {
            // If origin is null this copy throws and the method returns null; if a later step
            // throws, the unchanged copy is returned in place of a digest.
            resultString = new String(origin);
            final MessageDigest md = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{}, 132));
            final byte[] digest = resultString.getBytes(StringDecoderB.decode(new byte[]{}, 91));
            resultString = encodeBytes(md.digest(digest));
        } catch (final Exception e) {
            // 忽略异常
        }
        return resultString;
    }

    /**
     * 计算文件的摘要
     *
     * @param file 文件对象
     * @return 文件的摘要，失败返回空字符串
     */
    public static String hashFile(final File file) {
        // A null or missing file gives "" without opening anything, as does any failure while
        // reading.
        if (file == null || !file.exists()) {
            return "";
        }

        FileInputStream inputStream = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decryptString(new byte[]{}, 81));
            inputStream = new FileInputStream(file);
            final byte[] buffer = new byte[16384];
            int length;
            // Reads in 16 KB chunks; the loop stops at end of stream (-1) and also on a
            // zero-length read.
            while ((length = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            return encodeBytes(digest.digest());
        } catch (final Exception ignored) {
            return "";
        } finally {
            // Closed in finally so the stream is released on success and failure alike; errors
            // from close are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final Exception ignored) {
                }
            }
        }
    }

    // 将字节数组逐字节编码为字符串
    public static String encodeBytes(final byte[] bytes) {
        final StringBuffer hexString = new StringBuffer();
        // Appends two table entries per byte in input order; an empty array gives "".
        for (int i = 0; i < bytes.length; i++) {
            hexString.append(encodeByte(bytes[i]));
        }
        return hexString.toString();
    }

    // 半字节到字符串的查找表
    public static final String[] NIBBLE_TABLE = {
            StringDecoderB.decode(new byte[]{}, 123),
            StringDecoderB.decode(new byte[]{}, 55),
            StringDecoderB.decode(new byte[]{}, 179),
            StringDecoderB.decode(new byte[]{}, 243),
            StringDecoder.decryptString(new byte[]{}, 178),
            StringDecoder.decryptString(new byte[]{}, 56),
            StringDecoderB.decode(new byte[]{}, 68),
            StringDecoder.decryptString(new byte[]{}, 6),
            StringDecoder.decryptString(new byte[]{}, 138),
            StringDecoderB.decode(new byte[]{}, 117),
            StringDecoder.decryptString(new byte[]{}, 102),
            StringDecoderB.decode(new byte[]{}, 38),
            StringDecoder.decryptString(new byte[]{}, 50),
            StringDecoder.decryptString(new byte[]{}, 25),
            StringDecoder.decryptString(new byte[]{}, 216),
            StringDecoder.decryptString(new byte[]{}, 77)
    };

    // 将单个字节按高、低半字节查表编码
    public static String encodeByte(final byte b) {
        // Shifts a negative byte into 0..255, so -1 becomes 255, and both table indexes stay
        // within 0..15: 255 gives 15 and 15, and 58 gives 3 and 10.
        int n = b;
        if (n < 0) {
            n += 256;
        }
        final int d1 = n / 16;
        final int d2 = n % 16;
        return NIBBLE_TABLE[d1] + NIBBLE_TABLE[d2];
    }
}
