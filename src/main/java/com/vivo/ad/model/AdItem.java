package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * One item of an ad's config: its source and countdown.
 */
public class AdItem {
    private final int source;
    private final int countdown;

    public AdItem(JSONObject json) {
        source = JsonParserUtil.getInt("source", json);
        countdown = JsonParserUtil.getInt("countdown", json);
    }

    public int getSource() {
        return source;
    }

    public int getCountdown() {
        return countdown;
    }
}
