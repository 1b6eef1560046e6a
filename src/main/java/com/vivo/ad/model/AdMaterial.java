/*
 * Reads an ad's "material" object: the video address, video id and preview address, plus the
 * "imageUrls" array copied into a list. getImageUrl offers the first image, or an empty string
 * when there are none, so callers that need one image skip the bounds check.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's material: its video and its images.
 */
public class AdMaterial {
    private final String videoUrl;
    private final String videoId;
    private final String previewUrl;
    /**
     * Never null: empty when "imageUrls" is missing, and the getter returns this same list.
     */
    private final List<String> imageUrls = new ArrayList<String>();

    public AdMaterial(JSONObject json) {
        videoUrl = JsonParserUtil.getString("videoUrl", json);
        videoId = JsonParserUtil.getString("videoId", json);
        previewUrl = JsonParserUtil.getString("previewUrl", json);
        JSONArray array = JsonParserUtil.getJSONArray("imageUrls", json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString reads each element without throwing, so an odd entry does not abort
                // parsing.
                imageUrls.add(array.optString(i));
            }
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * For [a, b] this returns a; for an empty list it returns "" instead of throwing.
     */
    public String getImageUrl() {
        return imageUrls.isEmpty() ? "" : imageUrls.get(0);
    }
}
