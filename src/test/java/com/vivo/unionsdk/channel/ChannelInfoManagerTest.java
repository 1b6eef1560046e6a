package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.UnionTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel is read from the installed APK; an app whose APK carries none gives its callers "". */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A v1-signed APK carries the channel at the end of its ZIP comment: channel, 2-byte length, magic. */
    private File apkWithChannel(String channel) throws Exception {
        File apk = folder.newFile("game.apk");
        byte[] bytes = channel.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream comment = new ByteArrayOutputStream();
        comment.write(bytes);
        comment.write(bytes.length & 0xff);
        comment.write(bytes.length >> 8);
        comment.write("VIVOCHNL".getBytes(StandardCharsets.US_ASCII));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.setComment(new String(comment.toByteArray(), StandardCharsets.ISO_8859_1));
        }
        return apk;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void readsTheApkChannelAndAnswersEmptyForAnAppWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // let the app's start finish loading the client (which starts ChannelInfoManager)
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
        // the app's own APK carries no channel: callers are told ""
        final List<String> results = new ArrayList<>();
        ChannelInfoManager.getInstance().addCallback(results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList(""), results);
        // a load that reads no channel leaves a later load free to read it
        ChannelInfoManager.getInstance().loadChannelInfo();
        ChannelInfoManager.getInstance().addCallback(results::add);
        waitFor(() -> results.size() == 2);

        // an APK with a channel in its v1 ZIP comment gives that channel
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apkWithChannel("store-42").getAbsolutePath();
        final List<String> read = new ArrayList<>();
        ChannelLoader.fetchChannel(app, read::add);
        waitFor(() -> !read.isEmpty());
        assertEquals(Collections.singletonList("store-42"), read);
        ChannelInfoManager.getInstance().loadChannelInfo();
        waitFor(() -> "store-42".equals(ChannelInfoManager.getInstance().getChannelInfo()));
        assertEquals("store-42", ChannelInfoManager.getInstance().getChannelInfo());
    }
}
