/*
 * Holds one parsed ad response. It carries the ad item, the unit id, priority, cache time, score,
 * request and session ids, notify URL and expiry, and the config for the unit. Values are set
 * through plain setters, and getAdUnitId is the only getter, so readers use the public fields.
 */
package model;

import ads.config.AdConfig;

/**
 * An ad response as {@link ads.core.AdJsonParser} reads it: the ad and its decision values.
 */
public class AdResponse {
    public ResponseAdItem adItem;
    public String adUnitId;
    public int priority;
    public long cacheTime;
    public double score;
    public String requestId;
    public String notifyUrl;
    public String sessionId;
    public long expireTime;
    /**
     * The parser tests expect this to be the very object the config provider holds for the unit
     * id.
     */
    public AdConfig config;

    /**
     * Left null when the response layout carries no ad item.
     */
    public void setAdItem(ResponseAdItem adItem) {
        this.adItem = adItem;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }
}
