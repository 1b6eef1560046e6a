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
    }
}
