package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.adpopup.PopupController;
import app.device.util.Logger;

/**
 * The anti-fraud SDK's front door: keeps the options, starts the local id and the server device-id request.
 */
public final class VivoAntiFraud {
    private static final String TAG = "VivoAntiFraud";

    /**
     * The anti-fraud server: this SDK's one address setting (host, then path). The code names none,
     * so it stays unset; tests point it at a MockWebServer.
     */
    public static String serverHost;
    public static String serverPath = "";

    public static VivoOption option;
    private static IDeviceIdCallback serverIdCallback;

    public static void init(Context context, VivoOption vivoOption, IDeviceIdCallback callback) {
        ContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        serverIdCallback = callback;
        try {
            DeviceIdStore.getInstance().init(vivoOption.getAppId(), vivoOption.getToken());
        } catch (Throwable e) {
            // the local id sources after the first one name their files by hidden strings (stripped data)
            Logger.log(TAG, "local id sources stop early: " + e);
        }
        DeviceIdManager.getInstance().requestDeviceId(callback, true);
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** The app's settings for the SDK: app id and token from the manifest meta-data, the server setting. */
    public static final class VivoOption {
        private final String appId;
        private final String token;
        private final Set<String> blockedKeys = new HashSet<String>();

        public VivoOption(Context context) {
            appId = Objects.toString(PopupController.getInstance().getString("antifraud_app_id"), "");
            token = Objects.toString(PopupController.getInstance().getString("antifraud_token"), "");
        }

        public boolean isRequestEnabled() {
            return true;
        }

        public boolean isSandbox() {
            return false;
        }

        public String getRequestHost() {
            return serverHost;
        }

        public String getRequestPath() {
            return serverPath;
        }

        public Set<String> getBlockedKeys() {
            return blockedKeys;
        }

        public String getAppId() {
            return appId;
        }

        public String getToken() {
            return token;
        }
    }
}
