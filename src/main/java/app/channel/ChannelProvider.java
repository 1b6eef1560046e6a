/*
 * Resolves an install channel string by trying three sources in turn: HumeSDK, then TurboHelper,
 * then the channel block read by ChannelReader from the installed APK file. Each reader rejects
 * values over 30 characters and stores the unstripped value in rawChannel. Each also drops a
 * numeric suffix that follows a single underscore. resolveChannel caches the stripped result in
 * channel, and getCachedChannel caches rawChannel. Both work on the shared instance from
 * sharedInstance, so after the first call the cached field is returned without reading again.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

import app.device.util.Logger;

import app.cache.BaseCache;

/**
 * 获取渠道号
 */
public class ChannelProvider extends BaseCache {
    /**
     * Holds the stripped channel. Null means not yet resolved, and once resolveChannel has run it
     * is never null.
     */
    public String channel = null;
    /**
     * Holds the unstripped value from whichever reader last got past its length check. A later
     * reader in the chain overwrites it, and a reader returning a marker or "" leaves it alone.
     */
    public String rawChannel = null;

    /**
     * Returns "" when the context is null, when HumeSDK yields an empty value, or when HumeSDK
     * throws. Example: "abc_12" stores "abc_12" in rawChannel and returns "abc"; "abc_x" and
     * "a_b_1" come back unchanged.
     */
    public final String readHumeChannel(Context context) {
        String channel = "";
        try {
            if (context != null) {
                channel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    return "";
                } else if (channel.length() <= 0) {
                    return channel;
                }
                // More than 30 characters returns the marker "error_csj" without touching
                // rawChannel. resolveChannel sees this as a non-empty channel and stops there.
                if (channel.length() > 30) {// 渠道号过长兜底
                    return "error_csj";
                }
                rawChannel = channel;
                if (channel.contains("_")) {
                    // Only exactly two parts qualify. "a_b_1" splits into three, and "abc_" splits
                    // into one because split drops trailing empty strings.
                    String[] arr = channel.split("_");
                    if (arr.length == 2) {
                        try {
                            // This serves only as a check. "12" and "-3" parse, so "abc_-3"
                            // becomes "abc". "v1" throws and leaves the channel whole.
                            Integer.parseInt(arr[1]);
                            channel = channel.split("_")[0];
                        } catch (Exception e) {
                            // 如果不是int值 不替换
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Same flow as readHumeChannel but reads through TurboHelper, and an over-long value returns
     * the marker "error_kuaishou".
     */
    public final String readKuaishouChannel(Context context) {
        String channel = "";
        try {
            if (context != null) {
                channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    return "";
                } else if (channel.length() <= 0) {
                    return channel;
                }
                if (channel.length() > 30) {// 渠道号过长兜底
                    return "error_kuaishou";
                }
                rawChannel = channel;
                if (channel.contains("_")) {
                    String[] arr = channel.split("_");
                    if (arr.length == 2) {
                        try {
                            Integer.parseInt(arr[1]);
                            channel = channel.split("_")[0];
                        } catch (Throwable e) {
                            // 如果不是int值 不替换
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns ApplicationInfo.sourceDir, the installed APK path. It returns null when the info is
     * null or anything throws; a null context throws NullPointerException and also ends in null.
     */
    public static String getApkSourceDir(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the v2 signature block first and falls to v1 only when v2 returns null, so an empty v2
     * string is not retried with v1. Over 30 characters yields "" instead of a marker, so
     * resolveChannel treats it as no channel.
     */
    public final String readChannelFromFile(File apkFile) {
        String channel = "";
        try {
            channel = ChannelReader.getChannelByV2(apkFile);
            if (channel == null) {
                channel = ChannelReader.getChannelByV1(apkFile);
            }
            if (TextUtils.isEmpty(channel)) {
                return "";
            } else if (channel.length() > 30) {// 渠道号过长兜底
                return "";
            }
            rawChannel = channel;
            if (channel.contains("_")) {
                String[] arr = channel.split("_");
                if (arr.length == 2) {
                    try {
                        Integer.parseInt(arr[1]);
                        channel = channel.split("_")[0];
                    } catch (Throwable e) {
                        // 如果不是int值 不替换
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns "" when no APK path is available.
     */
    public final String readChannelFromApk(Context context) {
        String apkFilePath = getApkSourceDir(context);
        if (apkFilePath != null) {
            return readChannelFromFile(new File(apkFilePath));
        }
        return "";
    }

    /**
     * Returns the instance that BaseCache keeps for this class.
     */
    public static ChannelProvider sharedInstance() {
        return (ChannelProvider) BaseCache.getInstance(ChannelProvider.class);
    }

    /**
     * Fills rawChannel on first use by running resolveChannel. If channel was already resolved,
     * that call reads nothing, so a still-null rawChannel is turned into "".
     */
    public String getCachedChannel(Context context) {
        if (rawChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    /**
     * Runs the chain only while channel is null. Each later source is tried only when the previous
     * result is empty. Example: Hume gives "", then TurboHelper gives "ks_7", which returns "ks"
     * and skips the APK read.
     */
    public String resolveChannel(Context context) {
        if (channel == null) {
            channel = readHumeChannel(context);
            Logger.log("ext-cr", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readKuaishouChannel(context);
            }
            Logger.log("ext-cr", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readChannelFromApk(context);
            }
            Logger.log("ext-cr", "gdt_channel: " + channel);
            // The literal text "null" from any source counts as no channel.
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            // Leaves channel non-null, so later calls return the cached value, even "", without
            // reading again.
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        Logger.log("ext-cr", "channel: " + channel);
        return channel;
    }
}
