/*
 * Holds one native ad's content: text fields, bitmaps, an image URL list, a render type and raw
 * data. It also holds the listeners and views used to register the ad and react to clicks. Every
 * accessor, every registerView overload and destory are native, so Java code reaches the protected
 * fields only from subclasses or the same package. The Context constructor keeps only the AdUnit,
 * and every other reference field starts null except mImageList.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.EvdeRex.WSlLmBa.adcore.AdUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdData {
    /**
     * The render types getRenderType answers; each differs from the others and from an unset
     * renderType.
     */
    public static final String Ad_Render_Type_Video = "video";
    public static final String Ad_Render_Type_Model = "model";
    public static final String Ad_Render_Type_SignleImg = "singleImg";
    public static final String Ad_Render_Type_GroupImgs = "groupImgs";


    protected String adName;
    protected String adVersion;
    protected String adCompany;
    protected Bitmap bigBitmap;


    protected AdUnit mADParam;
    protected String mTitle;
    protected Bitmap mLogoBitmap;
    protected String mDesc;
    protected String mAdSource;
    protected String mAdWarning;
    protected String mButtonText;
    protected String mIconUrl;
    protected String mAdFrom;
    /**
     * The only field with an initializer, so in every instance it starts as an empty mutable
     * ArrayList rather than null.
     */
    protected List<String> mImageList = new ArrayList<String>();
    protected String renderType;
    protected Object data;

    protected AdVideoListener mMediaListener;

    protected String mAdDomain;

    /**
     * A raw HashMap with no type arguments, so its keys and values are untyped Objects and reads
     * need casts.
     */
    protected HashMap extInfo;

    protected AdRegisterListener mRegisterViewListener;
    protected AdViewClickListener mRegisterViewClickListener;
    protected AdDownloadListener mDownloadListener;
    protected String mPackageName;
    protected AdViewRegister mRegisterListener;

    protected AdIconListener mIconLoadSuccessListener;
    protected View mediaView;

    static {
        // Runs once when the class initializes, which is before any constructor of this class or
        // of NativeAd finishes.
        T9Yec.classes2Init0(260);
    }

    /**
     * Leaves mADParam and every other reference field null, apart from mImageList.
     */
    public NativeAdData() {
    }

    public NativeAdData(Context context, AdUnit mADParam) {
        // The context parameter is ignored; only the AdUnit is kept, and a null unit is stored as
        // given.
        this.mADParam = mADParam;
    }

    public native void onViewClick(AdClickEvent event, View view);

    public native AdUnit getADParam();

    public native View getMediaView();

    /**
     * The three registerView overloads differ in their first argument, either AdViewInfo or
     * ViewGroup, and in the type of the logo parameters.
     */
    public native void registerView(AdViewInfo adViewInfo, List<View> clickView, FrameLayout.LayoutParams logoParams);

    /**
     * Given a ViewGroup and a FrameLayout.LayoutParams, this overload wins as the more specific
     * one. An uncast null also selects it.
     */
    public native void registerView(ViewGroup viewGroup, List<View> clickView, FrameLayout.LayoutParams logoParams);

    /**
     * Chosen when the logo parameters have any other ViewGroup.LayoutParams type, or when null is
     * cast to that type.
     */
    public native void registerView(ViewGroup viewGroup, List<View> clickView, ViewGroup.LayoutParams logoParams);


    public native String getTitle();


    public native void setMediaListener(AdVideoListener listener);


    public native String getDesc();


    public native Bitmap getAdLogo();

    public native String getAdSource();

    public native String getAdWarning();


    public native List<String> getImageList();


    public native String getRenderType();

    public native String getButtonText();


    public native String getIconUrl();


    public native void setIconLoadSuccessListener(AdIconListener listener);


    public native String getAdName();


    public native void setAdName(String adName);

    public native String getAdVersion();


    public native void setAdVersion(String adVersion);

    public native String getAdCompany();

    public native void setAdCompany(String adCompany);


    public native Bitmap getBigBitmap();


    public native void setBigBitmap(Bitmap bigBitmap);

    public native String getAdFrom();


    public native void setAdFrom(String adFrom);


    public native void destory();


    public native void setDownloadListener(AdDownloadListener downloadListener);


    public native void setAdDomain(String mAdDomain);


    public native String getAdDomain();


    public native void setAdSource(String mAdSource);


    public native void setAdWarning(String mAdWarning);


}
