/*
 * Manages one plugin connection session: start() sets the state to 2 and calls connect(true),
 * which releases any previous client, picks PluginServiceClient or LegacyClient from an installed
 * app's version code, and starts it. The client reports back through onConnectResult, and
 * updateState records the state, passes it to SdkManager, may show a toast and reports it through
 * PayReporter. connect(false) creates no client and only sets state 5.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.assetcheck.SdkEnvironment;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.SdkConfigManager;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class SessionManager
        implements AccountState.PluginCallback {
    /**
     * Starts at 1; a value of 2 means a connection is under way and makes later start() calls
     * return early.
     */
    private int state = 1;
    private AccountState task;
    private Context context;
    private String appKey;
    private int type;

    private boolean useNewImpl = false;

    @Override
    public void onConnectResult(int state) {
        // Any non-zero result drops the current client
        if (state != 0) {
            task = null;
            // SdkConfigManager is started before updateState, so it runs before the state reaches
            // SdkManager.
            SdkConfigManager.getInstance().start();
        }
        updateState(state);
    }


    public SessionManager(Context context, String appKey, int type) {
        // The application context is kept, so the Toast and reporting calls don't depend on a
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public AccountState getTask() {
        return task;
    }

    public void start() {
        if (state == 2) {
            LOG.w(StringDecoderB.decryptString(new byte[]{},
                    155),
                    StringDecoder.decryptString(new byte[]{},
                            135));
            return;
        }
        // Set before connect, so a start() made while connecting sees 2 and returns.
        state = 2;
        connect(true);
    }

    private void updateState(int state) {
        this.state = state;
        SdkManager.getInstance().onInitResult(state);
        // Failure states 3 and 4 show a toast only when Helpers.isVivoMobile() is false.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(context, ResourceHelper.getString(StringDecoderB.decryptString(
                        new byte[]{}, 124)), Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(StringDecoderB.decryptString(
                new byte[]{}, 221), StringDecoderB.decryptString(new byte[]{}, 169));
        // The numeric state is sent as a decimal string, e.g. 5 becomes "5".
        String status = String.valueOf(state);
        paramsMap.put(StringDecoder.decryptString(new byte[]{}, 26), status);
        PayReporter.reportData(paramsMap, context, type, context.getPackageName(), null);
    }

    public void connect(boolean fromInit) {
        String log = StringDecoder.decryptString(
                new byte[]{}, 130) + fromInit;
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 172), log);
        // A non-init call leaves the current task in place and only publishes state 5.
        if (!fromInit) {
            updateState(5);
            return;
        }
        // The old client is released before it is replaced.
        if (task != null) {
            task.release();
        }
        int ver = Helpers.getAppVersionCode(context,
                StringDecoderB.decryptString(new byte[]{}, 142));
        // Pick the client implementation from the installed app's version
        if (ver < 0) {
            useNewImpl = false;
        } else if (type == 0) {
            if (ver >= 9) {
                useNewImpl = true;
            } else {
                useNewImpl = false;
            }
        } else if (type == 2) {
            if (ver >= 600) {
                useNewImpl = true;
            } else {
                useNewImpl = false;
            }
        } else {
            useNewImpl = true;
        }

        // For that one package, any version below 600 forces the legacy client whatever the type.
        if (context.getPackageName().equals(StringDecoderB.decryptString(
                new byte[]{}, 167)) && ver < 600) {
            useNewImpl = false;
        }

        if (useNewImpl) {
            task = new PluginServiceClient(context, appKey, type, ver, this);
            SdkEnvironment.runAssetCheck(context);
        } else {
            task = new LegacyClient(context, appKey, type, this);
            SdkEnvironment.runAssetCheck(context);
        }
        // The asset check in either branch runs before the chosen client is started.
        task.start();
    }

}
