/*
 * Tests ApkInstaller.installApk return codes and the failure path of UpdateChecker. The install
 * test writes a file that is not a zip and calls the installer with and without params. The update
 * test clears the captured log, starts the check, and polls the log for a tag ending in a
 * decrypted suffix. It then confirms that the repository records no installed plugin.
 */
package com.vivo.unionsdk.install.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.plugin.update.check.params.InstallParams;
import com.vivo.unionsdk.update.PluginRepository;
import com.vivo.unionsdk.update.check.UpdateChecker;

import crypto.StringDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** The update address is hidden, so the check ends in its error path; an install needs params and a readable APK. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rejectsMissingParamsAndUnreadableArchives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File notAnApk = folder.newFile("plugin.apk");
        try (FileOutputStream out = new FileOutputStream(notAnApk)) {
            out.write("not a zip".getBytes("UTF-8"));
        }
        InstallParams params = new InstallParams();
        params.versionCode = 5000;

        // Null params give -1; with params, the unreadable archive gives 3.
        assertEquals(-1, ApkInstaller.installApk(app, notAnApk.getPath(), null));
        assertEquals(3, ApkInstaller.installApk(app, notAnApk.getPath(), params));
    }

    @Test
    public void updateCheckEndsInItsErrorPathWhenTheUpdateAddressIsHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.getInstance().setEnabledAndChannel(true, 1);
        String failureTag = StringDecoder.decode(new byte[]{}, 136);
        // Clearing first means a matching tag can only come from this check, not from an earlier
        // test.
        ShadowLog.clear();

        UpdateChecker.checkUpdate(app);
        // Polls up to 300 times at 10 ms each, about three seconds, because the check finishes off
        // the test thread.
        for (int i = 0; i < 300 && !failed(failureTag); i++) {
            Thread.sleep(10);
        }

        assertTrue(failed(failureTag));
        assertNull(PluginRepository.getInstance(app).getInstalledPlugin());
    }

    private static boolean failed(String tag) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches on the tag's ending, so any prefix the logger puts before the decrypted
            // suffix still counts.
            if (item.tag.endsWith(tag)) {
                return true;
            }
        }
        return false;
    }
}
