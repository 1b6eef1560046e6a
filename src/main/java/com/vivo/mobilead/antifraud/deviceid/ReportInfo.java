/*
 * Adds app, SDK, OS, model, token and stack fields to the device payload. All are written through
 * the inherited put into the same JSON object, so one toJsonObject call gives the device and error
 * fields together.
 */
package com.vivo.mobilead.antifraud.deviceid;

/**
 * An error report: the app and device, the local ids and the stack.
 */
public class ReportInfo extends DeviceInfo {

    public void setAppName(String appName) {
        put("appName", appName);
    }

    public void setSdkVersion(String sdkVersion) {
        put("sdkVersion", sdkVersion);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setOsVersion(String osVersion) {
        put("osVersion", osVersion);
    }

    public void setModel(String model) {
        put("model", model);
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setToken(String token) {
        put("token", token);
    }

    /**
     * The whole trace goes in as one string value.
     */
    public void setStackTrace(String stackTrace) {
        put("stackTrace", stackTrace);
    }
}
