/*
 * Abstract base for one ad source. It holds agent references for each ad format and a load-delay
 * value. It also declares getName and checkAD for subclasses. Loading, showing, closing, splash
 * and native-ad requests go to native methods, and so do the application and activity lifecycle
 * hooks. A subclass therefore supplies only getName and checkAD, and everything else runs in
 * native code.
 */
package com.EvdeRex.WSlLmBa.adcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.T9Yec;
import android.view.MotionEvent;

import com.EvdeRex.WSlLmBa.adview.NativeAd;

import agent.BannerAgent;
import agent.InitAgent;
import agent.InterstitialAgent;
import agent.MsgAgent;
import agent.RewardVideoAgent;
import agent.SplashAgent;

public abstract class BaseAd {

    /**
     * Set during instance field initialization by calling the native getLogTag; the static block
     * has already run by then, because a class initializes before its first instance is created.
     * If a subclass overrides getLogTag, that override runs before the subclass's own fields are
     * initialized.
     */
    public String TAG = getLogTag();

    public SplashAgent baseSplashAgent;
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public BannerAgent baseBannerAgent;
    public InitAgent baseInitAgent;

    public MsgAgent baseMsgAgent;
    /**
     * Private and starting at 0; no Java method in this class reads or writes it, so any change
     * happens in native code.
     */
    private int delayLoadAdTime = 0;

    static {
        T9Yec.classes2Init0(2);
    }

    public native String getLogTag();

    public native int getDelayLoadAdTime();

    public native void setDelayLoadAdTime(int time);

    public native boolean init(Activity activity);

    /**
     * getName and checkAD are the two abstract members, so they are the only behavior a subclass
     * must provide.
     */
    public abstract String getName();

    public abstract void checkAD(AdUnit param);

    public native void loadAD(AdUnit param);

    public native void loadAndShowAD(AdUnit param);

    public native void closeAD(AdUnit param);

    public native void openAD(AdUnit param, AdHost host);

    public native NativeAd getNativeAd(AdUnit param);

    public native void loadAdSource(AdResponse param);

    public native void openSplash(String adKey, String pcode, String jsVC, String node);

    public native void clearTimeOutAd(AdUnit adParam);

    private native void a(String adSource, AdUnit apcode);

    public native boolean onBackPressed();

    public native void applicationOnCreate(Application application);

    public native void onResume();

    public native void onPause();

    public native void onDestroy();

    public native void applicationAttachBaseContext(Application application, Context base);

    public native void dispatchTouchEvent(MotionEvent ev);

}
