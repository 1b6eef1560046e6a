/*
 * Downloads a plugin archive, saves it under the app's files directory, checks it and hands it to
 * PluginLoader for installation, reporting the outcome through StabilityReporter. Control runs
 * from downloadAndInstall through the DataLoader callback to installApk, which delegates to
 * checkAndInstall. That method reads the archive's metadata, compares the file digest with the
 * expected checksum and builds the PluginInfo passed to the loader. The same InstallParams object
 * is shared along this path, and checkAndInstall may write packageName into it.
 */
package com.vivo.unionsdk.install.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.loader.PluginLoader;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.plugin.update.check.params.InstallParams;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DownloadCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ApkInstaller {
    /**
     * Expects str to be a path to an archive already on disk, since it is parsed with
     * PackageManager and opened as a File.
     */
    public static int installApk(Context context, String str, InstallParams params) {
        return checkAndInstall(context, str, params);
    }

    /**
     * Returns 0 on success, -1 for invalid arguments, 2 when no minimum version is found,
     * 3 when the archive can't be parsed, 4 on digest mismatch and 5 when installing fails.
     */
    private static int checkAndInstall(Context context, String str, InstallParams params) {
        if (context == null || params == null) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 178), StringDecoderB.decode(new byte[]{}, 133));
            return -1;
        }
        // Holds the minimum version read from metadata; it stays 0 if the key is absent or any
        // step in the try block throws (for example, null metaData), which leads to code 2.
        int i = 0;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData would
            // not be filled in.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, 128);
            if (packageArchiveInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 128));
                return 3;
            }
            // Writes into the caller's params, so a missing package name is taken from the archive
            // and stays set for later use.
            if (TextUtils.isEmpty(params.packageName)) {
                params.packageName = packageArchiveInfo.packageName;
            }
            Object obj = packageArchiveInfo.applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 208));
            if (obj != null) {
                // The fallback argument is 0, and a result of 0 is rejected just below in the same
                // way as a missing key.
                i = Helpers.stringToInt(obj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 223), StringDecoderB.decode(new byte[]{}, 200), e);
        }
        if (i == 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 49));
            return 2;
        }
        File file = new File(str);
        String digest = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 237));
        // The check only runs when a checksum was supplied, and the comparison ignores case, so
        // "AB12" matches "ab12". If the digest is empty while a checksum is expected, the file is
        // rejected.
        if (!TextUtils.isEmpty(params.checksum) && (TextUtils.isEmpty(digest) || !params.checksum.equalsIgnoreCase(digest))) {
            LOG.e(StringDecoder.decode(new byte[]{}, 133), StringDecoderB.decode(new byte[]{}, 4));
            return 4;
        }
        PluginInfo pluginInfo = new PluginInfo();
        // The size is left at -1 and fileName comes from a second digest of the file. downloadUrl
        // carries the local path, not a network address.
        pluginInfo.size = -1;
        pluginInfo.fileName = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 251));
        pluginInfo.packageName = params.packageName;
        pluginInfo.versionCode = params.versionCode;
        pluginInfo.minVersion = i;
        pluginInfo.downloadUrl = str;
        boolean install = PluginLoader.install(context, pluginInfo);
        LOG.d(StringDecoderB.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 219) + install);
        if (!install) {
            return 5;
        }
        return 0;
    }

    /**
     * A null params returns without reporting any result. The context is not checked here.
     */
    public static void downloadAndInstall(final Context context, final InstallParams params) {
        if (params == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 60), StringDecoderB.decode(new byte[]{}, 125));
            return;
        }
        LOG.d(StringDecoderB.decode(new byte[]{}, 86), StringDecoderB.decode(new byte[]{}, 214) + params.packageName);
        DataLoader.load(params.downloadUrl, 1, null, new DownloadCallback() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                final PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.versionCode = params.versionCode;
                pluginInfo.packageName = params.packageName;
                pluginInfo.size = -1;
                // The version string is captured once so that every reportResult call below uses
                // the same value.
                final String valueOf = String.valueOf(pluginInfo.versionCode);
                StabilityReporter.reportVersion(context, String.valueOf(pluginInfo.versionCode));
                String str = context.getFilesDir().getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 124) + params.packageName;
                // Code 1 is reported only when copying fails; checkAndInstall never returns 1, so
                // it marks this case.
                if (FileUtils.copyToFile(inputStream, new File(str), false)) {
                    int result = ApkInstaller.installApk(context, str, params);
                    // The second reportResult argument is 1 on each failure branch and 0 on
                    // success.
                    if (result != 0) {
                        LOG.e(StringDecoderB.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 41));
                        // Cleanup errors are caught so that the failure result is still reported
                        // afterwards.
                        try {
                            PluginLoader.deleteInstall(context, pluginInfo);
                        } catch (Exception unused) {
                            LOG.e(StringDecoderB.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 50));
                        }
                        StabilityReporter.reportResult(context, 1, result, valueOf);
                        return;
                    }
                    LOG.d(StringDecoderB.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 21));
                    StabilityReporter.reportResult(context, 0, result, valueOf);
                    return;
                }
                StabilityReporter.reportResult(context, 1, 1, valueOf);
                LOG.e(StringDecoderB.decode(new byte[]{}, 162), StringDecoderB.decode(new byte[]{}, 137));
            }

            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // A failed download is only logged, with no stability report.
                LOG.e(StringDecoderB.decode(new byte[]{}, 126), StringDecoderB.decode(new byte[]{}, 216));
            }
        }, null);
    }
}
