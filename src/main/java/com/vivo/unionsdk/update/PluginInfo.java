/*
 * Describes one plugin package by its package name, version, minimum version, download URL, file
 * name, size and force-update flag, and converts it to and from a JSON string whose keys are
 * decoded strings. toJson and fromJson swallow errors, returning an empty string and null
 * respectively. compareTo orders by versionCode, and toString wraps the JSON between decoded
 * prefix and suffix text.
 */
package com.vivo.unionsdk.update;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class PluginInfo implements Comparable<PluginInfo> {

    public String packageName;
    public int versionCode;
    public int minVersion;
    public String downloadUrl;
    public String fileName;
    public int size;
    public boolean forceUpdate;

    public static String toJson(PluginInfo pluginInfo) {
        // This value is returned unchanged if anything in the try block throws, including a null
        // pluginInfo, so callers get an empty string instead of an exception.
        String info = "";
        try {
            JSONObject jobj = new JSONObject();
            jobj.put(StringDecoder.decode(new byte[]{}, 10), pluginInfo.packageName);
            jobj.put(StringDecoderB.decode(new byte[]{}, 136), pluginInfo.versionCode);
            jobj.put(StringDecoder.decode(new byte[]{}, 209), pluginInfo.minVersion);
            jobj.put(StringDecoder.decode(new byte[]{}, 197), pluginInfo.downloadUrl);
            jobj.put(StringDecoderB.decode(new byte[]{}, 150), pluginInfo.fileName);
            jobj.put(StringDecoderB.decode(new byte[]{}, 244), pluginInfo.size);
            jobj.put(StringDecoder.decode(new byte[]{}, 16), pluginInfo.forceUpdate);
            info = jobj.toString();
        } catch (Exception e) {
        }
        return info;
    }

    @Override
    public int compareTo(PluginInfo another) {
        // A null argument ranks below any instance.
        if(another == null) {
            return 1;
        }
        // The result is the difference of the two codes: 5 compared with 3 gives 2, where a
        // positive value means this one is newer.
        return this.versionCode - another.versionCode;
    }

    /**
     * 从 json 解析出 PluginInfo，解析失败时返回 null。
     */
    public static PluginInfo fromJson(String info) {
        try {
            PluginInfo pinfo = new PluginInfo();
            // All seven keys are required, because getString, getInt and getBoolean throw when a
            // key is missing or has the wrong type. Any such failure, or a null or malformed info
            // string, makes the method return null.
            JSONObject jobj = new JSONObject(info);

            pinfo.packageName = jobj.getString(StringDecoderB.decode(new byte[]{}, 149));
            pinfo.versionCode = jobj.getInt(StringDecoderB.decode(new byte[]{}, 90));
            pinfo.minVersion = jobj.getInt(StringDecoder.decode(new byte[]{}, 154));
            pinfo.downloadUrl = jobj.getString(StringDecoder.decode(new byte[]{}, 247));
            pinfo.fileName = jobj.getString(StringDecoderB.decode(new byte[]{}, 188));
            pinfo.size = jobj.getInt(StringDecoderB.decode(new byte[]{}, 70));
            pinfo.forceUpdate=jobj.getBoolean(StringDecoderB.decode(new byte[]{}, 100));

            return pinfo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 21) + PluginInfo.toJson(this) + StringDecoderB.decode(new byte[]{}, 42);
    }

}
