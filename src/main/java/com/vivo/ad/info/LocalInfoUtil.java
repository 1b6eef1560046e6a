package com.vivo.ad.info;

import android.content.Context;

import java.util.Locale;

/**
 * The device's locale as an ad load reports it on vendor phones (language tag, e.g. zh-CN).
 */
public class LocalInfoUtil {

    public static String getLocalInfo(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
