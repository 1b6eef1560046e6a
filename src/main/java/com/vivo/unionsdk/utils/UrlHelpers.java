package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cookie.UrlSigner;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * URL building of the game SDK: query parameters, device and account fields, the request signature.
 */
public class UrlHelpers {
    private static final String TAG = "UrlHelpers";
    static final String SIGN_PARAM = "signature";

    /** The URL with the parameters appended as an encoded query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(ResourceHelper.encode(entry.getKey())).append('=').append(ResourceHelper.encode(entry.getValue()));
        }
        return builder.toString();
    }

    /** Adds the device fields the status servers read: ids, model, Android version. */
    public static void appendDeviceParams(Context context, HashMap<String, String> params) {
        DeviceInfoCollector.fillDeviceIds(params, context);
        params.put("model", Device.getProductName());
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
    }

    /** Adds the fields every account request carries: the host package and its version. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        params.put("pkgName", context.getPackageName());
        params.put("pkgVersion", Helpers.formatPackageVersion(context));
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The query parameters of the URL; null when it can't be parsed. */
    public static Map<String, String> getUriQueryMap(String url) {
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> map = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
            return map;
        } catch (Exception e) {
            LOG.e(TAG, "bad url " + url, e);
            return null;
        }
    }

    /**
     * The signature parameter of a POST request as {name, value}: the SDK's URL signature over the
     * parameter values; an empty array when there is nothing to sign.
     */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        String sign = UrlSigner.signParams(ResourceHelper.sContext, params);
        if (TextUtils.isEmpty(sign)) {
            return new String[0];
        }
        return new String[]{SIGN_PARAM, sign};
    }
}
