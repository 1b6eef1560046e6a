package com.vivopay.wrapper;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application: creates the SDK classes and sets them going.
 */
public class SdkApplication extends Application {
    private static final String TAG = "SdkApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "started");
        // the ad SDK's environment reads the Application; its activity tracker follows every activity
        env.AppEnv.getInstance().attach(this);
        registerActivityLifecycleCallbacks(ads.core.ActivityLifecycleTracker.getInstance());
        new app.volume.VolumeReceiver(volume -> Log.i(TAG, "music volume " + volume)).register(this);
        // the service registries that app.core2.ServiceLocator's proxies and get() look services up in
        app.core2.StatsReporter.INSTANCE.register(new com.midetra.ModuleRegistry());
        app.core2.StatsReporter.INSTANCE.register(new com.minelia.PluginRegistry());
    }
}
