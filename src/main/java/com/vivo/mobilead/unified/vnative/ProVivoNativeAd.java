/*
 * Checks the inputs for a native ad request, picks which ad wrap will serve it, and lets a load
 * reach that wrap at most once per instance. The constructor wraps the caller's listener and falls
 * back to the AdManager context when none is passed. Each failed check is sent to the listener,
 * VOpenLog and ErrorReporter, and the constructor then returns early without a wrap. PosIdUtil
 * decides from the position id whether a UnifiedAdWrap or a NativeAdWrap is built. loadAd asks
 * AdManager for permission and then sends AdCommand(5) to that wrap.
 */
package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.NativeAdWrap;
import com.vivo.mobilead.unified.UnifiedAdWrap;
import com.vivo.mobilead.unified.base.AdCommand;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdWrap;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.PosIdUtil;
import com.vivo.mobilead.util.VOpenLog;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

public class ProVivoNativeAd {

    private static final String TAG = SecondaryStringDecoder.decryptString(new byte[]{}, 233);
    private Context mContext;
    private ProVivoNativeAdListener mNativeAdListener;
    private AdWrap mUnionAdWrap;
    private boolean hasLoad = false;
    private String mPosId;
    private String mPkgName;

    public ProVivoNativeAd(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        // Set before any check, so the error reports below have a position id even when adParams
        // is null; in that case it is "".
        mPosId = adParams == null ? "" : adParams.getPositionId();
        mPkgName = PackageUtil.getPackageName();
        // With no listener there is no one to notify, so the constructor only logs and reports.
        // mUnionAdWrap stays null, so a later loadAd never starts a request.
        if (listener == null) {
            VOpenLog.e(TAG, SecondaryStringDecoder.decryptString(new byte[]{}, 118));
            ErrorReporter.report(mPosId, mPkgName, SecondaryStringDecoder.decryptString(new byte[]{}, 240), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        // All later callbacks go through ListenerWrapper, including the failures raised by this
        // constructor, and never go to the raw listener.
        mNativeAdListener = new ListenerWrapper(listener);
        mContext = context;
        if (mContext == null) {
            // 未传入Context时使用全局Context
            mContext = AdManager.getInstance().getContext();

            if (mContext == null) {
                // Fails with 40211 and returns before a wrap is built, so loadAd will never load.
                mNativeAdListener.onAdFailed(new VivoAdError(40211, StringDecoder.decryptString(new byte[]{}, 4)));
                VOpenLog.e(TAG, StringDecoder.decryptString(new byte[]{}, 37));
                ErrorReporter.report(mPosId, mPkgName, StringDecoder.decryptString(new byte[]{}, 71), String.valueOf(2), String.valueOf(1), String.valueOf(5));
                return;
            }
        }

        // This check comes after the context check, so when both the context and the params are
        // missing, only the context failure is reported.
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            mNativeAdListener.onAdFailed(new VivoAdError(
                    40211, StringDecoder.decryptString(new byte[]{}, 19)));
            VOpenLog.e(TAG, StringDecoder.decryptString(new byte[]{}, 229));
            ErrorReporter.report(mPosId, mPkgName, SecondaryStringDecoder.decryptString(new byte[]{}, 238), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }

        if (PosIdUtil.isUnifiedPosition(adParams.getPositionId())) {
            mUnionAdWrap = new UnifiedAdWrap(mContext, adParams, mNativeAdListener);
        } else {
            mUnionAdWrap = new NativeAdWrap(mContext, adParams, mNativeAdListener);
        }
        // AdManager is told of a created ad only when every check passed and a wrap exists.
        AdManager.getInstance().onAdCreated();
    }


    public void loadAd() {
        // A repeat call only reports the event and gets no listener callback.
        if (hasLoad) {
            ErrorReporter.report(mPosId, mPkgName, StringDecoder.decryptString(new byte[]{}, 227), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        // When AdManager refuses, hasLoad stays false, so the caller can call loadAd again later.
        if (!AdManager.getInstance().canLoadAd()) {
            if (mNativeAdListener != null) {
                mNativeAdListener.onAdFailed(new VivoAdError(402111, StringDecoder.decryptString(new byte[]{}, 119)));
            }
            ErrorReporter.report(mPosId, mPkgName, StringDecoder.decryptString(new byte[]{}, 252), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        hasLoad = true;
        // mUnionAdWrap is null when the constructor returned early. The flag is still set in that
        // case, and no request is ever sent.
        if (mUnionAdWrap != null) {
            AdManager.getInstance().onLoadAd(2);
            mUnionAdWrap.load(new AdCommand(5));
        }
    }

}
