/*
 * Parses the reply's ads array in the constructor into a list of AdModel.
 */
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of an ad request's reply: its ads.
 */
public class AdResponse {
    private final List<AdModel> ads = new ArrayList<AdModel>();

    public AdResponse(JSONObject data) throws JSONException {
        // When no array comes back, the list stays empty rather than null.
        JSONArray array = JsonParserUtil.getJSONArray("ads", data);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // One malformed element throws JSONException, and then no response is built.
                ads.add(new AdModel(array.getJSONObject(i)));
            }
        }
    }

    public List<AdModel> getAds() {
        // Returns the live list, not a copy.
        return ads;
    }
}
