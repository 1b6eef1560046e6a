package com.vivo.mobilead.unified.reward;

/**
 * What the app hears of its reward video ad.
 */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onRewardVerify();

    void onAdClose();
}
