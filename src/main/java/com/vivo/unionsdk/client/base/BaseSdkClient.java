/*
 * Holds the client behaviour shared by SDK clients. initSdk loads params into configInfo, requires
 * the main thread and a non-empty appId, and stops early when the current process is not the
 * configured one, recording that in notMainProcess for subclasses. In the configured process it
 * initialises the bootstrap, channel-info and config singletons, schedules a config-driven switch,
 * stores the appId, and installs hooks whose completion task loads plugins and fires the init
 * callback. The ActivityStateManager state goes to 1 and then 2 during init, and to 3 and then 4
 * on login registration. Pay, vibrate, command and reset methods are empty here for subclasses to
 * override.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.init.ComponentLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.ClientHost;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Only checkProcessName sets this, and nothing here clears it; subclasses read it after
     * super.initSdk to skip their own work outside the configured process.
     */
    protected boolean notMainProcess = false;
    /**
     * Filled by initSdk through fromMap; the same instance is edited by checkProcessName and read
     * by subclasses.
     */
    protected VivoConfigInfo configInfo = new VivoConfigInfo();

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params,
            SdkInitCallback initCallback, InitCallback initCallback2) {
        // Must come before checkProcessName, which reads the process name and app type from this
        // config.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback2);
        // Runs before the process check, so it happens in every process, and it sees the app type
        // as given in params, before checkProcessName may turn -1 into 1.
        SdkInitializer.getInstance().setEnabledAndChannel(configInfo.isPassPrivacy(), configInfo.getAppType());
        checkProcessName(context, appId, configInfo);
        // In a non-configured process none of the singletons or hooks start, and initCallback is
        // never called.
        if (notMainProcess) {
            return;
        }
        Wave.start();

        Bootstrap.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        initVivoSwitch(context);

        AuthenticManager.getInstance().setAppId(appId);
        // State 1 marks init as started; the hook task below moves it to 2.
        ActivityStateManager.getInstance().setState(1);
        // The SafetyTask holds the rest of init, so initCallback.onInitFinished fires only from
        // inside it, after plugins are loaded with the same params map and the state is set to 2.
        HookInstaller.install(context, params.get(StringDecoder.decode(new byte[]{}, 78)),
                new SafetyTask() {
                    @Override
                    public void doTask() {
                        LOG.d(StringDecoderB.decode(new byte[]{}, 252),
                                StringDecoder.decode(new byte[]{}, 185));
                        ComponentLoader.loadPlugins(ClientHost.getHost(), params);
                        ActivityStateManager
                                .getInstance()
                                .setState(
                                        2);
                        initCallback.onInitFinished();
                    }
                });
    }

    /**
     * Throws IllegalArgumentException when called off the main looper or with an empty appId. With
     * a configured process name "com.game" and a current process "com.game:push", the names
     * differ, so notMainProcess becomes true.
     */
    private boolean checkProcessName(Context context, String appId, VivoConfigInfo configInfo) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 81));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 97));
        }

        String processName = configInfo.getProcessName();
        // An empty configured name falls back to the package name, so by default only the app's
        // main process counts.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // -1 is treated as unset and replaced with 1.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        String currentProcessNameNew = Helpers.getCurrentProcessNameNew(context);
        String s = StringDecoder.decode(new byte[]{}, 176) + processName
                + StringDecoderB.decode(new byte[]{}, 151) + currentProcessNameNew;
        LOG.d(StringDecoder.decode(new byte[]{}, 210), s);
        // Exact string match; any suffixed process name counts as a different process.
        if (!processName.equals(currentProcessNameNew)) {
            notMainProcess = true;
            return false;
        }

        return true;
    }

    @Override
    public String getVersion() {
        return StringDecoder.decode(new byte[]{}, 99);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void registerLoginInfo(Activity activity, String appId, String openId, String token, String userId) {
        // Only states up to 2 are stepped through 3 to 4; a later state is left as it is, so
        // calling this again does not move it back.
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance()
                    .setState(3);
            ActivityStateManager.getInstance()
                    .setState(4);
        }
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String appId) {
        AuthenticManager.getInstance().authenticate(callback, activity, appId);
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler for the call, and the handler receives this client so it can
        // call back into it.
        CallHandlerFactory.create(call).handle(this, call);
    }

    @Override
    public void onCrash(Throwable ex) {
        CrashReporter.getInstance().report(ex, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkInitializer.getInstance().reportStartup(context);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Only registers the callback; when it is invoked is up to ChannelInfoManager.
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback) {
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // The package name is stored under two keys, and is also passed to jumpToGameCenter.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 219), StringDecoderB.decode(new byte[]{}, 101));
        String pkgName = activity.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 42), pkgName);
        params.put(StringDecoder.decode(new byte[]{}, 209), activity.getPackageName());
        params.put(StringDecoderB.decode(new byte[]{}, 21), StringDecoderB.decode(new byte[]{}, 182));
        params.put(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 108));
        JumpUtils.jumpToGameCenter(activity, StringDecoderB.decode(new byte[]{}, 115), pkgName, params);
    }

    @Override
    public void reset() {
    }

    @Override
    public void sendCommand(Context context, String appId, String cmd, VivoCallback callback) {
    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void gameVibrate(int vibrateMilseconds) {

    }

    @Override
    public void showCoolLight(int timeout) {

    }

    /**
     * Once the config is refreshed, turns the switch on when its configured value
     * contains the branch code or this device's product name.
     */
    private void initVivoSwitch(Context context) {
        // The config key depends on Helpers.isVivoMobile(), and the same key is later used to
        // store the result in ChannelStore.
        final String key = Helpers.isVivoMobile()
                ? StringDecoder.decode(new byte[]{}, 144) : StringDecoderB.decode(new byte[]{}, 2);
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.UpdateListener() {
            @Override
            public void onUpdated() {
                // The default "" makes a missing entry turn the switch off.
                final String branches = ConfigManager.getInstance().getConfig(key, "");
                // Plain substring checks: a config value that contains Device.getProductName()
                // anywhere enables the switch.
                boolean enableBranch = !TextUtils.isEmpty(branches)
                        && (branches.contains(StringDecoderB.decode(new byte[]{}, 136)) ||
                                branches.contains(Device.getProductName()));
                ChannelStore.getInstance(context).putBoolean(key, enableBranch);
            }
        });
    }
}
