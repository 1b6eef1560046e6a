/*
 * Keeps a locally stored key/value configuration and decides on each refresh whether to serve it
 * as is or reload it from the network. init must run before any other instance method, because it
 * creates the store, the listener list and the main-thread handler. refresh queues a listener and
 * skips the fetch when the requested value is already in the stored config or the last update
 * falls within the configured interval. Otherwise it requests the config. Listeners are notified
 * on the main thread and then dropped, so each registration fires in one pass only.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.login.CookieSyncManager;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 配置管理器
 */
public class ConfigManager {

    /**
     * Refresh interval in seconds, used when the store holds no interval value. It is multiplied
     * by millisPerSecond to compare against millisecond timestamps.
     */
    private static long defaultIntervalSeconds = 60;
    private static long millisPerSecond = 1000;

    private ConfigStore store;

    private List<UpdateListener> listeners;

    private Context context;

    private boolean updating;

    private Handler handler;

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // Keeping the application context stops the singleton from holding a shorter-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
        store = new ConfigStore(this.context);
        // A Vector synchronizes each add and clear call, since callers add listeners while the
        // main thread clears them.
        listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Throws NullPointerException if init has not run, because store is only set there.
     */
    public String getConfig(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public void refresh(String configValue, UpdateListener listener) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 17), StringDecoder.decryptString(new byte[]{}, 0) + configValue);

        if (listener != null) {
            listeners.add(listener);
        }

        String configStr = store.getString(StringDecoderB.decryptString(new byte[]{}, 173), "");

        boolean isContained = false;
        // A plain substring test on the stored config string. A null or empty configValue never
        // counts, while any non-empty value that appears anywhere in it, even inside a longer
        // value, does.
        if (!TextUtils.isEmpty(configValue) && configStr.contains(configValue)) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 3), StringDecoderB.decryptString(new byte[]{}, 3));
            isContained = true;
        }

        long lastUpdateTime = ChannelStore.getInstance(context).getLastUpdateTime();
        boolean withinInterval = false;
        try {
            // The stored interval is in seconds and is parsed as an int before being widened to
            // milliseconds; with the default of 60 it becomes 60000. A non-numeric value throws,
            // which leaves withinInterval false so a fetch follows.
            long interval = Integer.parseInt(store.getString(StringDecoder.decryptString(new byte[]{}, 132), String.valueOf(defaultIntervalSeconds))) * millisPerSecond;
            LOG.i(StringDecoder.decryptString(new byte[]{}, 41), StringDecoderB.decryptString(new byte[]{}, 45) + interval);
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 150), StringDecoderB.decryptString(new byte[]{}, 123) + lastUpdateTime);
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 12), StringDecoderB.decryptString(new byte[]{}, 221) + System.currentTimeMillis());

            //「最后更新时间」+「间隔时间」> 当前时间
            if (lastUpdateTime + interval > System.currentTimeMillis()) {
                withinInterval = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecoderB.decryptString(new byte[]{}, 252), StringDecoder.decryptString(new byte[]{}, 248) + e);
        }

        if (isContained || withinInterval) {
            notifyListeners();
            return;
        }

        // When an earlier update exists, listeners get the stored config right away instead of
        // waiting on the network. The posted run clears the list, so the notification after the
        // fetch reaches only listeners added in between.
        if (lastUpdateTime != 0) {
            notifyListeners();
        }

        fetchRemoteConfig(configValue);
    }

    // 在主线程通知监听并清空
    private void notifyListeners() {
        // Posting keeps the callbacks on the main thread and runs them after the current code
        // returns, in the order the posts were made.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onUpdated();
                }
                listeners.clear();
            }
        });
    }

    // 从网络获取配置数据
    private void fetchRemoteConfig(String ckValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decryptString(new byte[]{}, 125), StringDecoder.decryptString(new byte[]{}, 231));
        params.put(StringDecoderB.decryptString(new byte[]{}, 250), ckValue);
        params.put(StringDecoder.decryptString(new byte[]{}, 180), StringDecoderB.decryptString(new byte[]{}, 251));

        // The identifier read from the store is sent only on API 29 and above. A missing value is
        // sent as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConfigStore storeOaid = new ConfigStore(context);
            String oaid = storeOaid.getString(StringDecoderB.decryptString(new byte[]{}, 74), "");
            params.put(StringDecoderB.decryptString(new byte[]{}, 198), oaid);
        }
        String account = CookieSyncManager.getInstance(context).getLastAccount();
        params.put(StringDecoder.decryptString(new byte[]{}, 119), account);
        DataLoader.load(ResourceHelper.CONFIG_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The map comes from ConfigParser. A null map leaves the stored config untouched,
                // but the update time is still recorded, which starts a new interval.
                Map<String, String> configMap = (Map<String, String>) response.getData();
                if (configMap != null) {
                    store.save(configMap);
                }
                notifyListeners();
                ChannelStore.getInstance(context).setLastUpdateTime(System.currentTimeMillis());
                updating = false;
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A failed load still notifies listeners so none is left waiting. It does not
                // update the timestamp, so the next refresh tries again unless the value check
                // matches.
                LOG.i(StringDecoder.decryptString(new byte[]{}, 48), StringDecoder.decryptString(new byte[]{}, 94) + error.toString());
                notifyListeners();
                updating = false;
            }
        }, new ConfigParser(context));
    }

    public interface UpdateListener {

        void onUpdated();

    }

    private ConfigManager() {
    }

    /**
     * The single instance is created when this holder class is first initialized, which the JVM
     * does once.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }

}
