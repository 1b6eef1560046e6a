package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the data object of an ad reply into an AdResponse.
 */
public class AdResponseManager {
    private static final AdResponseManager INSTANCE = new AdResponseManager();

    public static AdResponseManager getInstance() {
        return INSTANCE;
    }

    public AdResponse parse(JSONObject data) throws JSONException {
        return data == null ? null : new AdResponse(data);
    }
}
