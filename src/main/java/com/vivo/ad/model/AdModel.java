/*
 * Parses one ad object from the server reply. It reads the scalar fields and the optional nested
 * webInfo, config, appInfo and material objects, each null when absent, plus the dislikeReasons
 * list. Nested parsing is delegated to WebInfo, AdConfig, AdExtraInfo, AdMaterial and ReasonItem,
 * so a JSONException from AdConfig or from a reason element aborts the whole ad. Most fields are
 * final; requestId, showTime, startTime and clicked are changed after parsing through setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One ad of the ad server's reply, read from its JSON object.
 */
public class AdModel {
    private final String adId;
    private final int adType;
    private final int adStyle;
    private final String title;
    private final String appName;
    private final String iconUrl;
    private final String endPageUrl;
    private final String customBackground;
    private final boolean remoteImage;
    private final boolean autoOpen;
    private final WebInfo webInfo;
    private final String sourceInfo;
    private final String webExtraParam;
    private final int materialType;
    private final String materialId;
    private final AdConfig config;
    /**
     * Built from the JSON key "appInfo"; null when that object is absent, a case
     * InterstitialView.initViews checks for.
     */
    private final AdExtraInfo extraInfo;
    private final AdMaterial material;
    /**
     * Never null: empty when "dislikeReasons" is missing; getReasons returns this same list.
     */
    private final ArrayList<ReasonItem> reasons = new ArrayList<ReasonItem>();
    /**
     * Created empty for every model rather than read from the JSON.
     */
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    /**
     * Seeded from the JSON but not final, so setRequestId can replace it later.
     */
    private String requestId;
    private long showTime;
    private long startTime;
    private boolean clicked;

    public AdModel(JSONObject json) throws JSONException {
        adId = JsonParserUtil.getString("adId", json);
        adType = JsonParserUtil.getInt("adType", json);
        adStyle = JsonParserUtil.getInt("adStyle", json);
        title = JsonParserUtil.getString("title", json);
        appName = JsonParserUtil.getString("appName", json);
        iconUrl = JsonParserUtil.getString("iconUrl", json);
        endPageUrl = JsonParserUtil.getString("endPageUrl", json);
        customBackground = JsonParserUtil.getString("customBackground", json);
        // Only exactly 1 counts as true; autoOpen below follows the same rule.
        remoteImage = JsonParserUtil.getInt("remoteImage", json) == 1;
        autoOpen = JsonParserUtil.getInt("autoOpen", json) == 1;
        sourceInfo = JsonParserUtil.getString("sourceInfo", json);
        webExtraParam = JsonParserUtil.getString("webExtraParam", json);
        materialType = JsonParserUtil.getInt("materialType", json);
        materialId = JsonParserUtil.getString("materialId", json);
        requestId = JsonParserUtil.getString("requestId", json);
        // One local is reused for each nested object in turn; each is wrapped only when present.
        JSONObject object = JsonParserUtil.getObject("webInfo", json);
        webInfo = object == null ? null : new WebInfo(object);
        object = JsonParserUtil.getObject("config", json);
        // AdConfig can throw JSONException, which propagates out of this constructor.
        config = object == null ? null : new AdConfig(object);
        object = JsonParserUtil.getObject("appInfo", json);
        extraInfo = object == null ? null : new AdExtraInfo(object);
        object = JsonParserUtil.getObject("material", json);
        material = object == null ? null : new AdMaterial(object);
        JSONArray array = JsonParserUtil.getJSONArray("dislikeReasons", json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element makes getJSONObject throw, failing the whole ad rather than
                // skipping that reason.
                reasons.add(new ReasonItem(array.getJSONObject(i)));
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getEndPageUrl() {
        return endPageUrl;
    }

    public String getCustomBackground() {
        return customBackground;
    }

    public boolean isRemoteImage() {
        return remoteImage;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public WebInfo getWebInfo() {
        return webInfo;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public String getWebExtraParam() {
        return webExtraParam;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialId() {
        return materialId;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public ArrayList<ReasonItem> getReasons() {
        return reasons;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * One-way flag: nothing here resets it to false.
     */
    public void markClicked() {
        clicked = true;
    }
}
