/*
 * Reads channel, SDK version and platform code, and starts config fetches, all through gdtadv with
 * fixed codes.
 */
package app.ads;

import ads.core.CacheEntry;

import env.AppEnv;

import adcore.ConfigRequest;

import yaq.gdtadv;

public class Config {
    /**
     * Static initializers run in text order, so this calls getPlatformCode before AppEnv is
     * initialized below.
     */
    public static CacheEntry settings = new CacheEntry(getPlatformCode());

    static {
        AppEnv.getInstance().init();
    }

    public static String getChannelName() {

        // The cast throws ClassCastException if the returned object is not a String.
        return (String) gdtadv.getobjresult(519, 1);
    }

    public static String getSdkVersion() {
        return (String) gdtadv.getobjresult(518, 1);

    }

    public static int getPlatformCode() {

        return gdtadv.getIresult(520, 1);
    }

    public static void fetchConfig(ConfigRequest request, AdBinding binding, Callback2 callback2) {
        gdtadv.getVresult(504, 1, request, binding, callback2);
    }

    public interface Callback2 {
    }


}
