/*
 * An ActivityHandler implementation marked @ServiceImpl that receives Application and Activity
 * lifecycle events, new intents and activity results. Every callback is native, and the class
 * keeps no Java fields, so any state lives in native code.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import app.callbacks.ActivityHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.T9Yec;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class SdkLifecycleService implements ActivityHandler {
    static {
        T9Yec.classesInit0(137);
    }

    @Override
    public native void onAttachContext(Context context);

    @Override
    public native void applicationAttachBaseContext(Application application, Context context);

    @Override
    public native void applicationOnCreate(Application application);


    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPause(Activity activity);

    /**
     * Unlike onCreate, onResume and onPause, onDestroy receives no Activity, so its arguments
     * cannot say which activity ended.
     */
    @Override
    public native void onDestroy();


    @Override
    public native void handleIntent(Activity activity, Intent intent);

    /**
     * Receives the requestCode, resultCode and data of an activity result as the caller passes
     * them.
     */
    @Override
    public native void handleResult(Activity activity, int requestCode, int resultCode, Intent data);
}
