/*
 * Locates the ZIP end-of-central-directory record in a file and reads the central directory's
 * offset and size from it. findEndOfCentralDirectory first reads only the last 22 bytes, which
 * covers a record with no comment. If no record is found there, it reads the final 22 + 65535
 * bytes, or the whole file if shorter. findEocdOffset scans that little-endian buffer backwards
 * for a signature whose comment-length field matches its position. The returned slice starts at
 * the record, and the returned file offset can be passed to hasZip64Locator to check the 20 bytes
 * before the record.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import crypto.StringDecoder;

final class ZipEocdReader {

    /**
     * Field offsets within the record: the central directory offset is at 16, its size at 12 and
     * the comment length at 20. The value 22 is the fixed record size before the comment.
     */
    private static final int CD_OFFSET_OFFSET = 16;
    private static final int CD_SIZE_OFFSET = 12;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MAX_COMMENT_SIZE = 0xFFFF;
    // RandomAccessFile.readInt is big-endian, so the locator bytes "PK\6\7" read as this value
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    public ZipEocdReader() {
    }

    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int bufferSize = buffer.capacity();

        if (bufferSize < EOCD_MIN_SIZE) {
            return -1;
        }

        // This is the last offset where a 22-byte record still fits. For a 100-byte buffer it is
        // 78, and the scan tries 78, 77 and so on down to 0.
        int eocdMinOffset = bufferSize - EOCD_MIN_SIZE;
        int maxCommentLength = Math.min(eocdMinOffset, MAX_COMMENT_SIZE);

        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int startOffset = eocdMinOffset - commentLength;

            boolean hasEocdSignature = buffer.getInt(startOffset) == EOCD_SIGNATURE;
            if (hasEocdSignature) {
                int actualCommentLength = readUnsignedShort(buffer, startOffset + COMMENT_LENGTH_OFFSET);
                // Requiring the stored comment length to equal the bytes that follow the record
                // rejects signature bytes that happen to occur inside a comment. The match nearest
                // the end wins.
                if (actualCommentLength == commentLength) {
                    return startOffset;
                }
            }
        }

        return -1;
    }

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        if (file.length() < EOCD_MIN_SIZE) {
            return null;
        }

        Pair<ByteBuffer, Long> eocdAndOffset = findEocdInTail(file, 0);
        if (eocdAndOffset != null) {
            return eocdAndOffset;
        }

        return findEocdInTail(file, MAX_COMMENT_SIZE);
    }

    private static Pair<ByteBuffer, Long> findEocdInTail(RandomAccessFile file, int maxCommentLength) throws IOException {
        if ((maxCommentLength < 0) || (maxCommentLength > MAX_COMMENT_SIZE)) {
            throw new IllegalArgumentException(StringDecoder.decryptString(new byte[]{}, 196) + maxCommentLength);
        }

        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }

        // For example, a 30-byte file with a maximum of 65535 reads only 8 comment bytes, giving a
        // 30-byte buffer that starts at file offset 0.
        int commentLengthToRead = (int) Math.min(maxCommentLength, fileSize - EOCD_MIN_SIZE);

        ByteBuffer buffer = ByteBuffer.allocate(EOCD_MIN_SIZE + commentLengthToRead);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer's last byte lines up with the file's last byte, so a buffer index plus this
        // value gives a file offset.
        long bufferStartFileOffset = fileSize - buffer.capacity();
        file.seek(bufferStartFileOffset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffsetInBuffer = findEocdOffset(buffer);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }
        ((Buffer) buffer).position(eocdOffsetInBuffer);
        // The slice shares content with the buffer and starts at the record with position 0. A
        // slice defaults to big-endian order, so little-endian is set again.
        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocd, Long.valueOf(bufferStartFileOffset + eocdOffsetInBuffer));
    }

    public static final boolean hasZip64Locator(RandomAccessFile f, long eocdOffset) throws IOException {
        // The locator is ZIP64_LOCATOR_SIZE bytes and ends immediately before the record. A record
        // closer than that to the file start cannot have one.
        long zip64LocatorStartOffset = eocdOffset - 20L;
        if (zip64LocatorStartOffset < 0L) {
            return false;
        }
        f.seek(zip64LocatorStartOffset);
        int sig = f.readInt();
        return sig == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * getInt and getShort follow the buffer's order, so a big-endian buffer would yield
     * byte-swapped field values.
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decryptString(new byte[]{}, 136));
        }
    }

    /**
     * Masking widens to long so values above 2^31 - 1 stay positive. For example, 0xFFFFFFFF
     * becomes 4294967295.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /**
     * Offsets are relative to eocd.position(), so this works on the slice at position 0 or on a
     * larger buffer positioned at the record.
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_SIZE_OFFSET);
    }

}
