package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.device.UidInfoReader;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Builds the device token that DeviceIdManager posts to the anti-fraud server: the vendor OAID, the uid name
 * and, when enhanced, the local ids; keeps the last token as the cached id.
 */
public final class DeviceIdProvider {
    /** getDeviceId flags. */
    static final int FLAG_SANDBOX = 1;
    static final int FLAG_ENHANCED = 2;
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    private volatile String cachedId;

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getCachedId() {
        return cachedId;
    }

    public String getDeviceId(int flags) {
        DeviceInfo info = new DeviceInfo();
        info.setSandbox((flags & FLAG_SANDBOX) != 0);
        info.setOaid(new com.vivo.mobilead.antifraud.deviceid2.DeviceIdManager(ContextHolder.context).getId());
        UidInfoReader.reportUidInfo(info);
        if ((flags & FLAG_ENHANCED) != 0) {
            DeviceIdStore.getInstance().fillInfo(info);
        }
        cachedId = info.toJsonObject().toString();
        return cachedId;
    }
}
