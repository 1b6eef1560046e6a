/*
 * Reads an ad's delivery settings from its "config" JSON object into final fields in one pass,
 * then turns the "items" array into AdItem objects in array order. Flags stored as numbers are
 * made boolean by comparing with 1, so 0, 2 or a missing key all read as false. A value in items
 * that is not a JSON object makes getJSONObject throw JSONException, which aborts the whole config
 * and, through AdModel, the whole ad.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's delivery settings (the "config" object of an ad): VAST and material kind, request-id
 * flag, exposure level, reward-video timing and the ad items.
 */
public class AdConfig {
    private final int vastVersion;
    private final int materialType;
    private final int requestIdFlag;
    private final boolean exempt;
    private final int level;
    private final int showDelay;
    private final int flags;
    private final int completePercent;
    private final int checkInterval;
    private final int skipPercent;
    private final int rewardSeconds;
    private final int endCardDelay;
    private final boolean videoControlEnabled;
    private final int videoPlayCount;
    private final boolean mute;
    private final boolean cookieAccess;
    private final int videoDuration;
    private final int maxDuration;
    private final int rewardStyle;
    private final int dialogDelay;
    private final int dialogMode;
    /**
     * Never null: it stays empty when "items" is missing, and getItems returns this same list
     * rather than a copy.
     */
    private final List<AdItem> items = new ArrayList<AdItem>();

    public AdConfig(JSONObject json) throws JSONException {
        vastVersion = JsonParserUtil.getInt("vastVersion", json);
        materialType = JsonParserUtil.getInt("materialType", json);
        requestIdFlag = JsonParserUtil.getInt("requestIdFlag", json);
        // Only exactly 1 counts as true; any other number gives false.
        exempt = JsonParserUtil.getInt("exempt", json) == 1;
        level = JsonParserUtil.getInt("level", json);
        showDelay = JsonParserUtil.getInt("showDelay", json);
        flags = JsonParserUtil.getInt("flags", json);
        completePercent = JsonParserUtil.getInt("completePercent", json);
        checkInterval = JsonParserUtil.getInt("checkInterval", json);
        skipPercent = JsonParserUtil.getInt("skipPercent", json);
        rewardSeconds = JsonParserUtil.getInt("rewardSeconds", json);
        endCardDelay = JsonParserUtil.getInt("endCardDelay", json);
        // The JSON key is "videoControl", not the field's name.
        videoControlEnabled = JsonParserUtil.getInt("videoControl", json) == 1;
        videoPlayCount = JsonParserUtil.getInt("videoPlayCount", json);
        mute = JsonParserUtil.getInt("mute", json) == 1;
        cookieAccess = JsonParserUtil.getInt("cookieAccess", json) == 1;
        videoDuration = JsonParserUtil.getInt("videoDuration", json);
        maxDuration = JsonParserUtil.getInt("maxDuration", json);
        rewardStyle = JsonParserUtil.getInt("rewardStyle", json);
        dialogDelay = JsonParserUtil.getInt("dialogDelay", json);
        dialogMode = JsonParserUtil.getInt("dialogMode", json);
        // A missing array leaves items empty instead of failing.
        JSONArray array = JsonParserUtil.getJSONArray("items", json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is parsed by AdItem into its source and countdown; elements are
                // appended in array order.
                items.add(new AdItem(array.getJSONObject(i)));
            }
        }
    }

    public int getVastVersion() {
        return vastVersion;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getRequestIdFlag() {
        return requestIdFlag;
    }

    public boolean isExempt() {
        return exempt;
    }

    public int getLevel() {
        return level;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public int getFlags() {
        return flags;
    }

    public int getCompletePercent() {
        return completePercent;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public int getSkipPercent() {
        return skipPercent;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public int getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isVideoControlEnabled() {
        return videoControlEnabled;
    }

    public int getVideoPlayCount() {
        return videoPlayCount;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getRewardStyle() {
        return rewardStyle;
    }

    public int getDialogDelay() {
        return dialogDelay;
    }

    public int getDialogMode() {
        return dialogMode;
    }

    public List<AdItem> getItems() {
        return items;
    }
}
