/*
 * Reads an app ad's lottie setting from one JSON object at construction and keeps it unchanged: an
 * on/off flag, the animation's address and its background colour.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * The lottie animation setting of an app ad.
 */
public class LottieConfig {
    private final boolean enabled;
    private final String url;
    private final String bgColor;

    public LottieConfig(JSONObject json) {
        // Only the number 1 switches the animation on; any other value read here leaves it off.
        enabled = JsonParserUtil.getInt("enabled", json) == 1;
        url = JsonParserUtil.getString("url", json);
        bgColor = JsonParserUtil.getString("bgColor", json);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    public String getBgColor() {
        return bgColor;
    }
}
