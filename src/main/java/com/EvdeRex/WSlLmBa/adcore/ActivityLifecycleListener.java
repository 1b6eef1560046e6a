/*
 * Receives Android activity lifecycle callbacks on behalf of an AdController. Every callback is
 * declared native, so the Java side does two things: it keeps the owner reference, and it runs the
 * class's static initializer. The callbacks arrive only after the instance is registered through
 * Application.registerActivityLifecycleCallbacks.
 */
package com.EvdeRex.WSlLmBa.adcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.T9Yec;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Final and set once by the constructor; a null owner is stored as given.
     */
    public final AdController owner;

    static {
        T9Yec.classes2Init0(466);
    }

    public ActivityLifecycleListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);

}
