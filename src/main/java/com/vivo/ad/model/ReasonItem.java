/*
 * Parses one dislike reason from JSON into a fixed title, subtitle and reason text. Its child
 * reasons are built by calling this same constructor on each element of the nested array, so a
 * whole reason tree comes out of one call.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A dislike reason of an ad, with its sub-reasons.
 */
public class ReasonItem {
    private final String title;
    private final String subtitle;
    private final String reason;
    private final ArrayList<ReasonItem> subItems = new ArrayList<ReasonItem>();

    public ReasonItem(JSONObject json) throws JSONException {
        title = JsonParserUtil.getString("title", json);
        subtitle = JsonParserUtil.getString("subtitle", json);
        reason = JsonParserUtil.getString("reason", json);
        JSONArray array = JsonParserUtil.getJSONArray("subItems", json);
        // A null array leaves the list empty. An element that is not a JSON object makes
        // getJSONObject throw, and that aborts the parse of this item and of every parent above
        // it.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                subItems.add(new ReasonItem(array.getJSONObject(i)));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Hands out the live list rather than a copy, so a caller's change alters this item.
     */
    public ArrayList<ReasonItem> getSubItems() {
        return subItems;
    }
}
