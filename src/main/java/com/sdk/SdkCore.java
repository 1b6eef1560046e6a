package com.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The game-side core: holds the Application and follows its activities, so the float menu and
 * the background music find the screen the player is on. The Application calls {@link #init}.
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {
    private static final SdkCore INSTANCE = new SdkCore();

    private Application mApplication;
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    /** The device maker, as the starter compares it. */
    public static String YZGmdu() {
        return Build.MANUFACTURER;
    }

    public synchronized void init(Application application) {
        if (mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Context getContext() {
        return mApplication;
    }

    /** The activity last resumed: while it is paused too, until the next resume or its destruction. */
    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    /** The activity last created or started that is not destroyed yet. */
    public Activity getTopActivity() {
        return mTopActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }
}
