/*
 * Keeps one process-wide CacheServer behind a singleton. init builds it once from a Context,
 * choosing a cache directory and optional file-count and size limits. The instance methods then
 * pass put, get, getEntry, remove and clear on to that server. The server and the initialized flag
 * are static, so every CacheManager shares them. Until init has built the server, the methods do
 * nothing: get returns an empty string and getEntry returns null.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.cacheserver.CacheEntry;
import com.vivo.mobilead.cacheserver.CacheServer;
import com.vivo.mobilead.cacheserver.CacheValue;
import com.vivo.mobilead.util.AdConfig;

import java.io.File;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class CacheManager {
    private static CacheServer cache;
    private static boolean initialized;

    /**
     * The JVM creates INSTANCE when this holder class is first loaded, which happens on the first
     * getInstance call, so creation is lazy and needs no explicit locking.
     */
    public static class InstanceHolder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Callers must handle null, since this returns null until init has set the flag.
     */
    public static CacheServer getCache() {
        if (!initialized) {
            return null;
        }
        return cache;
    }

    public void remove(String key) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            cache.remove(key);
        }
    }

    /**
     * Synchronized and guarded by the flag, so only the first call builds the server and later
     * calls are ignored even if they pass different capacities. The flag is set before createCache
     * runs, so if the build throws, later init calls still do nothing.
     */
    public synchronized void init(Context context, int diskCapacity, int memCapacity) {
        if (!initialized) {
            initialized = true;
            context.getApplicationContext();
            cache = createCache(context, diskCapacity, memCapacity);
        }
    }

    /**
     * Zero or negative limits leave the builder's defaults in place. For example, createCache(ctx,
     * 0, 1024) sets only maxSize, to 1024.
     */
    private static CacheServer createCache(Context context, int dc, int mc) {
        CacheServer.Builder builder = new CacheServer.Builder(context).cacheDir(resolveCacheDir(context));
        if (dc > 0) {
            builder.maxFileCount(dc);
        }
        if (mc > 0) {
            builder.maxSize((long) mc);
        }
        return builder.build();
    }

    public void put(String key, CacheValue value) {
        CacheServer cache2 = cache;
        if (cache2 != null && value != null) {
            cache2.put(key, value);
        }
    }

    public String get(String key) {
        CacheServer cache2 = cache;
        if (cache2 != null) {
            return cache2.get(key, true);
        }
        return "";
    }

    public CacheEntry getEntry(String key) {
        CacheServer cache2 = cache;
        if (cache2 != null) {
            return cache2.getEntry(key);
        }
        return null;
    }

    public void clear() {
        CacheServer cache2 = cache;
        if (cache2 != null) {
            cache2.clear();
        }
    }

    // External cache is used only when storage access is granted and the config allows it
    private static File resolveCacheDir(Context context) {
        // Below API 23 there are no runtime permissions, so permGranted is true. From API 23 both
        // checked permissions must be granted.
        int sdk = Build.VERSION.SDK_INT;
        boolean permGranted = sdk < Build.VERSION_CODES.M || context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 69)) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 11)) == PackageManager.PERMISSION_GRANTED;
        // From API 30 the all-files-access check decides instead of permGranted. Either way, the
        // config switch must also be on.
        boolean useExternal = AdConfig.getInstance().isExternalCacheEnabled() && (sdk >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : permGranted);
        // Any exception while building the external or internal path falls back to a file under
        // the internal cache directory.
        try {
            if (useExternal) {
                return new File(context.getExternalCacheDir(), StringDecoderB.decode(new byte[]{}, 105));
            }
            return new File(context.getCacheDir(), StringDecoderB.decode(new byte[]{}, 233));
        } catch (Exception e) {
            return new File(context.getCacheDir(), StringDecoder.decryptString(new byte[]{}, 148));
        }
    }
}
