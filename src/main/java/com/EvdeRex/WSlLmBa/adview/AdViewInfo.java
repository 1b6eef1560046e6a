/*
 * Copies a ViewBinder's ad view and its layout and child-view resource ids into one object at
 * construction time. The constructor reads each value through ViewBinder's static getters. Every
 * id is final, so later changes to the binder never reach an existing AdViewInfo. Only adView can
 * be reassigned afterward.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.support.util.T9Yec;
import android.view.View;

import androidx.annotation.NonNull;

public class AdViewInfo {

    /**
     * Not final, unlike the ids, so it can be replaced after construction.
     */
    public View adView;
    public final int layoutId;
    public final int titleId;

    public final int iconId;
    public final int privacyId;
    public final int descId;
    public final int bodyId;
    public final int videoId;
    public final int advertiserId;
    public final int logoId;
    public final int sourceId;

    public final int ctaId;

    static {
        T9Yec.classes2Init0(125);
    }

    /**
     * The binder must be non-null, since a null one throws NullPointerException at the first
     * getter. Any id never set on the binder is copied as 0.
     */
    public AdViewInfo(@NonNull ViewBinder binder) {
        layoutId = ViewBinder.getLayoutId(binder);
        ctaId = ViewBinder.getCtaId(binder);
        sourceId = ViewBinder.getSourceId(binder);
        titleId = ViewBinder.getTitleId(binder);
        videoId = ViewBinder.getVideoId(binder);
        advertiserId = ViewBinder.getAdvertiserId(binder);
        iconId = ViewBinder.getIconId(binder);
        logoId = ViewBinder.getLogoId(binder);
        adView = ViewBinder.getAdView(binder);
        descId = ViewBinder.getDescId(binder);
        bodyId = ViewBinder.getBodyId(binder);
        privacyId = ViewBinder.getPrivacyId(binder);
    }

    public native View o0oooo();

}
