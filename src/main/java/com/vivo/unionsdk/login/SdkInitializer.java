/*
 * Runs SDK startup through a single shared instance. reportStartup marks the SDK enabled, sends
 * one of two startup reports depending on whether SdkConfigManager accepts the current channel,
 * and then calls init. init refreshes remote config for the package, caches whether a config value
 * names this device's product, and may start an update check. enabled, channel and mode are
 * instance state set by setEnabledAndChannel and setMode and read when reports are built.
 */
package com.vivo.unionsdk.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class SdkInitializer {
    private boolean enabled = true;
    /**
     * Replaced only by setEnabledAndChannel with a value other than -1.
     */
    private int channel = 1;
    /**
     * Changed only by setMode while enabled is false; sent in the report for a rejected channel.
     */
    private int mode = 1;

    /**
     * Holder-class idiom: the JVM creates the instance on first access to InstanceHolder, which is
     * thread-safe without locking.
     */
    public static SdkInitializer getInstance() {
        return InstanceHolder.instance;
    }

    private void checkProductName(Context context) {
        String id;
        // The config key depends on the Helpers device check; the same key is used to read the
        // config and to store the result.
        if (Helpers.isVivoMobile()) {
            id = StringDecoderB.decryptString(new byte[]{}, 8);
        } else {
            id = StringDecoder.decryptString(new byte[]{}, 186);
        }
        final String str = id;
        // The cached flag is written only inside onUpdated, so it is unset until ConfigManager
        // invokes this listener.
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.UpdateListener() {
            @Override
            public void onUpdated() {
                // Stores whether the fetched config value matches this device
                String productName = ConfigManager.getInstance().getConfig(str, "");
                // True when the value is non-empty and contains either a fixed marker or this
                // device's product name; a missing value reads as empty and gives false.
                boolean enabled = !TextUtils.isEmpty(productName) && (productName.contains(StringDecoder.decryptString(new byte[]{}, 150)) || productName.contains(Device.getProductName()));
                ChannelStore.getInstance(context).putBoolean(str, enabled);
            }
        });
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabledAndChannel(boolean enabled, int channel) {
        this.enabled = enabled;
        // -1 means keep the current channel, while enabled is always overwritten.
        if (channel != -1) {
            this.channel = channel;
        }
    }

    public void init(Context context) {
        String id;
        // A null context logs an error and skips all work, including the config refresh.
        if (context == null) {
            String tag = StringDecoderB.decryptString(new byte[]{}, 158);
            id = StringDecoder.decryptString(new byte[]{}, 245);
            LOG.e(tag, id);
            return;
        }
        checkProductName(context);
        String str = StringDecoder.decryptString(new byte[]{}, 93);
        String str2 = StringDecoder.decryptString(new byte[]{}, 117);
        String isShowAlertDialog = ConfigManager.getInstance().getConfig(str, str2);
        boolean showAlertDialog = TextUtils.equals(isShowAlertDialog, StringDecoder.decryptString(new byte[]{}, 17));
        String str3 = StringDecoderB.decryptString(new byte[]{}, 137);
        // The minimum API level defaults to M (23) when the config has no value.
        String minSDK = ConfigManager.getInstance().getConfig(str3, String.valueOf(Build.VERSION_CODES.M));
        int minSDKInt = Helpers.stringToInt(minSDK, Build.VERSION_CODES.M);
        // All four must hold: a third-party app, the dialog flag equal to the expected value, a
        // device API level at least the configured minimum, and the Helpers device check false.
        if (Helpers.isThirdApp() && showAlertDialog && Build.VERSION.SDK_INT >= minSDKInt && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        id = StringDecoderB.decryptString(new byte[]{}, 244) + Helpers.isVivoMobile();
        LOG.d(StringDecoder.decryptString(new byte[]{}, 2), id);
    }

    public void reportStartup(Context context) {
        String id;
        // Forced true first, so setMode calls after startup are ignored until setEnabledAndChannel
        // turns it off.
        this.enabled = true;
        Context ctx = context.getApplicationContext();
        if (SdkConfigManager.getInstance().checkEnabled(context, this.channel)) {
            HashMap<String, String> map = new HashMap<String, String>();
            String startTime = String.valueOf(System.currentTimeMillis());
            map.put(StringDecoderB.decryptString(new byte[]{}, 110), startTime);
            map.put(StringDecoder.decryptString(new byte[]{}, 37), StringDecoder.decryptString(new byte[]{}, 71));
            map.put(StringDecoder.decryptString(new byte[]{}, 244), StringDecoderB.decryptString(new byte[]{}, 177));
            // The accepted-channel branch passes the application context and a fixed 1 where the
            // other branch passes the caller's context and this.channel.
            PayReporter.reportData(map, ctx, 1, ctx.getPackageName(), null);
        } else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put(StringDecoderB.decryptString(new byte[]{}, 23), StringDecoderB.decryptString(new byte[]{}, 152));
            String mode = String.valueOf(this.mode);
            data.put(StringDecoderB.decryptString(new byte[]{}, 192), mode);
            PayReporter.reportData(data, context, this.channel, context.getPackageName(), null);
        }
        // checkEnabled is asked again instead of reusing the first answer; refreshAccountState
        // runs only when it returns false.
        if (!SdkConfigManager.getInstance().checkEnabled(context, this.channel)) {
            SdkManager.getInstance().refreshAccountState();
        }
        id = StringDecoder.decryptString(new byte[]{}, 202);
        LOG.d(id, StringDecoderB.decryptString(new byte[]{}, 108));
        // init runs last, after the report is sent, so every startup also refreshes config and may
        // check for updates.
        init(context);
    }

    public void setMode(int mode) {
        // Ignored while enabled is true, which reportStartup always sets.
        if (this.enabled) {
            return;
        }
        this.mode = mode;
    }

    public static class InstanceHolder {
        public static final SdkInitializer instance = new SdkInitializer();
    }
}
