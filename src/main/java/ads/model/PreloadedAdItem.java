package ads.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.api.SplashPlacement;

import model.AdItem;

/**
 * A preloaded splash ad, read from one entry of a position's preload cache:
 * {"id", "ttl" (minutes), "cache_key" (the cached creative's key), "creatives": [{"date"}],
 * and, when it links to an ad of another position, "target_pos"/"target_key" on the linking ad
 * and "parent_pos"/"parent_key" on the linked one}.
 */
public class PreloadedAdItem extends AdItem {
    public final String appId;
    public final String token;
    public final String appVersion;
    public final String cacheKey;
    public List<AdCreative> creatives = new ArrayList<>();
    public final String targetPosId;
    public final String targetKey;
    public final String parentPosId;
    public final String parentKey;
    public PreloadedAdItem child;

    public PreloadedAdItem(String appId, String posId, String token, String appVersion, JSONObject json, SplashPlacement placement) {
        this.appId = appId;
        this.token = token;
        this.appVersion = appVersion;
        this.adSpaceId = posId;
        this.placement = placement;
        id = json.optString("id");
        ttl = json.optInt("ttl");
        cacheKey = json.optString("cache_key");
        JSONArray list = json.optJSONArray("creatives");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject creative = list.optJSONObject(i);
            if (creative != null) {
                creatives.add(new AdCreative(creative));
            }
        }
        targetPosId = json.optString("target_pos");
        targetKey = json.optString("target_key");
        parentPosId = json.optString("parent_pos");
        parentKey = json.optString("parent_key");
    }

    public String getUniqueKey() {
        return id;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public List<AdCreative> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<AdCreative> creatives) {
        this.creatives = creatives;
    }

    /** The time the ad was loaded; the expiry counts from it. */
    public void setLoadedTime(long time) {
        timestamp = time;
    }

    public String getTargetPosId() {
        return targetPosId;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public String getParentPosId() {
        return parentPosId;
    }

    public String getParentKey() {
        return parentKey;
    }

    public PreloadedAdItem getChild() {
        return child;
    }

    public void setChild(PreloadedAdItem child) {
        this.child = child;
    }
}
