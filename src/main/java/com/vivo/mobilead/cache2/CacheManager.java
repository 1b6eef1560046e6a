/*
 * Keeps an index of downloaded files in memory and in an append-only text log under the app cache
 * directory, and moves, expires and evicts those files. initCache must run first: it replays the
 * log into the entries map, creates the cache directory and trims the cache. cacheFile then
 * registers each finished download under a key hashed from its URL and moves the file to its cache
 * location. Each status change is appended to the log as one line. Work that changes the map and
 * log is serialized on one lock object, while checkCache reads the map without it.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.cache3.FileCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class CacheManager {
    /**
     * Eagerly created single instance; the constructor is private, so getInstance is the only way
     * to reach it.
     */
    private static CacheManager instance = new CacheManager();
    /**
     * A zero-length array used only as the monitor for cacheFile and initCache.
     */
    private static final byte[] lock = new byte[0]; // for lock

    /**
     * Upper bound for the sum of entry sizes, 3000 * 1024 = 3,072,000 by default; trimCache
     * compares it with sizes in whatever units callers pass.
     */
    private long maxSize = 3000 * 1024;
    /**
     * Age limit in milliseconds, three days = 259,200,000 by default, which still fits in int
     * arithmetic.
     */
    private long expireTime = 1000 * 60 * 60 * 24 * 3;
    /**
     * Entries keyed by the URL hash. Insertion order decides which entries trimCache evicts first,
     * and re-putting an existing key keeps its old position.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Sum of the sizes of unexpired entries, recomputed by every trimCache call.
     */
    private long totalSize;

    private CacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Moves the file at the getCacheFilePath location to the getCachePath location. Returns false
     * when the source is missing, the rename fails or anything throws, and callers then skip
     * registering the entry.
     */
    private boolean backupFile(Context context, String url) {
        try {
            File src = new File(getCacheFilePath(context, url));
            File dst = new File(getCachePath(context, url));
            return src.exists() && src.renameTo(dst);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delegates the size check to DownloadUtils and deletes the file by URL on a mismatch, so a
     * false result also means the file is gone.
     */
    public boolean verifyFile(Context context, String url, long size) {
        if (!DownloadUtils.isFileSizeMatch(context, url, size)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 缓存文件
     *
     * @param context
     * @param url
     */
    public boolean cacheFile(Context context, String url, long size) {
        // Rejects a null context, an empty URL or a non-positive size before doing any work.
        if (context == null || TextUtils.isEmpty(url) || size <= 0) {
            return false;
        }
        String fileName = DownloadUtils.encodeName(url);
        // The hashed URL is the map key, so repeated downloads of one URL share a single entry.
        String key = FileCache.getInstance().hashKey(url);
        final CacheEntry entry = createEntry(fileName, key, size);

        synchronized (lock) {
            // Trimming first frees expired and excess space before the new entry is counted.
            trimCache(context);

            CacheEntry entryExisted = entries.get(key);
            String status;
            if (entryExisted != null) {
                // Sizes that differ by 10 or more mean a different file. The old entry is logged
                // with its own status and its file is deleted, then the new download is moved in.
                if (!isCloseTo(entryExisted.size, size)) {
                    entryExisted.status = StringDecoder.decode(new byte[]{}, 169);
                    entryExisted.timestamp = System.currentTimeMillis();
                    deleteCacheFile(context, fileName);

                    appendEntry(context, entryExisted);

                    if (!backupFile(context, url)) {
                        return false;
                    }
                    status = StringDecoder.decode(new byte[]{}, 98);
                    putEntry(entry, status, key, context);
                } else {
                    // Close sizes are treated as the same file, so only the entry and its log line
                    // are refreshed and no file is moved.
                    status = StringDecoder.decode(new byte[]{}, 217);
                    putEntry(entry, status, key, context);
                }
            } else {
                // A URL with no entry yet is registered only if its file can be moved into place.
                if (!backupFile(context, url)) {
                    return false;
                }
                status = StringDecoderB.decode(new byte[]{}, 223);
                putEntry(entry, status, key, context);
            }
        }
        return true;
    }

    public void initCache(Context context) {
        // Sets the download concurrency to 10 on every initialization, replacing any value set
        // earlier through setConcurrentDownloads.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);

        synchronized (lock) {
            // The log must be replayed before trimming; otherwise trimCache sees an empty map and
            // returns at once.
            loadIndex(context, entries);
            ensureCacheDir(context);
            trimCache(context);
        }
    }

    /**
     * Updates the map before the log so both hold the same status; any entry already stored under
     * the key is replaced.
     */
    private void putEntry(final CacheEntry entry, String status, String key, Context context) {
        entry.status = status;
        entries.put(key, entry);
        appendEntry(context, entry);
    }

    /**
     * 设置缓存时间
     *
     * @param minutes
     */
    public void setExpireMinutes(int minutes) {
        // Any non-positive value falls back to one minute. For example, 30 gives 30 * 60 * 1000 =
        // 1,800,000 ms, computed in long so large values do not overflow.
        if (minutes <= 0) {
            expireTime = 60 * 1000;
        } else {
            expireTime = minutes * 60 * 1000L;
        }
    }

    /**
     * Returns an empty string for a null context or an empty URL. Otherwise it returns a path
     * under the app cache directory, or under external storage below Android N when that lookup
     * does not throw.
     */
    private String getCachePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 29) + DownloadUtils.encodeName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoderB.decode(new byte[]{}, 64)
                        + StringDecoderB.decode(new byte[]{}, 226) + DownloadUtils.encodeName(url);
            } catch (Exception e) {
                // keep the path under the app cache directory
            }
        }
        return path;
    }

    private void trimCache(Context context) {
        // entries is final and never null, so only the empty case returns early.
        if (entries == null || entries.size() == 0) {
            return;
        }

        // check expired cache
        totalSize = 0;
        Iterator<Map.Entry<String, CacheEntry>> expiredIterator = entries.entrySet().iterator();
        while (expiredIterator.hasNext()) {
            CacheEntry entry = expiredIterator.next().getValue();
            if (entry == null) {
                continue;
            }
            // An expired entry leaves the map only when its file is deleted. If the deletion
            // fails, the entry stays but is not added to totalSize.
            if (System.currentTimeMillis() - entry.timestamp > expireTime) {
                if (deleteCacheFile(context, entry.fileName)) {
                    entry.status = StringDecoderB.decode(new byte[]{}, 252);
                    entry.timestamp = System.currentTimeMillis();
                    appendEntry(context, entry);
                    expiredIterator.remove();
                }
            } else {
                totalSize = totalSize + entry.size;
            }
        }

        int count = entries.size();
        // Eviction runs only when more than one entry remains, so a single oversized entry is
        // kept.
        if (totalSize > maxSize && count > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next().getValue();
                if (entry == null) {
                    continue;
                }
                // Deletes in insertion order until the sum fits or one entry is left, skipping
                // entries whose file cannot be deleted. For example, with a 3,072,000 limit and
                // entries of 2,000,000 and 1,500,000, the first entry is deleted, the sum drops to
                // 1,500,000 and the loop stops.
                if (deleteCacheFile(context, entry.fileName)) {
                    iterator.remove();
                    count--;

                    entry.timestamp = System.currentTimeMillis();
                    entry.status = StringDecoder.decode(new byte[]{}, 113);
                    appendEntry(context, entry);
                    totalSize = totalSize - entry.size;
                    if (totalSize > maxSize && count != 1) {
                        continue;
                    }
                    break;
                }
            }
        } else {
            // When no eviction is needed, the sum is reset to zero instead of kept.
            totalSize = 0;
        }
    }

    /**
     * Reads the map without the lock. Returns true only when an entry has a size within 9 of the
     * given one and DownloadUtils confirms the downloaded file.
     */
    public boolean checkCache(Context context, String url, long size) {
        String key = FileCache.getInstance().hashKey(url);
        CacheEntry entryExisted = entries.get(key);
        if (entryExisted != null && isCloseTo(entryExisted.size, size)) {
            return DownloadUtils.isDownloadedFile(context, url, size);
        }
        return false;
    }

    private boolean deleteCacheFile(Context context, String fileName) {
        // The file is located through DownloadUtils.getTempFilePath, not getCachePath; the result
        // is false when the delete fails or throws.
        String path = DownloadUtils.getTempFilePath(context, fileName);
        File file = new File(path);
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Creates the index file when it is missing. Returns false for a null context or when creation
     * fails, and appendEntry then drops its record.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String path = getIndexFilePath(context);
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception ignored) {
        }
        return false;
    }

    public void setMaxSizeKb(int kb) {
        // Negative values fall back to 1024; any other value, zero included, is stored exactly as
        // given.
        if (kb < 0) {
            maxSize = 1024;
        } else {
            maxSize = kb;
        }
    }

    /**
     * The status is left unset here; putEntry assigns it before the entry is stored.
     */
    private CacheEntry createEntry(String fileName, String key, long size) {
        final CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = key;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * Uses the same location rule as getCachePath, but gives up with an empty path if the external
     * storage lookup throws. mkdirs also returns false when the directory already exists.
     */
    private boolean ensureCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String path = context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 69);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoderB.decode(new byte[]{}, 253)
                        + StringDecoder.decode(new byte[]{}, 49);
            } catch (Exception e) {
                path = "";
            }
        }

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                return file.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void setConcurrentDownloads(int num) {
        // Clamps the value to 1..50, so 0 becomes 1 and 80 becomes 50.
        if (num < 1) {
            num = 1;
        } else if (num > 50) {
            num = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(num);
    }

    private String getCacheFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Path inside the app cache directory where backupFile expects the newly downloaded file.
        return context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 136) + DownloadUtils.encodeName(url);
    }

    private String getIndexFilePath(@NonNull Context context) {
        return context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 28)
                + StringDecoder.decode(new byte[]{}, 128);
    }

    /**
     * Appends one record of status, file name, key, size and timestamp, joined by decoded
     * separators and ended by a decoded terminator. Write errors are swallowed, so the log can
     * miss records the map holds.
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        File indexFile = new File(getIndexFilePath(context));
        if (!ensureIndexFile(context)) {
            return;
        }
        String indexInfo = entry.status + StringDecoder.decode(new byte[]{}, 10) + entry.fileName
                + StringDecoderB.decode(new byte[]{}, 171) + entry.key
                + StringDecoder.decode(new byte[]{}, 137) + entry.size
                + StringDecoderB.decode(new byte[]{}, 114) + entry.timestamp;
        Writer writer = null;
        try {
            // Append mode keeps the file a log of every status change, which loadIndex later
            // replays in order.
            writer = new FileWriter(indexFile, true);
            indexInfo = indexInfo + StringDecoder.decode(new byte[]{}, 228);
            writer.write(indexInfo);
        } catch (Exception ignored) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The parameter shadows the field; initCache passes the field itself.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }
        File indexFile = new File(getIndexFilePath(context));
        if (!indexFile.exists()) {
            ensureIndexFile(context);
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(indexFile));
            String line;
            int entryLineSize = 0;
            while ((line = reader.readLine()) != null) {
                // An empty line ends the replay, so any records after it are ignored.
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                entryLineSize++;
                CacheEntry entry = parseEntry(line);
                // Lines with a missing field, or a non-positive size or timestamp, are skipped
                // without ending the replay.
                if (!isEntryValid(entry)) {
                    continue;
                }
                String status = StringDecoder.decode(new byte[]{}, 209);
                // Two status values mark an entry as removed. Any other status puts the entry, so
                // later lines override earlier ones for the same key.
                if (status.equals(entry.status)) {
                    entries.remove(entry.key);
                } else {
                    status = StringDecoder.decode(new byte[]{}, 104);
                    if (status.equals(entry.status)) {
                        entries.remove(entry.key);
                    } else {
                        entries.put(entry.key, entry);
                    }
                }
            }
            // rewrite the index with only the current entries once it grows large
            if (entryLineSize > 500 && entries.size() > 0) {
                // After the old log is deleted and recreated empty, each live entry is written
                // once with a single status. For example, 600 lines covering 20 entries shrink to
                // 20.
                if (indexFile.delete() && ensureIndexFile(context)) {
                    for (String key : entries.keySet()) {
                        CacheEntry entry = entries.get(key);
                        if (entry == null) {
                            continue;
                        }
                        entry.status = StringDecoder.decode(new byte[]{}, 106);
                        appendEntry(context, entry);
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Any read error is swallowed, leaving the entries parsed so far in the map.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Used by loadIndex to reject partial or unparsable records; a zero left by a failed number
     * parse fails the size and timestamp checks.
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        return !TextUtils.isEmpty(entry.status)
                && !TextUtils.isEmpty(entry.fileName)
                && !TextUtils.isEmpty(entry.key)
                && entry.size > 0
                && entry.timestamp > 0;
    }

    /**
     * parse line to entry
     *
     * @param content
     */
    private CacheEntry parseEntry(String content) {
        CacheEntry entry = null;
        // String.split treats the decoded separator as a regular expression and never returns
        // null.
        String[] items = content.split(StringDecoderB.decode(new byte[]{}, 233));
        if (items == null) {
            return null;
        }
        entry = new CacheEntry();
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Fields are taken by position. An empty item leaves its field unset, and items beyond
            // the fifth are ignored.
            switch (i) {
                case 0:
                    entry.status = item;
                    break;
                case 1:
                    entry.fileName = item;
                    break;
                case 2:
                    entry.key = item;
                    break;
                case 3:
                    // A number that fails to parse leaves size at 0, which isEntryValid rejects.
                    try {
                        entry.size = Long.parseLong(item);
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    try {
                        entry.timestamp = Long.parseLong(item);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
        return entry;
    }

    private boolean isCloseTo(long sizeA, long sizeB) {
        // True when the sizes differ by less than 10; for sizeB 100, any sizeA from 91 to 109
        // qualifies.
        return sizeA > sizeB - 10 && sizeA < sizeB + 10;
    }
}
