/*
 * Builds the parameter map for device reports and sends it through DataLoader, using a
 * process-wide singleton that owns a background HandlerThread and a lazily created install
 * identifier. collectAndReport calls fillDeviceInfo, which writes account, app, OS and SDK fields
 * into the map and then calls fillDeviceIds to add device and advertising identifiers. The filled
 * map then goes to DataLoader.load under one of two request names chosen by reqType. The
 * identifier comes from getUniqueId, which reads ChannelStore first and only generates a UUID when
 * nothing is stored there, writing it back so later calls reuse it.
 */
package com.vivo.unionsdk.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class DeviceInfoCollector {
    /**
     * Created once by getInstance and holds the application context, so it does not keep an
     * Activity alive.
     */
    private static DeviceInfoCollector instance;
    private Context appContext;
    /**
     * Bound to the looper of the HandlerThread started in the constructor; callers obtain it
     * through getWorkHandler to run work off the main thread.
     */
    private Handler workHandler;
    /**
     * Cached after the first getUniqueId call; null until then.
     */
    private String uniqueId = null;
    /**
     * Identifier values for which fillDeviceIds adds no device identifiers at all; filled once
     * when the class loads.
     */
    private static final List<String> blockedDeviceIds = new ArrayList<String>() {
        {
            add(StringDecoder.decryptString(new byte[]{}, 216));
            add(StringDecoder.decryptString(new byte[]{}, 94));
            add(StringDecoderB.decryptString(new byte[]{}, 64));
            add(StringDecoderB.decryptString(new byte[]{}, 241));
            add(StringDecoderB.decryptString(new byte[]{}, 196));
            add(StringDecoderB.decryptString(new byte[]{}, 236));
            add(StringDecoderB.decryptString(new byte[]{}, 125));
            add(StringDecoder.decryptString(new byte[]{}, 187));
            add(StringDecoder.decryptString(new byte[]{}, 217));
            add(StringDecoderB.decryptString(new byte[]{}, 176));
            add(StringDecoder.decryptString(new byte[]{}, 36));
            add(StringDecoder.decryptString(new byte[]{}, 65));
        }
    };

    /**
     * Lazily creates the single instance on the first call, which needs a non-null context; later
     * calls ignore the passed context and return the same object.
     */
    public static synchronized DeviceInfoCollector getInstance(Context context) {
        DeviceInfoCollector deviceInfoCollector;
        synchronized (DeviceInfoCollector.class) {
            if (instance == null) {
                instance = new DeviceInfoCollector(context.getApplicationContext());
            }
            deviceInfoCollector = instance;
        }
        return deviceInfoCollector;
    }

    private DeviceInfoCollector(Context context) {
        this.appContext = context;
        // getLooper returns null for a thread that is not alive, so start() has to run before the
        // Handler is built.
        HandlerThread handlerThread = new HandlerThread(StringDecoderB.decryptString(new byte[]{}, 117));
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    public Handler getWorkHandler() {
        return this.workHandler;
    }

    /**
     * Fills the map in place and sends it; reqType 0 picks the first request name, any other value
     * the second. Note the argument order: userName lands in fillDeviceInfo's userId parameter and
     * userId in its userAlias parameter.
     */
    public static void collectAndReport(HashMap<String, String> hashMap, Context context, int reqType, String pkgName,
            String userName, String userId, boolean needChannel) {
        fillDeviceInfo(hashMap, context, reqType, pkgName, userName, userId, needChannel);
        DataLoader.load(reqType == 0 ? StringDecoder.decryptString(new byte[]{}, 159) : StringDecoder.decryptString(
                new byte[]{}, 208), hashMap, null, null);
    }

    /**
     * Three tiers: the cached field, then the value stored in ChannelStore, then a fresh random
     * UUID that is also stored so later lookups find it. An empty stored string counts as missing.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(this.uniqueId)) {
            this.uniqueId = ChannelStore.getInstance(this.appContext).getStoredUniqueId();
            if (TextUtils.isEmpty(this.uniqueId)) {
                this.uniqueId = UUID.randomUUID().toString();
                ChannelStore.getInstance(this.appContext).setStoredUniqueId(this.uniqueId);
            }
        }
        return this.uniqueId;
    }

    /**
     * Every field is written with put, so existing entries under the same keys are overwritten.
     * When userId is empty the account name comes from the cached account for pkgName, which also
     * replaces userAlias with that account's user id; with no cached account the current account
     * name is used and userAlias stays as passed.
     */
    private static void fillDeviceInfo(HashMap<String, String> infoRequested, Context context, int reqType, String pkgName,
            String userId, String userAlias, boolean needChannel) {
        String accountName;
        // A null map is replaced by a new one, which is filled here but not handed back to the
        // caller.
        HashMap<String, String> hashMap = infoRequested == null ? new HashMap<>() : infoRequested;
        if (TextUtils.isEmpty(userId)) {
            UserAccount account = AccountCache.getInstance().findAccount(pkgName);
            if (account != null) {
                String displayName = account.getDisplayName();
                userAlias = account.getUserId();
                accountName = displayName;
            } else {
                accountName = AccountCache.getInstance().getCurrentAccount();
            }
        } else {
            accountName = userId;
        }
        String productName = Device.getProductName();
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 119), productName);
        String uniqueId = getInstance(context).getUniqueId();
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 163), uniqueId);
        // Epoch milliseconds as a decimal string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 219), timestamp);
        String dateKey = StringDecoderB.decryptString(new byte[]{}, 47);
        try {
            // Date.toString output in the default time zone; a failure is only logged so the
            // remaining fields are still written.
            hashMap.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            String error = th.toString();
            LOG.i(StringDecoder.decryptString(new byte[]{}, 245), error);
        }
        String formatPackageVersion = Helpers.formatPackageVersion(context);
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 235), formatPackageVersion);
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 111),
                String.valueOf(reqType));
        hashMap.put(StringDecoder.decryptString(new byte[]{},
                242), pkgName);
        hashMap.put(StringDecoderB.decryptString(new byte[]{},
                153), StringDecoder.decryptString(new byte[]{}, 33));
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 72),
                accountName);
        hashMap.put(StringDecoder.decryptString(new byte[]{},
                193), userAlias);
        // The app version code field is only added once the SDK initializer reports it is enabled.
        if (SdkInitializer.getInstance().isEnabled()) {
            String appVersionCode = "" + Helpers.getAppVersionCode(context, StringDecoderB.decryptString(new byte[]{}, 119));
            hashMap.put(StringDecoder.decryptString(new byte[]{}, 250), appVersionCode);
        }
        // Android API level as a decimal string, e.g. "28" on Android 9.
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 106), sdkVersion);
        // A fixed decoded prefix followed by the dynamic client's version.
        String clientVersion = StringDecoderB.decryptString(new byte[]{},
                120) + DynamicClientState.getInstance().getClientVersion();
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 92),
                clientVersion);
        if (needChannel) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            hashMap.put(StringDecoder.decryptString(new byte[]{},
                    203), channelInfo);
        }
        // Runs after all other fields are written; it may return early without adding any
        // identifier.
        fillDeviceIds(hashMap, context);
    }

    /**
     * Adds identifiers in stages, and each check can end the method early: a value in the map
     * found in blockedDeviceIds, or equal to either of two listed values while a second map entry
     * is empty, stops before any identifier is added.
     */
    public static void fillDeviceIds(HashMap<String, String> queryArgs, Context context) {
        String vaid;
        String extraId;
        String checkedValue = queryArgs.get(StringDecoderB.decryptString(new byte[]{}, 178));
        if (!TextUtils.isEmpty(checkedValue) && blockedDeviceIds.contains(checkedValue)) {
            LOG.i(StringDecoderB.decryptString(new byte[]{},
                    137), StringDecoder.decryptString(new byte[]{}, 3));
            return;
        }
        String extraValue = queryArgs.get(StringDecoderB.decryptString(new byte[]{}, 67));
        if ((TextUtils.equals(checkedValue, StringDecoderB.decryptString(new byte[]{}, 82)) || TextUtils.equals(checkedValue,
                StringDecoderB.decryptString(new byte[]{}, 136))) && TextUtils.isEmpty(extraValue)) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 143),
                    StringDecoder.decryptString(new byte[]{}, 98));
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 28 and above the identifier set is fetched; when present, the vaid is stored, and
        // the second id is ExtendedIdInfo's oaid, falling back to a value saved in ConfigStore
        // (default empty) when that is empty. With no IdInfo, two entries are written as empty
        // strings instead.
        if (sdkInt >= Build.VERSION_CODES.P) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                vaid = idInfo.getVaid();
                queryArgs.put(StringDecoderB.decryptString(new byte[]{},
                        104), vaid);
                extraId = "";
                if (idInfo instanceof ExtendedIdInfo) {
                    extraId = ((ExtendedIdInfo) idInfo).getOaid();
                }
                String resolvedId = (TextUtils.isEmpty(extraId) ? new ConfigStore(context).getString(StringDecoder
                        .decryptString(new byte[]{}, 28), "") : extraId);
                queryArgs.put(StringDecoder.decryptString(new byte[]{},
                        191), resolvedId);
            } else {
                queryArgs.put(StringDecoderB.decryptString(new byte[]{}, 228), "");
                queryArgs.put(StringDecoder.decryptString(new byte[]{}, 10), "");
            }
        }
        // IMEI is only added below API 29, with a non-null context and a default-preferences flag
        // set to true; e.g. on API 28 with the flag unset the method returns here.
        if (context == null || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoderB
                .decryptString(new byte[]{},
                        160), false) || sdkInt >= Build.VERSION_CODES.Q) {
            return;
        }
        String imei = Device.getImei(context);
        queryArgs.put(StringDecoder.decryptString(new byte[]{},
                171), imei);
    }
}
