// Replacement for the vivo channel-reader library (com.vivounion.ic.channelreader): where an APK carries its channel.
package com.vivounion.ic.channelreader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the two places a channel is written into a signed APK: the ZIP comment (v1 signing,
 * the channel followed by its 2-byte length and V1_MAGIC) and an ID-value pair CHANNEL_BLOCK_ID
 * in the APK Signing Block (v2 signing).
 */
final class ApkChannelFile {
    static final byte[] V1_MAGIC = "VIVOCHNL".getBytes(StandardCharsets.US_ASCII);
    static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ApkChannelFile() {
    }

    /** Offset of the End of Central Directory record; -1 when the file is no ZIP. */
    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        long maxCommentStart = Math.max(0, length - EOCD_SIZE - 0xffff);
        for (long offset = length - EOCD_SIZE; offset >= maxCommentStart; offset--) {
            file.seek(offset);
            if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                file.seek(offset + 20);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                if (offset + EOCD_SIZE + commentLength == length) {
                    return offset;
                }
            }
        }
        return -1;
    }

    /** The v1 channel from the ZIP comment; null when the comment carries none. */
    static String readV1(RandomAccessFile file) throws IOException {
        long eocd = findEocd(file);
        if (eocd < 0) {
            throw new IOException("not a zip file");
        }
        file.seek(eocd + 20);
        int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
        if (commentLength < V1_MAGIC.length + 2) {
            return null;
        }
        byte[] comment = new byte[commentLength];
        file.readFully(comment);
        int magicStart = commentLength - V1_MAGIC.length;
        for (int i = 0; i < V1_MAGIC.length; i++) {
            if (comment[magicStart + i] != V1_MAGIC[i]) {
                return null;
            }
        }
        int channelLength = (comment[magicStart - 2] & 0xff) | ((comment[magicStart - 1] & 0xff) << 8);
        int channelStart = magicStart - 2 - channelLength;
        if (channelStart < 0) {
            throw new IOException("bad v1 channel length " + channelLength);
        }
        return new String(comment, channelStart, channelLength, StandardCharsets.UTF_8);
    }

    /** The v2 channel from the APK Signing Block; null when there is no block or no channel pair. */
    static String readV2(RandomAccessFile file) throws IOException {
        long eocd = findEocd(file);
        if (eocd < 0) {
            throw new IOException("not a zip file");
        }
        file.seek(eocd + 16);
        long centralDirectory = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        if (centralDirectory < 32) {
            return null;
        }
        file.seek(centralDirectory - 24);
        long blockSize = Long.reverseBytes(file.readLong());
        byte[] magic = new byte[16];
        file.readFully(magic);
        for (int i = 0; i < magic.length; i++) {
            if (magic[i] != SIGNING_BLOCK_MAGIC[i]) {
                return null;
            }
        }
        long blockStart = centralDirectory - blockSize - 8;
        if (blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            throw new IOException("bad signing block size " + blockSize);
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        file.seek(blockStart + 8);
        file.readFully(pairs);
        ByteBuffer buffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 12) {
            long pairLength = buffer.getLong();
            if (pairLength < 4 || pairLength > buffer.remaining()) {
                throw new IOException("bad signing block pair length " + pairLength);
            }
            int id = buffer.getInt();
            int valueLength = (int) pairLength - 4;
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                buffer.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            buffer.position(buffer.position() + valueLength);
        }
        return null;
    }
}
