/*
 * A single process-wide instance is made lazily with double-checked locking on a volatile field,
 * and it keeps only the application context, so no activity is held. Its getters read display
 * metrics, memory, locale, time zone and the agent property fresh on each call, while the OAID and
 * support code come from DeviceIdProvider. The static read methods each build a new ProviderClient
 * and query one column, caching nothing.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.provider.ProviderClient;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device facts sent with ad requests (screen, memory, language, zone, agent), and the
 * vendor id provider's answers (OAID, VAID, support code).
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Width and height joined by '*', for example "1080*2400".
     */
    public String getResolution() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // The result is an empty string when the http.agent property is unset.
        return agent == null ? "" : agent;
    }

    /**
     * The device id the SDK may read: the OAID when the id services gave one.
     */
    public String getDevId() {
        String oaid = DeviceIdProvider.getInstance().getOaid();
        // A null OAID becomes an empty string, so callers never get null.
        return oaid == null ? "" : oaid;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, MemoryInfo keeps its default values, so total and available memory
        // both read 0.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    public long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    public long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 1 when the vendor id provider says it supports ids, else 0.
     */
    public int getVaidStatus() {
        return DeviceIdProvider.getInstance().getSupportCode() == 1 ? 1 : 0;
    }

    public static String readOaid(Context context) {
        return new ProviderClient(context).queryColumn(0, null);
    }

    public static String readVaid(Context context) {
        // Unlike the other two reads, this one passes the host's package name to the query.
        return new ProviderClient(context).queryColumn(1, context.getPackageName());
    }

    public static String readSupportCode(Context context) {
        return new ProviderClient(context).queryColumn(5, null);
    }
}
