/*
 * Builds URL query strings and the parameter map for ad requests. appendParams walks a map and
 * passes each pair to appendEncodedParams. That method either appends one URL-encoded pair through
 * appendParam, or splits a compound value and recurses through parseQuery and appendParams.
 * putDeviceInfo fills a caller's map with device, network, identifier and permission fields read
 * from singletons, and filterParams copies a chosen subset of keys into a new map.
 * checkAdPermission clears the static LocationUtils.stateChanged flag, so repeated calls to
 * putDeviceInfo can report different location codes.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.GaidManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.IdentifierManager;
import com.vivo.mobilead.util.LocationUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class DeviceParams {
    /**
     * Shared zero-length array handed out by getEmptyStrings; every caller receives this same
     * instance.
     */
    private static String[] emptyStrings = new String[]{};

    /**
     * Returns uri unchanged when either argument is null. Entries with a null or empty key are
     * skipped. A null value reaches appendParam, where string concatenation writes it as the text
     * null. Pairs are appended in the map's iteration order, which a HashMap does not fix.
     */
    public static String appendParams(String uri, Map<String, String> params) {
        if (uri != null && params != null) {
            Iterator<Entry<String, String>> it = params.entrySet().iterator();

            while(it.hasNext()) {
                Entry<String, String> item = it.next();
                String key = item.getKey();
                String value = item.getValue();
                if (key != null) {
                    uri = appendEncodedParams(uri, key, value);
                }
            }

            if (uri.contains(StringDecoder.decryptString(new byte[]{}, 244))) {
                return uri;
            }

            // replaceFirst treats its first argument as a regular expression and rewrites only the
            // first match. It runs only when the marker check above found nothing, so a uri
            // already holding the marker is never rewritten.
            uri = uri.replaceFirst(StringDecoderB.decryptString(new byte[]{}, 88), StringDecoder.decryptString(new byte[]{}, 17));
        }

        return uri;
    }

    /**
     * Joins name and value onto uri with two decoded separators. If encoding throws, the stack
     * trace is printed and the raw text is used, so an encoding failure never escapes. A null
     * value skips encoding.
     */
    private static String appendParam(String uri, String name, String value) {
        if (name == null) {
            return uri;
        } else {
            try {
                name = URLEncoder.encode(name, StringDecoderB.decryptString(new byte[]{}, 83));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value != null) {
                try {
                    value = URLEncoder.encode(value, StringDecoderB.decryptString(new byte[]{}, 96));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return uri + StringDecoder.decryptString(new byte[]{}, 224) + name + StringDecoder.decryptString(new byte[]{}, 45) + value;
        }
    }

    /**
     * Each match of a decoded pattern puts group 1 as key and group 2 as value, and a later match
     * with the same key overwrites the earlier one. Null or blank input gives an empty map, never
     * null.
     */
    private static Map<String, String> parseQuery(String inquery) {
        Map<String, String> params = new HashMap();
        if (inquery != null && inquery.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder.decryptString(new byte[]{}, 58));

            // The loop body is empty because the put sits in the update clause, which runs after
            // each successful find and before the next one.
            for (Matcher m = p.matcher(inquery); m.find(); params.put(m.group(1), m.group(2))) {

            }
        }

        return params;
    }

    /**
     * A null or empty name returns uri untouched. A non-blank value is split on a decoded regular
     * expression. With one piece the whole value is appended as is. With two or more, the first
     * piece becomes this name's value and the rest is parsed into pairs and appended, which can
     * recurse back here.
     */
    public static String appendEncodedParams(String uri, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return uri;
        } else {
            String splits[] = null;
            if (value != null && value.trim().length() > 0) {
                splits = value.split(StringDecoder.decryptString(new byte[]{}, 96));
            }

            // The tail starts one character past the first piece. For a first piece of length 3,
            // parseQuery gets the value from index 4 on, so exactly one separator character is
            // skipped.
            return splits != null && splits.length > 1 ? appendParams(appendParam(uri, name, splits[0]), parseQuery(value.substring(splits[0].length() + 1))) : appendParam(uri, name, value);
        }
    }

    /**
     * Fills the caller's map in place, and a null map is ignored. Any exception stops the filling
     * where it happens and is only printed. Entries put before the failure stay and later ones are
     * missing.
     */
    public static void putDeviceInfo(Map<String, String> requestParams) {
        if (requestParams != null) {
            try {
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 100), urlEncode(Build.VERSION.RELEASE));
                requestParams.put(StringDecoder.decryptString(new byte[]{}, 210), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 150), urlEncode(String.valueOf(Build.MANUFACTURER)));
                requestParams.put(StringDecoder.decryptString(new byte[]{}, 226), urlEncode(String.valueOf(System.currentTimeMillis())));
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 24), SystemUtils.getProductName());
                // Context comes from the AdManager singleton. When it is null, the screen,
                // network, user agent, identifier, memory, time zone and location-status entries
                // are all left out.
                Context context = AdManager.getInstance().getContext();
                if (context != null) {
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 73), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 13), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 144), urlEncode(DeviceInfo.getInstance(context).getResolution()));
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 23), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 177), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 115), urlEncode(String.valueOf(NetworkUtil.getNetworkType(AdManager.getInstance().getContext()))));
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 132), urlEncode(DeviceInfo.getInstance(context).getUserAgent()));
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 254), IdentifierManager.getInstance().getClientId());
                    // The device id and the extra id are written only when non-empty, so the key
                    // is absent rather than blank.
                    String devId = DeviceInfo.getInstance(context).getDevId();
                    if (!TextUtils.isEmpty(devId)) {
                        requestParams.put(StringDecoderB.decryptString(new byte[]{}, 175), urlEncode(devId));
                    }

                    String nullData = IdentifierManager.getInstance().getExtraId();
                    if (!TextUtils.isEmpty(nullData)) {
                        requestParams.put(StringDecoder.decryptString(new byte[]{}, 69), urlEncode(nullData));
                    }

                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 84), DeviceInfo.getInstance(context).getLanguage());
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 247), String.valueOf(DeviceInfo.getInstance(context).getTotalMemory()));
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 232), String.valueOf(DeviceInfo.getInstance(context).getAvailableMemory()));
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 104), DeviceInfo.getInstance(context).getTimeZone());
                    // checkAdPermission runs once per call and may clear
                    // LocationUtils.stateChanged, so a second call can write a different code.
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 68), String.valueOf(checkAdPermission(context)));
                }

                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 88), String.valueOf(6244));
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 237), StringDecoderB.decryptString(new byte[]{}, 212));
                requestParams.put(StringDecoder.decryptString(new byte[]{}, 199), String.valueOf(3));
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 148), StringDecoder.decryptString(new byte[]{}, 173));
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 164), urlEncode(String.valueOf(AdManager.getInstance().getStatus())));
                // Starting from the empty string means that without a Context the fallback below
                // is always taken.
                String gaid = "";
                if (context != null) {
                    gaid = IdentifierManager.getInstance().getGaid();
                }

                // Fall back to the cached id and report whether the permission is granted
                if (TextUtils.isEmpty(gaid) || StringDecoderB.decryptString(new byte[]{}, 246).equals(gaid)) {
                    // The cached value replaces gaid even if it is itself empty; it is then
                    // written as is after urlEncode.
                    gaid = GaidManager.getInstance().getCachedGaid();
                    if (context != null) {
                        int permission;
                        // checkSelfPermission exists only from API 23. Older releases use
                        // checkPermission with this process's pid and uid instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            permission = context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 105));
                        } else {
                            permission = context.checkPermission(StringDecoderB.decryptString(new byte[]{}, 68), Process.myPid(), Process.myUid());
                        }

                        // A granted permission becomes 1 and anything else 0. This entry is
                        // written only on the fallback path and only when a Context exists.
                        int hasPermission = permission == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                        requestParams.put(StringDecoder.decryptString(new byte[]{}, 201), String.valueOf(hasPermission));
                    }
                }

                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 193), urlEncode(gaid));
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 109), urlEncode(IdentifierManager.getInstance().getSessionId()));
                // The offset is sent only when non-zero. getTimeOffset is called twice, so the
                // written value is whatever the second call returns.
                if (TimeUtils.getTimeOffset() != 0L) {
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 154), String.valueOf(TimeUtils.getTimeOffset()));
                }

                String oaid = IdentifierManager.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    // Unlike the neighbouring identifiers, oaid is put without urlEncode.
                    requestParams.put(StringDecoder.decryptString(new byte[]{}, 148), oaid);
                }

                String vaid = IdentifierManager.getInstance().getVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    requestParams.put(StringDecoderB.decryptString(new byte[]{}, 42), urlEncode(vaid));
                    // The vaid status needs a Context and is sent only together with a non-empty
                    // vaid.
                    if (context != null) {
                        requestParams.put(StringDecoder.decryptString(new byte[]{}, 19), String.valueOf(DeviceInfo.getInstance(context).getVaidStatus()));
                    }
                }

                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 210), IdentifierManager.getInstance().getRomVersion());
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 68), IdentifierManager.getInstance().getSdkTag());
                requestParams.put(StringDecoder.decryptString(new byte[]{}, 185), IdentifierManager.getInstance().getModelName());
                requestParams.put(StringDecoderB.decryptString(new byte[]{}, 245), String.valueOf(IdentifierManager.getInstance().getUserType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Encodes with a decoded charset name. On any exception the input is returned unencoded
     * instead of throwing.
     */
    private static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, StringDecoderB.decryptString(new byte[]{}, 107));
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Copies only the keys listed in array that exist in requestParams, with their values. Missing
     * keys are skipped, and a key listed twice just repeats the same put. Null or empty inputs
     * give an empty map, never null.
     */
    public static Map<String, String> filterParams(Map<String, String> requestParams, String[] array) {
        Map<String, String> params = new HashMap();
        if (requestParams != null && !requestParams.isEmpty() && array != null && array.length > 0) {
            for (String key : array) {
                if (requestParams.containsKey(key)) {
                    params.put(key, requestParams.get(key));
                }
            }

            return params;
        } else {
            return params;
        }
    }

    public static String[] getEmptyStrings() {
        return emptyStrings;
    }

    // Returns a status code from 0 to 7 describing the outcome of the checks below
    private static int checkAdPermission(Context context) {
        // Checks run in order and the first match decides the code. 0 means identifiers are
        // restricted and not authorized. 1 means neither of two decoded permissions is granted on
        // API 23 or later. 2 means LocationUtils.isServiceDisabled is true, and 3 means the
        // provider list is empty.
        if (IdentifierManager.getInstance().isRestricted() && !IdentifierManager.getInstance().isAuthorized()) {
            LogUtil.log(StringDecoder.decryptString(new byte[]{}, 229), StringDecoderB.decryptString(new byte[]{}, 163));
            return 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 144)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoderB.decryptString(new byte[]{}, 244)) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log(StringDecoderB.decryptString(new byte[]{}, 44), StringDecoder.decryptString(new byte[]{}, 72));
            return 1;
        } else if (LocationUtils.isServiceDisabled(context)) {
            LogUtil.log(StringDecoder.decryptString(new byte[]{}, 92), StringDecoder.decryptString(new byte[]{}, 25));
            return 2;
        } else if (LocationUtils.getProviders(context).isEmpty()) {
            LogUtil.log(StringDecoderB.decryptString(new byte[]{}, 60), StringDecoderB.decryptString(new byte[]{}, 172));
            return 3;
        } else {
            // State 4 is returned on every call. States 5 and 6 are returned only once per change,
            // because stateChanged is reset first. For example, state 5 with the flag set returns
            // 5, and the next call with state 5 falls through to 7.
            int state = LocationUtils.state;
            if (state == 4) {
                LogUtil.log(StringDecoderB.decryptString(new byte[]{}, 104), StringDecoderB.decryptString(new byte[]{}, 127));
                return 4;
            }

            if (state == 5 || state == 6) {
                if (LocationUtils.stateChanged) {
                    LocationUtils.stateChanged = false;
                    LogUtil.log(StringDecoder.decryptString(new byte[]{}, 101), LocationUtils.state == 5 ? StringDecoderB.decryptString(new byte[]{}, 73) : StringDecoderB.decryptString(new byte[]{}, 237));
                    // This re-reads the static field rather than the local copy, so the returned
                    // code is whatever LocationUtils.state holds at this moment.
                    return LocationUtils.state;
                }
            }

            LogUtil.log(StringDecoder.decryptString(new byte[]{}, 222), StringDecoderB.decryptString(new byte[]{}, 247));
            return 7;
        }
    }
}
