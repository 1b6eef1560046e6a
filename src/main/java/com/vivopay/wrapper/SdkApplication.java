package com.vivopay.wrapper;

import android.app.Application;
import ads.core.ActivityLifecycleTracker;
import app.adpopup.PopupController;
import app.core2.StatsReporter;
import app.device.util.Logger;
import app.volume.VolumeReceiver;
import com.midetra.ModuleRegistry;
import com.minelia.PluginRegistry;
import com.sdk.SdkCore;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import env.AppEnv;

/**
 * The app's Application: creates the SDK classes and sets them going.
 */
public class SdkApplication extends Application {
    private static final String TAG = "SdkApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "started");
        // the ad SDK's environment reads the Application; its activity tracker follows every activity
        AppEnv.getInstance().attach(this);
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        // the game SDK core tracks the current activity for the float menu and the music
        SdkCore.getInstance().init(this);
        new VolumeReceiver(volume -> Logger.log(TAG, "music volume " + volume)).register(this);
        // the service registries that app.core2.ServiceLocator's proxies and get() look services up in
        StatsReporter.INSTANCE.register(new ModuleRegistry());
        StatsReporter.INSTANCE.register(new PluginRegistry());
        // the game SDK: its context and server setting (meta-data vivo_union_server) before its front door starts
        Bootstrap.init(this);
        // the game SDK's front door: its proxy client at once, the real client loads behind it (app id from meta-data)
        SdkManager.getInstance().init(this, PopupController.getInstance().getString("union_app_id"), new VivoConfigInfo());
        // the ads SDK: report store, caches, downloads, device ids and trackers, with the manifest's media id
        AdManager.getInstance().init(this);
        // the anti-fraud SDK keeps the local id and asks its server for the device id
        VivoAntiFraud.init(this, new VivoAntiFraud.VivoOption(this), new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                Logger.log(TAG, "anti-fraud device id " + deviceId);
            }

            @Override
            public void onError(int code) {
                Logger.log(TAG, "anti-fraud device id failed: " + code);
            }
        });
    }
}
