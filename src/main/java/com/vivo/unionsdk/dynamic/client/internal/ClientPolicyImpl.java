package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.client.base.UnionSdkImpl;
import com.vivo.unionsdk.client.base.VivoSdkClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoderB;

/**
 * The built-in client policy the loader falls back to: the full client when the game-service app is
 * installed, else the lite client that works through web pages.
 */
public class ClientPolicyImpl implements IClientPolicy {
    private static final String TAG = "ClientPolicyImpl";

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String clientClass, SparseArray<ActivityInfo> activityInfos, int loginType) {
        ClientHost.setHost(context);
        ActivityStateManager.getInstance().init(context, activityInfos);
        // same package the session manager binds (plugin/SessionManager.connect)
        int serviceVersion = Helpers.getAppVersionCode(context, StringDecoderB.decryptString(new byte[]{}, 142));
        LOG.d(TAG, "service app version " + serviceVersion + ", type " + loginType);
        if (serviceVersion < 0) {
            return new UnionSdkImpl();
        }
        return new VivoSdkClient();
    }
}
