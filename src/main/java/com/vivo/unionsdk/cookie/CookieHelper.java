/*
 * Moves login and device data between the Android WebView CookieManager and the SDK.
 * refreshCookies and setCommonCookies work only for a URL that passes UrlHostChecker.isTrustedUrl:
 * they read or build a key/value map, and writeCookies stores each entry as its own cookie.
 * buildCookieMap gathers device ids, the product name, the nick, the token and the uptime, then
 * signs them. parseAccountInfo and parseOrderInfo go the other way: they split the cookie string
 * stored for a URL into a map and read fields out of it. The class keeps no fields, so all state
 * lives in the process-wide CookieManager.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class CookieHelper {
    /**
     * Returns true only when a cookie string already exists for a trusted URL; it then pulls the
     * token and nick out of it, rebuilds a signed map around them and writes that map back. A null
     * context, an untrusted URL or an empty cookie string returns false and writes nothing.
     */
    public static boolean refreshCookies(Context ctx, String url) {
        if (ctx != null && UrlHostChecker.isTrustedUrl(url)) {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (TextUtils.isEmpty(cookie)) {
                return false;
            }
            String[] pairs = cookie.split(StringDecoderB.decryptString(new byte[]{}, 155));
            String token = "";
            String nick = "";
            for (String pair : pairs) {
                if (TextUtils.isEmpty(pair)) continue;
                // A pair whose split does not give exactly two parts is skipped; because
                // String.split drops trailing empty strings, a key with an empty value gives one
                // part and is skipped too. If a key appears twice, the later pair overwrites the
                // earlier one.
                String[] keyValue = pair.split(StringDecoder.decryptString(new byte[]{}, 206));
                if (keyValue.length != 2) continue;
                // Keys are trimmed so whitespace left by the pair split does not stop a match,
                // while values are kept untrimmed.
                if (TextUtils.equals(keyValue[0].trim(), StringDecoder.decryptString(new byte[]{}, 26))) {
                    token = keyValue[1];
                } else if (TextUtils.equals(keyValue[0].trim(), StringDecoder.decryptString(new byte[]{}, 176))) {
                    nick = keyValue[1];
                }
            }
            // When the URL contains a decoded marker, the refreshed cookies go to a fixed decoded
            // URL instead of the URL they were read from.
            String targetUrl = url.contains(StringDecoder.decryptString(new byte[]{}, 131)) ? StringDecoderB.decryptString(new byte[]{}, 67) : url;
            // A token or nick that was not found is passed as an empty string here, whereas the
            // fallback in setCommonCookies passes null.
            CookieHelper.writeCookies(targetUrl, CookieHelper.buildCookieMap(ctx, token, nick));
            return true;
        }
        return false;
    }

    /**
     * If refreshCookies had nothing to refresh, the map starts as a freshly signed one with no
     * token or nick. Otherwise it starts empty, because refreshCookies has already written the
     * signed fields.
     */
    public static void setCommonCookies(Context ctx, String url) {
        if (ctx == null || !UrlHostChecker.isTrustedUrl(url)) {
            return;
        }
        HashMap<String, String> cookieMap = new HashMap<String, String>();
        if (!CookieHelper.refreshCookies(ctx, url)) {
            cookieMap = CookieHelper.buildCookieMap(ctx, null, null);
        }
        // Every entry added from here on is put into the map after buildCookieMap computed its
        // signature, so none of them is part of the signed set.
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 66), sdkInt);
        String release = Build.VERSION.RELEASE;
        cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 164), release);
        String packageName = ctx.getPackageName();
        cookieMap.put(StringDecoder.decryptString(new byte[]{}, 197), packageName);
        // A query parameter is copied into a cookie only when the URL contains a decoded marker
        // and the parsed query map holds the checked decoded key.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decryptString(new byte[]{}, 200))) {
            Map<String, String> queryMap = UrlHelpers.getUriQueryMap(url);
            if (queryMap != null && queryMap.containsKey(StringDecoderB.decryptString(new byte[]{}, 93))) {
                String queryValue = queryMap.get(StringDecoder.decryptString(new byte[]{}, 216));
                cookieMap.put(StringDecoder.decryptString(new byte[]{}, 85), queryValue);
            }
        }
        String zero = String.valueOf(0);
        cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 245), zero);
        String packageVersion = Helpers.formatPackageVersion(ctx);
        cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 213), packageVersion);
        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        cookieMap.put(StringDecoder.decryptString(new byte[]{}, 246), channelInfo);
        // The device-type cookie takes one of two decoded values, depending on the handset check
        // in Helpers.
        String deviceType = Helpers.isVivoMobile() ? StringDecoder.decryptString(new byte[]{}, 210) : StringDecoder.decryptString(new byte[]{}, 70);
        cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 219), deviceType);
        cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 173), StringDecoderB.decryptString(new byte[]{}, 216));
        // All common cookies are written to a fixed decoded URL, not to the url argument.
        CookieHelper.writeCookies(StringDecoderB.decryptString(new byte[]{}, 96), cookieMap);
    }

    /**
     * Reads three decoded keys from the cookies stored for url and passes them to the OrderParams
     * constructor in that order; a missing key gives null.
     */
    public static OrderParams parseAccountInfo(String url) {
        Map<String, String> map = CookieHelper.parseCookieString(url);
        String first = map.get(StringDecoderB.decryptString(new byte[]{}, 167));
        String second = map.get(StringDecoderB.decryptString(new byte[]{}, 255));
        String third = map.get(StringDecoder.decryptString(new byte[]{}, 154));
        return new OrderParams(first, second, third);
    }

    /**
     * Builds a UserAccount from the cookies stored for url, and a missing key leaves that field
     * null. The SSO id is set only when it differs from the user id, so an equal pair, or two
     * nulls, leaves it unset.
     */
    public static UserAccount parseOrderInfo(String url) {
        Map<String, String> map = CookieHelper.parseCookieString(url);
        String token = map.get(StringDecoderB.decryptString(new byte[]{}, 242));
        String description = map.get(StringDecoder.decryptString(new byte[]{}, 36));
        String userId = map.get(StringDecoder.decryptString(new byte[]{}, 92));
        String name = map.get(StringDecoder.decryptString(new byte[]{}, 92));
        String ssoId = map.get(StringDecoderB.decryptString(new byte[]{}, 93));
        // The debug log line carries the user id, the description and the name.
        String logMessage = StringDecoderB.decryptString(new byte[]{}, 105) + userId + StringDecoderB.decryptString(new byte[]{}, 12) + description + StringDecoder.decryptString(new byte[]{}, 121) + name;
        LOG.d(StringDecoderB.decryptString(new byte[]{}, 96), logMessage);
        UserAccount userAccount = new UserAccount();
        userAccount.setName(name);
        userAccount.setUserId(userId);
        userAccount.setDescription(description);
        userAccount.setToken(token);
        if (!TextUtils.equals(ssoId, userId)) {
            userAccount.setSsoId(ssoId);
        }
        return userAccount;
    }

    /**
     * Device ids go in first, followed by the encoded product name, nick, token and the current
     * SystemClock.elapsedRealtime(). The map is signed with UrlSigner.signParams, and the
     * signature entry is put last, so it is not among the signed values.
     */
    private static HashMap<String, String> buildCookieMap(Context ctx, String token, String nick) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        CookieHelper.addDeviceIds(hashMap, ctx);
        String productName = ResourceHelper.encode(Device.getProductName());
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 161), productName);
        String encodedNick = ResourceHelper.encode(nick);
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 157), encodedNick);
        String encodedToken = ResourceHelper.encode(token);
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 5), encodedToken);
        String elapsed = ResourceHelper.encode(String.valueOf(SystemClock.elapsedRealtime()));
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 171), elapsed);
        String signature = UrlSigner.signParams(ctx, hashMap);
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 184), signature);
        return hashMap;
    }

    /**
     * When no cookie exists for url, returns an empty map rather than null, so callers can call
     * get without a check. Each pair that splits into exactly two parts is kept, and a repeated
     * key keeps its last value.
     */
    private static Map<String, String> parseCookieString(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String pair : cookie.split(StringDecoderB.decryptString(new byte[]{}, 109))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValue = pair.split(StringDecoder.decryptString(new byte[]{}, 98));
                if (keyValue.length == 2) {
                    hashMap.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return hashMap;
    }

    /**
     * On API 28 and later, adds the encoded ids from Device.getDeviceAvalidIds. A null result adds
     * two entries with empty values instead, and an IdInfo that is not an ExtendedIdInfo gets an
     * empty value in place of its OAID.
     */
    private static void addDeviceIds(HashMap<String, String> cookieMap, Context ctx) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            IdInfo idInfo = Device.getDeviceAvalidIds(ctx);
            if (idInfo != null) {
                if (idInfo instanceof ExtendedIdInfo) {
                    String oaid = ResourceHelper.encode(((ExtendedIdInfo) idInfo).getOaid());
                    cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 136), oaid);
                } else {
                    cookieMap.put(StringDecoder.decryptString(new byte[]{}, 33), "");
                }
                String vaid = ResourceHelper.encode(idInfo.getVaid());
                cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 175), vaid);
            } else {
                cookieMap.put(StringDecoder.decryptString(new byte[]{}, 213), "");
                cookieMap.put(StringDecoderB.decryptString(new byte[]{}, 195), "");
            }
        }
        if (ctx == null) return;
        // The IMEI is added only below API 29 and only when a decoded flag in the default
        // SharedPreferences is true. The null check just above keeps a null context away from
        // PreferenceManager.
        if (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(StringDecoder.decryptString(new byte[]{}, 20), false) && sdkInt < Build.VERSION_CODES.Q) {
            String imei = ResourceHelper.encode(Device.getImei(ctx));
            cookieMap.put(StringDecoder.decryptString(new byte[]{}, 135), imei);
        }
    }

    /**
     * Does nothing for a null url or for a null or empty map. Cookie acceptance is switched on
     * before writing. Each entry becomes a separate setCookie call built from the key, a decoded
     * separator, the value and a decoded suffix.
     */
    private static void writeCookies(String url, Map<String, String> cookies) {
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            StringBuilder sb = new StringBuilder();
            String cookieValue = sb.append(key).append(StringDecoder.decryptString(new byte[]{}, 145)).append(value).append(StringDecoder.decryptString(new byte[]{}, 181)).toString();
            cookieManager.setCookie(url, cookieValue);
        }
    }

    /**
     * removeAllCookies and flush need API 21. The null argument means no callback is told when
     * removal finishes, and flush pushes the cleared state to persistent storage.
     */
    @TargetApi(value=21)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Returns whatever CookieManager holds for url, which is null when there is no cookie.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

}
