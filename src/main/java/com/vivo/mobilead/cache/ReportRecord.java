/*
 * Carries the state of one ad report: slot and request ids, timing, send and priority counters,
 * URLs, result codes and the related AdInfo. Callers build it with one of two constructors and
 * then fill the rest through setters. The short constructor stamps the current time and sets a
 * send count of 1, priority 0 and timeout -1. The long constructor takes all of these values as
 * given. parseShortCode derives a short code from the slot id and caches it, and applyParams is a
 * static helper that appends query parameters to a URL.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.info.AdInfo;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;
import app.device.util.Logger;

import org.json.JSONObject;

public class ReportRecord {

    private String slotId;
    private long startTime;
    /**
     * sendCount has a getter but no setter, so it keeps the value set by the constructor.
     */
    private int sendCount;
    private int priority;
    private long timeout;
    private String requestId;
    private String placementId;
    private String token;
    private String clickUrl;
    private String appId;
    private String reportUrl;
    private int errorCode;
    /**
     * resultCode starts at 0, and errorCode at Java's default of 0, so both read 0 until they are
     * set.
     */
    private int resultCode = 0;
    private int state;
    private boolean enabled = true;
    private String extraData;
    private String shortCode;
    private AdInfo adModel;

    public ReportRecord(String slotId, String requestId) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.startTime = System.currentTimeMillis();
        this.sendCount = 1;
        this.priority = 0;
        this.timeout = -1;
    }

    public ReportRecord(String slotId, String requestId,
                        long startTime, int sendCount,
                        int priority, long timeout) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.startTime = startTime;
        this.sendCount = sendCount;
        this.priority = priority;
        this.timeout = timeout;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * 解析shortCode
     */
    public String parseShortCode() {
        // Needs a non-empty slotId that contains a decoded marker. Otherwise the method returns
        // whatever shortCode already holds, which is null if it was never parsed.
        if (!TextUtils.isEmpty(slotId) && slotId.contains(StringDecoder.decryptString(new byte[]{}, 85))) {

            // The start index is the position of a second decoded string plus 6. For example, a
            // match at position 4 gives index 10.
            int index = slotId.indexOf(StringDecoder.decryptString(new byte[]{}, 130)) + 6;

            int i = index + 3;
            int len = slotId.length() - 1;

            // With index 10, i is 13. If the slot id has 13 or fewer characters (len 12 or less),
            // the rest of the string from index 10 is used. Otherwise exactly the three characters
            // at 10, 11 and 12 are used.
            if (i > len) {
                shortCode = slotId.substring(index);
            } else {
                shortCode = slotId.substring(index, i);
            }
            LogUtil.info(StringDecoder.decryptString(new byte[]{}, 58), SecondaryStringDecoder.decryptString(new byte[]{}, 175) + shortCode);
        }
        // The result stays in the shortCode field, which toString then includes.
        return shortCode;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stores the value exactly as given, and getExtraData returns it unchanged.
     */
    public void setExtraDataLimit(String extraData) {
        this.extraData = extraData;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setAdModel(AdInfo adModel) {
        this.adModel = adModel;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getToken() {
        return token;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getSendCount() {
        return sendCount;
    }

    public AdInfo getAdModel() {
        return adModel;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns url unchanged when params is null. Otherwise it appends each entry with a non-empty
     * value through ErrorReporter.appendParam, in the map's iteration order, and skips null and
     * empty values entirely.
     */
    public static String applyParams(String url, Map<String, String> params) {
        String applyUrl = url;
        if (params != null) {
            String value;
            for (String key : params.keySet()) {
                value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    applyUrl = ErrorReporter.appendParam(applyUrl, key, value);
                }
            }

            // The logged JSON lists every entry, including the skipped empty ones, and the final
            // URL is logged right after it.
            JSONObject object = new JSONObject(params);
            Logger.log(SecondaryStringDecoder.decryptString(new byte[]{}, 211), object.toString());
            Logger.log(StringDecoder.decryptString(new byte[]{}, 133), applyUrl);
        }
        return applyUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getAppId() {
        // Turns a null or empty appId into "", so callers never get null from this getter.
        return TextUtils.isEmpty(appId) ? "" : appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Concatenates decoded labels with field values. reportUrl, extraData, state, enabled and
        // adModel are left out, and shortCode shows null until parseShortCode has set it.
        return StringDecoder.decryptString(new byte[]{}, 204) + timeout +
                StringDecoder.decryptString(new byte[]{}, 219) + slotId + StringDecoder.decryptString(new byte[]{}, 109) + startTime + SecondaryStringDecoder.decryptString(new byte[]{}, 44) + sendCount +
                StringDecoder.decryptString(new byte[]{}, 124) + priority + StringDecoder.decryptString(new byte[]{}, 93) + requestId + StringDecoder.decryptString(new byte[]{}, 187) + placementId + StringDecoder.decryptString(new byte[]{}, 201) + token + StringDecoder.decryptString(new byte[]{}, 240) + clickUrl +
                StringDecoder.decryptString(new byte[]{}, 163) + errorCode + SecondaryStringDecoder.decryptString(new byte[]{}, 122) + resultCode +
                StringDecoder.decryptString(new byte[]{}, 151) + shortCode +
                SecondaryStringDecoder.decryptString(new byte[]{}, 98) + appId + SecondaryStringDecoder.decryptString(new byte[]{}, 76);
    }

}
