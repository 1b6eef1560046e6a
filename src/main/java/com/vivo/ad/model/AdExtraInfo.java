/*
 * Reads the advertised app's "appInfo" JSON object into final fields, one key at a time through
 * JsonParserUtil. The optional "lottie" object becomes a LottieConfig, or stays null when absent.
 * Unlike AdConfig and AdModel, the constructor declares no checked exception.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * The advertised app of an ad (its "appInfo" object): names, package, download address and size,
 * store figures and the lottie setting.
 */
public class AdExtraInfo {
    private final String name;
    private final String title;
    private final String description;
    private final String extraText;
    private final int jumpType;
    private final String packageName;
    private final String versionName;
    private final String brandName;
    private final String displayName;
    private final String downloadUrl;
    /**
     * Read as a long; PanelEndingCardView.setAppSize takes this type.
     */
    private final long appSize;
    private final float score;
    /**
     * Kept as text rather than a number; the end card's setDownloadCount takes a String.
     */
    private final String downloadCount;
    private final int blurSwitch;
    /**
     * Null when the JSON has no "lottie" object, so callers must check before use.
     */
    private final LottieConfig lottieConfig;

    public AdExtraInfo(JSONObject json) {
        name = JsonParserUtil.getString("name", json);
        title = JsonParserUtil.getString("title", json);
        description = JsonParserUtil.getString("description", json);
        extraText = JsonParserUtil.getString("extraText", json);
        jumpType = JsonParserUtil.getInt("jumpType", json);
        packageName = JsonParserUtil.getString("packageName", json);
        versionName = JsonParserUtil.getString("versionName", json);
        brandName = JsonParserUtil.getString("brandName", json);
        displayName = JsonParserUtil.getString("displayName", json);
        downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        appSize = JsonParserUtil.getLong("appSize", json);
        score = JsonParserUtil.getFloat("score", json);
        downloadCount = JsonParserUtil.getString("downloadCount", json);
        blurSwitch = JsonParserUtil.getInt("blurSwitch", json);
        // The nested object is only wrapped when present, so a missing "lottie" key never reaches
        // the LottieConfig constructor.
        JSONObject object = JsonParserUtil.getObject("lottie", json);
        lottieConfig = object == null ? null : new LottieConfig(object);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getAppSize() {
        return appSize;
    }

    public float getScore() {
        return score;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public int getBlurSwitch() {
        return blurSwitch;
    }

    public LottieConfig getLottieConfig() {
        return lottieConfig;
    }
}
