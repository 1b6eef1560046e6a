/*
 * Writes a real ZIP with a comment and two entries, then checks what the reader finds. The
 * end-of-central-directory record and its file offset come out of findEndOfCentralDirectory. The
 * central directory offset and size are read from that record's buffer. The offset and size must
 * agree with where the record sits, and a seek to the offset must land on a central directory
 * header. Empty and all-zero files must yield null.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The end of central directory of a ZIP the test writes. */
public class ZipEocdReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsEocdAndCentralDirectoryOfARealZip() throws Exception {
        File zip = folder.newFile("app.apk");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The archive comment follows the 22-byte fixed record, so its length moves the record's
        // expected offset.
        out.setComment("signed by test");
        for (String name : new String[]{"classes.dex", "res/raw/a.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write(name.getBytes());
            out.closeEntry();
        }
        out.close();

        RandomAccessFile file = new RandomAccessFile(zip, "r");
        try {
            Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEndOfCentralDirectory(file);
            long eocdOffset = eocd.second;
            // The fixed part of the record is 22 bytes and the 14-character comment comes after
            // it, so the offset is the file length minus 36.
            assertEquals(zip.length() - 22 - "signed by test".length(), eocdOffset);
            long cdOffset = ZipEocdReader.getCentralDirectoryOffset(eocd.first);
            // The central directory ends exactly where the record begins, so offset plus size must
            // reach the record's offset.
            assertEquals(eocdOffset, cdOffset + ZipEocdReader.getCentralDirectorySize(eocd.first));
            file.seek(cdOffset);
            assertEquals(0x504b0102, file.readInt()); // "PK\1\2": the first central directory header
            // A small archive written by ZipOutputStream needs no Zip64 data, so no locator may be
            // found before the record.
            assertFalse(ZipEocdReader.hasZip64Locator(file, eocdOffset));
        } finally {
            file.close();
        }
    }

    @Test
    public void shortOrUnsignedFilesHaveNoEocd() throws Exception {
        File small = folder.newFile("small");
        new FileOutputStream(small).close();
        File plain = folder.newFile("plain");
        FileOutputStream out = new FileOutputStream(plain);
        out.write(new byte[100]);
        out.close();

        try (RandomAccessFile empty = new RandomAccessFile(small, "r");
             RandomAccessFile zeros = new RandomAccessFile(plain, "r")) {
            // A zero-length file is shorter than the 22-byte record, so no record can be read.
            assertNull(ZipEocdReader.findEndOfCentralDirectory(empty));
            // One hundred zero bytes are long enough but hold no record signature, so the search
            // must also return null.
            assertNull(ZipEocdReader.findEndOfCentralDirectory(zeros));
        }
    }
}
