/*
 * Builds small zip files shaped like an APK in a temp folder, and checks how ChannelProvider reads
 * the install channel. The channel comes from a signing block placed before the central directory,
 * or else from a V1 zip comment. installedFrom gives the provider a context whose sourceDir points
 * at the built file. The cases cover a value with an underscore suffix, a fallback to the comment,
 * a 31-character value and a file that is not a zip.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install channel read from the APK's signing block, else its zip comment. */
@RunWith(RobolectricTestRunner.class)
public class ChannelProviderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resolvesChannelFromTheApkSigningBlock() throws Exception {
        // The block holds a value with a trailing "_12". The resolved channel drops that suffix,
        // while rawChannel keeps the whole value.
        File apk = apk(signingBlock("huawei_12"), new byte[0]);

        ChannelProvider provider = ChannelProvider.sharedInstance();
        String channel = provider.resolveChannel(installedFrom(apk));

        assertEquals("huawei", channel);
        assertEquals("huawei_12", provider.rawChannel);
    }

    @Test
    public void fallsBackToTheZipCommentAndRejectsLongOrMissingChannels() throws Exception {
        assertEquals("oppo", new ChannelProvider().resolveChannel(installedFrom(apk(new byte[0], v1Comment("oppo")))));
        // "channel_long" is resolved whole, and a 31-character value resolves to an empty string.
        assertEquals("channel_long", new ChannelProvider().resolveChannel(installedFrom(apk(signingBlock("channel_long"), new byte[0]))));
        assertEquals("", new ChannelProvider().resolveChannel(installedFrom(apk(signingBlock("a_channel_name_of_31_characters"), new byte[0]))));
        File notZip = folder.newFile();
        // Forty zero bytes are not a zip, so the channel resolves to an empty string.
        Files.write(notZip.toPath(), new byte[40]);
        assertEquals("", new ChannelProvider().resolveChannel(installedFrom(notZip)));
    }

    /**
     * Overrides getApplicationInfo so the provider reads the given file as the installed APK.
     */
    Context installedFrom(File apk) {
        ApplicationInfo info = new ApplicationInfo();
        info.sourceDir = apk.getPath();
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
    }

    /** A signing block holding the channel pair (id 0x881155ff) as the packaging tool writes it. */
    static byte[] signingBlock(String channel) {
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // The size covers the pair's 8-byte length, the 4-byte id, the value, the trailing 8-byte
        // size and the 16-byte magic. For a 9-byte value that is 8 + 4 + 9 + 8 + 16 = 45. The
        // buffer adds 8 more bytes for the leading size field.
        long size = 8 + 4 + value.length + 8 + 16;
        return ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(size).putLong(4 + value.length).putInt(0x881155ff).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII)).array();
    }

    /** The V1 zip comment: channel, its 2-byte length, magic. */
    static byte[] v1Comment(String channel) {
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // The layout is the value, then a 2-byte little-endian length, then the 8-byte magic,
        // which is value.length + 10 bytes.
        return ByteBuffer.allocate(value.length + 10).order(ByteOrder.LITTLE_ENDIAN)
                .put(value).putShort((short) value.length).put("ltlovezh".getBytes(StandardCharsets.UTF_8)).array();
    }

    /** A one-entry zip with the block before its central directory and the comment after it. */
    File apk(byte[] block, byte[] comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[64]);
        }
        byte[] plain = bytes.toByteArray();
        // With no comment, the end-of-central-directory record is the last 22 bytes. Offset 16
        // holds the central directory's start and offset 20 holds the comment length.
        ByteBuffer eocd = ByteBuffer.wrap(plain, plain.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int centralDir = eocd.getInt(16);
        // Shifts the recorded central directory start past the inserted block and records the
        // comment length, so the block and the comment can be found from the record.
        eocd.putInt(16, centralDir + block.length).putShort(20, (short) comment.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is the entries, then the block, then the central directory and end record,
        // then the comment.
        out.write(plain, 0, centralDir);
        out.write(block);
        out.write(plain, centralDir, plain.length - centralDir);
        out.write(comment);
        File file = folder.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
