/*
 * NativeAdData subclass tied to an AdUnit through the inherited two-argument constructor. It adds
 * native methods that take an Object, a logo Bitmap, strings, two register listeners, a media View
 * and a list of URLs. It also overrides getMediaView, getTitle, getDesc and getButtonText with
 * native versions of its own.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.view.View;

import com.EvdeRex.WSlLmBa.adcore.AdUnit;

import java.util.List;

public class NativeAd extends NativeAdData {

    static {
        T9Yec.classes2Init0(587);
    }

    public NativeAd(Context context, AdUnit unit) {
        // The context is passed on, but NativeAdData's constructor does not store it.
        super(context, unit);
    }

    public native Object OO0o0o0();

    public native void ooo0OOo0(Object data);

    public native void o0ooOo0(Bitmap logo);

    public native void O0OOO0o(String text);

    public native void OOO0Oo0(String text);

    public native void Oo0ooo(String text);

    public native void oO0o0O(String text);

    public native void O0OOOo(AdViewRegister registerListener);

    public native void ooO0oooo(View mediaView);

    public native AdVideoListener O0oo0o0();

    public native void oooO0o(AdRegisterListener listener);

    public native void ooooO0oo(String text);

    public native void Ooo0oo(List<String> listUrls);

    public native AdUnit o0oooo();

    @Override
    public native View getMediaView();

    @Override
    public native String getTitle();

    @Override
    public native String getDesc();

    @Override
    public native String getButtonText();

}
