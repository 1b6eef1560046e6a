/*
 * A Listener implementation marked @ServiceImpl whose five overridden callbacks are all native.
 * They take an Activity, a Context or nothing. T9Yec.classesInit0 runs when the class loads.
 */
package app.callback2;

import app.callbacks.Listener;

import android.app.Activity;
import android.content.Context;
import android.support.util.T9Yec;

import com.razerdp.annotations.modules.ServiceImpl;

/**
 * 应用生命周期监听
 */
@ServiceImpl
public class AppLifecycleImpl implements Listener {
    static {
        T9Yec.classesInit0(378);
    }

    @Override
    public native void Oo0ooo();

    @Override
    public native void o0ooOo0(Activity activity);

    @Override
    public native void o0oooo(Context context);

    @Override
    public native void oO0o0O(Activity activity);

    @Override
    public native void ooo0OOo0(Activity activity);
}
