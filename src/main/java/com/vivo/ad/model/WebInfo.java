package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * The web page part of an ad (its "webInfo" object): the page address and the data the page is
 * loaded with.
 */
public class WebInfo {
    private final String url;
    private final String data;

    public WebInfo(JSONObject json) {
        url = JsonParserUtil.getString("url", json);
        data = JsonParserUtil.getString("data", json);
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
