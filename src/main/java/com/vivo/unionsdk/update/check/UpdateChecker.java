/*
 * Starts an update check through UpdateRequester. When an update is reported and the device is on
 * Wi-Fi, the result goes to ApkInstaller to download and install; in every other case the check
 * only logs.
 */
package com.vivo.unionsdk.update.check;

import android.content.Context;

import com.vivo.unionsdk.install.apk.ApkInstaller;
import com.vivo.unionsdk.install.apk.UpdateRequester;
import com.vivo.unionsdk.plugin.update.check.params.InstallParams;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

//检查是否需要更新
public class UpdateChecker {

    public static void checkUpdate(final Context context) {
        UpdateRequester.requestUpdate(context, new UpdateRequester.ResultCallback() {
            @Override
            public void onResult(InstallParams params) {
                // A null result is only logged, and nothing is downloaded.
                if (params == null) {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 98),
                            StringDecoderB.decode(new byte[]{}, 31));
                } else {
                    // 查询到需要待更新的插件
                    String msg = StringDecoderB.decode(new byte[]{}, 40) + params.fileName;
                    LOG.d(StringDecoder.decode(new byte[]{}, 232), msg);

                    // Without a Wi-Fi connection the reported update is dropped, and nothing here
                    // retries it later.
                    if (NetworkUnit.isWifiConnected(context)) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 156),
                                StringDecoderB.decode(new byte[]{}, 167));
                        handleUpdate(context, params);
                    }
                }
            }
        });
    }

    /**
     * This public entry skips the Wi-Fi check, so a caller can start a download on any network.
     */
    public static void handleUpdate(Context context, InstallParams params) {
        dispatchUpdate(context, params);
    }

    /**
     * All downloads started from this class go through this single call to
     * ApkInstaller.downloadAndInstall.
     */
    private static void dispatchUpdate(Context context, InstallParams params) {
        ApkInstaller.downloadAndInstall(context, params);
    }
}
