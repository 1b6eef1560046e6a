/*
 * Holds four identifying strings and turns them into a JSON object, each value under a decoded
 * key. Values are set one at a time through setters and are read only by toJson. toJson returns
 * null instead of throwing when building the object fails, so callers must check for null.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

import org.json.JSONObject;

public class JsonPayload {

    private String packageName;
    private String deviceId;
    /**
     * extraInfo and signature start as empty strings, so they appear in the JSON even if their
     * setters are never called.
     */
    private String extraInfo = "";
    private String signature = "";

    public JsonPayload() {

    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so an unset deviceId or packageName leaves
            // its key out of the result.
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 208), deviceId);
            jsonObject.put(StringDecoder.decryptString(new byte[]{}, 51), packageName);
            jsonObject.put(SecondaryStringDecoder.decryptString(new byte[]{}, 170), extraInfo);
            jsonObject.put(SecondaryStringDecoder.decryptString(new byte[]{}, 178), signature);
        } catch (Exception e) {
            LogUtil.error(SecondaryStringDecoder.decryptString(new byte[]{}, 174), SecondaryStringDecoder.decryptString(new byte[]{}, 70) + e);
            return null;
        }
        return jsonObject;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
