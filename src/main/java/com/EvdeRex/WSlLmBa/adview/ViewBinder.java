/*
 * Mutable collector for an ad view and the resource ids of its parts. The ids are set through
 * final native methods that each return a ViewBinder, so calls can be chained. The native o0ooOo0
 * finishes the build and yields an AdViewInfo. AdViewInfo's constructor reads every field back
 * through the static getters. The fields are public, so they can also be assigned directly.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.support.util.T9Yec;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public final class ViewBinder {

    public int layoutId;
    public int titleId;

    public int iconId;
    public int privacyId;
    public int descId;
    public int videoId;
    public int advertiserId;
    public int logoId;
    public View adView;
    public int bodyId;
    public int ctaId;
    public int sourceId;

    static {
        T9Yec.classes2Init0(201);
    }

    /**
     * Every id field starts at 0 until a builder method sets it.
     */
    public ViewBinder(@NonNull View adView) {
        Collections.emptyMap();
        // The only field set here; @NonNull is not checked at runtime, so a null view is stored as
        // given.
        this.adView = adView;
    }

    /**
     * Whether these chainable methods return this same instance is decided in native code.
     */
    @NonNull
    public final native ViewBinder O0OOO0o(int id);

    @NonNull
    public final native ViewBinder OO0o0o0(int layoutId);

    @NonNull
    public final native ViewBinder OOO(int descId);

    @NonNull
    public final native ViewBinder OOO0Oo0(int iconId);

    @NonNull
    public final native ViewBinder OOO0oo(int bodyId);

    @NonNull
    public final native ViewBinder ooo0OOo0(int videoId);

    /**
     * An AdViewInfo built from a binder copies the ids when it is constructed, so set every id
     * before building one.
     */
    @NonNull
    public final native AdViewInfo o0ooOo0();

    /**
     * The static getters read fields directly with no null check, so a null binder throws
     * NullPointerException. AdViewInfo's constructor calls all twelve of them.
     */
    public static int getVideoId(ViewBinder viewBinder) {
        return viewBinder.videoId;
    }

    public static int getPrivacyId(ViewBinder viewBinder) {
        return viewBinder.privacyId;
    }

    public static int getDescId(ViewBinder viewBinder) {
        return viewBinder.descId;
    }

    public static int getBodyId(ViewBinder viewBinder) {
        return viewBinder.bodyId;
    }

    public static int getAdvertiserId(ViewBinder viewBinder) {
        return viewBinder.advertiserId;
    }

    public static int getIconId(ViewBinder viewBinder) {
        return viewBinder.iconId;
    }

    public static int getCtaId(ViewBinder viewBinder) {
        return viewBinder.ctaId;
    }

    public static int getTitleId(ViewBinder viewBinder) {
        return viewBinder.titleId;
    }

    public static int getSourceId(ViewBinder viewBinder) {
        return viewBinder.sourceId;
    }

    public static int getLayoutId(ViewBinder viewBinder) {
        return viewBinder.layoutId;
    }

    public static int getLogoId(ViewBinder viewBinder) {
        return viewBinder.logoId;
    }

    public static View getAdView(ViewBinder viewBinder) {
        return viewBinder.adView;
    }

}
