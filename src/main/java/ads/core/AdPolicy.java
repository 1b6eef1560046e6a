/*
 * Decides whether a cached ad is stale and how an ad's install state maps to a status code. Expiry
 * converts the item's wall-clock timestamp onto the SystemClock.elapsedRealtime timeline, adds the
 * smaller positive of its TTL and an experiment-supplied cache time in minutes, and compares the
 * sum with the current elapsed time. Other helpers classify ads by type, subtype or JSON fields,
 * check package installation, and match URL hosts against configured values.
 */
package ads.core;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

import app.pkg.PackageVisibilityChecker;

import app.exp.ExpApi;

import model.AdItem;
import ads.model.AdPlacement;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import app.ads.Config;

import ads.config.AdConfig;

import app.install.PackageInstallChecker;

import org.json.JSONObject;

public class AdPolicy {

    public static boolean isAdExpired(AdItem adItem) {
        long expireTime = getExpireTime(adItem);
        return isExpired(expireTime);
    }

    public static long getExpireTime(AdItem adItem) {
        long baseTime = getBaseTime(adItem);
        String adSpaceId = adItem.getAdSpaceId();
        AdPlacement placement = adItem.getPlacement();
        AdConfig config = adItem.getConfig();
        // Cache minutes come from ExpApi through resolveSlot; the item's own TTL is weighed
        // against them next.
        int aetValue = resolveSlot(adSpaceId, placement, config);
        // TTL is passed as the first argument, so a TTL of 30 with a cache value of 0 yields 30
        // minutes.
        int cacheTime = minPositive(adItem.getTtl(), aetValue);
        // cacheTime * 60 is evaluated in int before widening to long; 30 minutes adds 1,800,000 ms
        // to the base.
        return baseTime + cacheTime * 60 * 1000L;
    }

    public static int resolveStatus(Context context, JSONObject jsonObject) {
        // The three flags choose where the package name is read from, with the ad flag first, then
        // type 25, then code 1000.
        boolean isAd = AdJsonParser.isFlaggedAd(jsonObject);
        boolean isTypeTwentyFive = isTypeTwentyFive(jsonObject);
        boolean isCodeOneThousand = isCodeOneThousand(jsonObject);
        JSONObject appDetail =
                jsonObject.optJSONObject(StringDecoder.decryptString(new byte[]{}, 56));
        String packageName = null;

        if (appDetail != null) {
            packageName =
                    appDetail.optString(StringDecoderB.decryptString(new byte[]{}, 181));
        }

        // Code 1000 counts only when the nested object exists and carries a non-empty package
        // name; missing fields give null or empty and fail here.
        boolean isCodeOneThousandAndHasPackageName =
                isCodeOneThousand && !TextUtils.isEmpty(packageName);

        if (isAd || isTypeTwentyFive || isCodeOneThousandAndHasPackageName) {
            if (isAd) {
                packageName = AdJsonParser.getAdTitle(jsonObject);
            } else if (isTypeTwentyFive) {
                packageName =
                        StringDecoderB.decryptString(new byte[]{}, 111);
            }

            boolean isInstalled =
                    PackageVisibilityChecker.isPackageVisible(context, packageName);

            int operateType =
                    jsonObject.optInt(StringDecoderB.decryptString(new byte[]{}, 163));

            // Installed with operate type 1 gives 2, not installed with type 2 gives 1, and every
            // other combination gives 0.
            if (isInstalled && operateType == 1) {
                return 2;
            } else if (!isInstalled && operateType == 2) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static int minPositive(int timeOffsetMinutes, int cacheTime) {
        // Non-positive values mean unset: (30, 15) gives 15, (0, 15) gives 15, and (0, 0) falls
        // back to 1560 minutes, which is 26 hours.
        if (cacheTime <= 0 || timeOffsetMinutes <= 0) {
            if (cacheTime > 0) {
                return cacheTime;
            } else if (timeOffsetMinutes > 0) {
                return timeOffsetMinutes;
            } else {
                return 26 * 60;
            }
        } else {
            return Math.min(cacheTime, timeOffsetMinutes);
        }
    }

    public static boolean isInstalled(Context context, AdItem adItem) {
        if (adItem.hasAppInfo()) {
            String packageName = adItem.getAppInfo().getPackageName();
            // Any install state other than INSTALLED, as well as an item without app info, yields
            // false.
            if (PackageInstallChecker.getInstance()
                    .getInstallState(context, packageName)
                    == PackageInstallChecker.INSTALLED) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPriorityAd(AdItem adItem) {
        if (adItem == null) {
            return false;
        }

        // Subtype 46 is read from getSubType while type 3 is read from getType, so either field
        // alone qualifies.
        if (!isFortySixAd(adItem) && !isTypeThreeAd(adItem)) {
            return false;
        }

        return true;
    }

    public static boolean isCodeOneThousand(JSONObject jsonObject) {
        // optInt returns 0 for a missing key, so an absent field never matches 1000;
        // isTypeTwentyFive behaves the same way for 25.
        return null != jsonObject && jsonObject.optInt(StringDecoderB.decryptString(new byte[]{}, 130)) == 1000;
    }

    public static boolean isTypeThreeAd(AdItem adItem) {
        if (adItem == null) return false;
        return isTypeThree(adItem.getType());
    }

    public static boolean isTypeThree(int type) {
        return type == 3;
    }

    public static boolean isTypeFortySix(int type) {
        return type == 46;
    }

    public static int getDefaultOne() {
        return 1;
    }

    public static int resolveSlot(String adSpaceId, AdPlacement placement, AdConfig config) {
        // Argument order differs from ExpApi's, with the config first.
        return ExpApi.getAetValue(config, adSpaceId, placement);
    }

    public static boolean isFortySixAd(AdItem adItem) {
        if (adItem == null) return false;
        return isTypeFortySix(adItem.getSubType());
    }

    public static boolean isTypeTwentyFive(JSONObject jsonObject) {
        return null != jsonObject && jsonObject.optInt(StringDecoder.decryptString(new byte[]{}, 82)) == 25;
    }

    public static boolean isSameHost(String url) {
        String channelName = Config.getChannelName();
        String sdkVersion = Config.getSdkVersion();
        String host = Uri.parse(url).getHost();
        // URLs without a host never match; an empty channel name or SDK version is skipped rather
        // than compared.
        if (host == null) return false;

        return host.equals(
                Uri.parse(StringDecoder.decryptString(new byte[]{}, 198)).getHost())
                || (!TextUtils.isEmpty(channelName)
                && host.equals(Uri.parse(channelName).getHost()))
                || (!TextUtils.isEmpty(sdkVersion)
                && host.equals(Uri.parse(sdkVersion).getHost()));
    }

    public static boolean isExpired(long expireTime) {
        long systemTime = SystemClock.elapsedRealtime();
        // A non-positive expire time never expires; the overshoot is logged split into hours,
        // minutes and seconds, so 3,725,000 ms logs as 1, 2, 5.
        if (systemTime > expireTime && expireTime > 0) {
            long deltaTime = systemTime - expireTime;
            GDTLogger.e(
                    String.format(
                            StringDecoderB.decryptString(new byte[]{}, 1),
                            systemTime,
                            expireTime,
                            deltaTime / 3600000,
                            deltaTime / 60000 % 60,
                            deltaTime / 1000 % 60));
            return true;
        }
        return false;
    }

    public static long getBaseTime(AdItem adItem) {
        if (adItem == null) {
            return SystemClock.elapsedRealtime();
        }
        long ts = adItem.getTimestamp();
        // A timestamp ten minutes in the past maps to elapsedRealtime minus 600,000; future
        // timestamps are clamped to now so an ad cannot outlive its TTL.
        if (adItem.hasTimestamp()) {
            if (ts > System.currentTimeMillis()) {
                return SystemClock.elapsedRealtime();
            }
            return ts - System.currentTimeMillis() + SystemClock.elapsedRealtime();
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Public shared map from string keys to long values; ConcurrentHashMap rejects null keys and
     * null values.
     */
    public static final ConcurrentHashMap<String, Long> loadTimestamps =
            new ConcurrentHashMap<>();
}
