package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The game SDK's application context, its string resources and its server addresses.
 * The addresses are one setting: setServer(base) derives them all from the server base
 * (Bootstrap reads it from the manifest meta-data SERVER_META_DATA; tests point it at their server).
 */
public class ResourceHelper {
    public static final String SERVER_META_DATA = "vivo_union_server";

    public static Context sContext;
    /** The login cookie of the web login, read by the lite client. */
    public static String cookieValue;

    public static String CONFIG_URL;
    public static String PAY_REPORT_URL;
    public static String FETCH_STATUS_URL;
    public static String QUERY_STATUS_URL;
    public static String REPORT_COMPLETE_ORDER_URL;
    public static String QUERY_MISS_ORDER_URL;

    /** Points every server address at the given base (e.g. https://host/); null clears them. */
    public static void setServer(String base) {
        if (TextUtils.isEmpty(base)) {
            CONFIG_URL = PAY_REPORT_URL = FETCH_STATUS_URL = QUERY_STATUS_URL = REPORT_COMPLETE_ORDER_URL = QUERY_MISS_ORDER_URL = null;
            return;
        }
        String root = base.endsWith("/") ? base : base + "/";
        CONFIG_URL = root + "config/query";
        PAY_REPORT_URL = root + "pay/report";
        FETCH_STATUS_URL = root + "status/fetch";
        QUERY_STATUS_URL = root + "status/query";
        REPORT_COMPLETE_ORDER_URL = root + "order/complete";
        QUERY_MISS_ORDER_URL = root + "order/miss";
    }

    /** The app string resource of that name; the name itself when there is none. */
    public static String getString(String name) {
        Context context = sContext;
        if (context == null || TextUtils.isEmpty(name)) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /** URL-encodes a cookie or request value; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
