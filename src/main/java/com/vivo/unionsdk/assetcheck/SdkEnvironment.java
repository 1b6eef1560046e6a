/*
 * Holds two startup checks. One starts the asset configuration check on a worker thread; the other
 * verifies that two shared interfaces still have their expected fully qualified names.
 */
package com.vivo.unionsdk.assetcheck;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import crypto.StringDecoder;
import crypto.StringDecrypter;

public class SdkEnvironment {
    public static void runAssetCheck(final Context context) {
        // The check runs only in self-check mode outside the dynamic environment, so the flag
        // logged below is always false here.
        if (SdkManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            LOG.i(StringDecrypter.decryptString(new byte[]{}, 65), StringDecrypter.decryptString(new byte[]{}, 7) + Helpers.isDynamicEnv());
            ThreadUtils.runOnWorkerThread(new AssetConfigChecker(context));
        }
    }

    public static void verifyInterfaces() {
        boolean isSdkClientEqual = TextUtils.equals(StringDecrypter.decryptString(new byte[]{}, 76), ISdkClient.class.getCanonicalName());
        boolean isClientPolicyEqual = TextUtils.equals(StringDecoder.decryptString(new byte[]{}, 114), IClientPolicy.class.getCanonicalName());
        // A mismatch in either name throws a RuntimeException back to the caller.
        if (!isSdkClientEqual || !isClientPolicyEqual) {
            throw new RuntimeException(StringDecrypter.decryptString(new byte[]{}, 47));
        }
    }
}
