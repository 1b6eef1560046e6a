package com.pay.base;

import android.app.Application;
import android.content.Context;
import android.support.util.T9Yec;

public abstract class BasePayPlugin {
    /**
     * Starts false. isInited and onInitFinish are final, so subclasses cannot replace the
     * init-state logic.
     */
    protected boolean mIsInited = false;

    static {
        T9Yec.classesInit0(15);
    }

    public abstract int getPayType();

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onCreate(Application app);

    public final native boolean isInited();

    public final native void onInitFinish();
}
