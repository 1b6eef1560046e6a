package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Replacement for the channel-reader library (outside code, absent here): reads the install
 * channel that the channel-packaging tool writes into an APK, either as an id-value pair of the
 * APK Signing Block (V2) or at the end of the zip comment (V1: channel, 2-byte length, magic).
 * Both return null when the APK holds no channel.
 */
public class ChannelReader {
    /** Id of the channel pair in the APK Signing Block. */
    public static final int CHANNEL_BLOCK_ID = 0x881155ff;
    public static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);
    public static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    public static final int EOCD_SIGNATURE = 0x06054b50;

    public static String getChannelByV2(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = findEndOfCentralDirectory(apk);
            if (eocd == null) {
                return null;
            }
            long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!Arrays.equals(magic, SIGNING_BLOCK_MAGIC)) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0) {
                return null;
            }
            // The id-value pairs lie between the leading size field and the trailing size + magic.
            ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getChannelByV1(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = findEndOfCentralDirectory(apk);
            if (eocd == null) {
                return null;
            }
            int commentLength = eocd.getShort(20) & 0xffff;
            byte[] comment = new byte[commentLength];
            eocd.position(22);
            eocd.get(comment);
            int magicStart = commentLength - V1_MAGIC.length;
            if (magicStart < 2 || !Arrays.equals(Arrays.copyOfRange(comment, magicStart, commentLength), V1_MAGIC)) {
                return null;
            }
            int channelLength = ByteBuffer.wrap(comment, magicStart - 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
            int channelStart = magicStart - 2 - channelLength;
            if (channelStart < 0) {
                return null;
            }
            return new String(comment, channelStart, channelLength, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The End of Central Directory record with its comment, little-endian; null if not a zip. */
    public static ByteBuffer findEndOfCentralDirectory(RandomAccessFile apk) throws IOException {
        long fileLength = apk.length();
        if (fileLength < 22) {
            return null;
        }
        int tailLength = (int) Math.min(fileLength, 22 + 0xffff);
        ByteBuffer tail = read(apk, fileLength - tailLength, tailLength);
        for (int pos = tailLength - 22; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE && pos + 22 + (tail.getShort(pos + 20) & 0xffff) == tailLength) {
                tail.position(pos);
                return tail.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        return null;
    }

    public static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
