/*
 * Keeps downloaded resources on disk in three size-bounded DiskCache stores, plus a plain
 * directory of extracted files whose paths are held in an in-memory LRU index, all reached through
 * one shared instance. init must run first, because it opens each store under the app cache
 * directory. Until it runs, the store fields stay null and most lookups return null, -1, an empty
 * string or false. Each lookup turns a URL into a key through hashKey, so one URL maps to the same
 * key in every store. Writes copy a stream into entry 0 of one store and commit it; reads open a
 * snapshot of that entry, decode or measure it, then close the stream and the snapshot. Network
 * fetches are handed to FetchTask on ThreadPool.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.Callback;
import com.vivo.mobilead.util.FetchTask;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class FileCache {

    /**
     * Main store, opened with a 20 MB limit; it is the only store read by the bitmap, size, byte
     * and sample lookups.
     */
    private DiskCache mainCache;
    /**
     * Second store, 10 MB; it is written by putSecondary and probed by hasSecondary and
     * getSecondaryCachePath.
     */
    private DiskCache secondaryCache;
    /**
     * Third store, 10 MB; it is written by putThird and probed by hasThird and getThirdCachePath.
     */
    private DiskCache thirdCache;
    /**
     * Maps a hashed key to the absolute path of a file in cacheDir; it holds at most 50 entries,
     * because each entry counts as one.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory behind pathIndex; putFile writes into it and getFilePath looks in it when the
     * index misses.
     */
    private File cacheDir;

    /**
     * Log tag shared by every method here and by the LRU callback through getTag.
     */
    private static final String TAG = StringDecoderB.decryptString(new byte[]{}, 76);

    /**
     * The instance is built when this holder class is first initialized, so it is created lazily
     * and only once by JVM class-init rules.
     */
    public static class SingletonHolder {
        private static final FileCache instance = new FileCache();

        public static FileCache getInstance() {
            return instance;
        }
    }

    public static FileCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Opens nothing, so no store exists until init is called.
     */
    private FileCache() {

    }

    /**
     * Opens the four stores in order; each call replaces the fields, so calling it twice reopens
     * everything. The first three sizes are byte limits, e.g. 20 * 1024 * 1024 = 20971520, while
     * the last value 50 becomes the LRU entry count.
     */
    public void init(Context context) {
        openCache(1, context, StringDecoderB.decryptString(new byte[]{}, 94), 1, 1, 20 * 1024 * 1024L);
        openCache(2, context, StringDecoder.decryptString(new byte[]{}, 68), 1, 1, 10 * 1024 * 1024L);
        openCache(3, context, StringDecoder.decryptString(new byte[]{}, 144), 1, 1, 10 * 1024 * 1024L);
        openCache(4, context, StringDecoder.decryptString(new byte[]{}, 140), 1, 1, 50L);
    }

    /**
     * 创建DiskCache
     */
    private void openCache(int who, Context context, String name, int appVersion, int valueCount, long size) {
        // The path is built by plain concatenation, so any separator must already be part of name.
        File cacheFile = new File(context.getCacheDir().getAbsolutePath() + name);
        // mkdir creates only the last level; if it fails, the exists check below skips opening and
        // the matching field stays null.
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        if (cacheFile.exists()) {
            try {
                // who picks the field to assign; a value outside 1 to 4 opens nothing.
                if (who == 1) {
                    mainCache = DiskCache.open(cacheFile, appVersion, valueCount, size);
                } else if (who == 2) {
                    secondaryCache = DiskCache.open(cacheFile, appVersion, valueCount, size);
                } else if (who == 3) {
                    thirdCache = DiskCache.open(cacheFile, appVersion, valueCount, size);
                } else if (who == 4) {               //用lru Cache缓存文件路径
                    cacheDir = cacheFile;
                    // size is cast to int and used as the maximum number of entries, because the
                    // default LruCache sizeOf counts each entry as 1.
                    pathIndex = new LruCache<String, String>((int) size) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            // Logs the key with its old and new values on every removal, including
                            // replacements.
                            LogUtil.d(FileCache.getTag(), key + StringDecoder.decryptString(new byte[]{}, 160) + oldValue + StringDecoderB.decryptString(new byte[]{}, 4) + newValue);
                            // evicted is true only when an entry is dropped for capacity;
                            // replacing a value or calling remove gives false, so only capacity
                            // eviction deletes the old file.
                            if (evicted) {
                                FileUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Re-indexes files left from earlier runs so getFilePath finds them; with more
                    // than 50 files, later puts evict and delete the earliest-listed ones.
                    for (File f : cacheFile.listFiles()) {
                        pathIndex.put(f.getName(), f.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 20) + e.getMessage());
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 151) + e.getMessage());
            }
        }
    }

    /***
     * 对url做摘要，获得缓存的key值
     * **/
    public String hashKey(String url) {
        // A null or empty URL gives "", and hasEntry rejects that key.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(StringDecoderB.decryptString(new byte[]{}, 58));
            // getBytes uses the platform default charset, so a non-ASCII URL hashes according to
            // that charset.
            mDigest.update(url.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback key is the decimal String.hashCode, e.g. "a" gives "97"; such keys differ
            // in form from hex digest keys.
            cacheKey = String.valueOf(url.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    /***将字节数组转换为十六进制字符串**/
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "ff" instead of "ffffffff".
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits, e.g. 0x0a gives "0a", so each byte yields exactly two characters
            // and the key is twice the digest length.
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }


    /***
     * 从主缓存中读取图片并解码为bitmap*
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        DiskCache.Snapshot snapshot = null;
        if (mainCache == null) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 170));
            return bitmap;
        }
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot == null) {
                return bitmap;
            }
            // Index 0 is used because every store is opened with valueCount 1.
            inputStream = snapshot.getInputStream(0);
            // decodeStream returns null when the bytes are not a decodable image, so a cached
            // non-image also yields null.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 62) + e.getMessage());
        } finally {
            try {
                // The stream is closed before the snapshot that produced it.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 191) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 3) + e.getMessage());
            }
        }
        return bitmap;
    }

    /*** 读取url对应缓存文件的字节内容*****/
    public byte[] readBytes(String url) {
        byte[] resBuffer = null;

        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int available = 0;
        ByteArrayOutputStream bos = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                bos = new ByteArrayOutputStream();
                // The buffer is sized to the entry length recorded by the store, so a single read
                // usually fills it.
                available = (int) snapshot.getLength(0);
                byte[] buffer = new byte[available];
                inputStream.mark(available);
                int len;
                // The loop stops at the first read of 0 or less; for an empty entry the buffer
                // length is 0, the read returns 0, and an empty array is returned.
                while ((len = inputStream.read(buffer, 0, available)) > 0) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                resBuffer = bos.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 210) + e.getMessage());
        } finally {
            // The snapshot is released before the byte stream and the entry stream.
            DiskCache.closeSnapshot(snapshot);
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 54) + e.getMessage());
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 148) + e.getMessage());
            }
        }
        return resBuffer;
    }

    /***从缓存中获取图片的尺寸信息****/
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 23));
            return null;
        }
        int[] size = null;
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(url);
            snapshot = mainCache.get(hashKey);
            if (snapshot == null) {
                return size;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Reads only the image header, without allocating pixels, and fills outWidth and
            // outHeight.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opts);
            // If the header cannot be parsed, both fields are left at -1, so the result is {-1,
            // -1} rather than null.
            size = new int[]{opts.outWidth, opts.outHeight};
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 55) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 237) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 243) + e.getMessage());
            }
        }
        return size;
    }

    /***缓存文件现在的大小信息****/
    public int getCachedSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        // Stays -1 when the URL is empty, the store is missing, no entry exists or an error
        // occurs.
        int size = -1;
        try {
            if (mainCache != null) {
                String hashKey = hashKey(url);
                snapshot = mainCache.get(hashKey);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        // The size is whatever available() reports on a freshly opened entry
                        // stream.
                        size = inputStream.available();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoderB.decryptString(new byte[]{}, 255) + e.getMessage());
        } finally {
            try {
                // Closes both the stream and the snapshot in one call.
                IoUtil.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoderB.decryptString(new byte[]{}, 196) + e.getMessage());
            }
        }

        return size;
    }

    /***将inputstream存为文件，以url的摘要作为键值记录其路径****/
    public boolean putFile(String url, InputStream is) {
        try {
            String hashKey = hashKey(url);
            // A key that is already indexed returns true at once, without reading is.
            if (!TextUtils.isEmpty(pathIndex.get(hashKey))) {
                return true;
            }
            // The target path is cacheDir plus the hex key, the same path getFilePath checks when
            // the index misses.
            String name = cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
            // The path is indexed only when FileUtils.unzip reports success; any exception,
            // including a null index before init, returns false.
            if (FileUtils.unzip(name, is)) {
                pathIndex.put(hashKey, name);
                return true;
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * 写入第三级缓存
     */
    public boolean putThird(String url, InputStream ins) {
        return writeStream(thirdCache, url, ins);
    }

    /**
     * 写入二级缓存
     */
    public boolean putSecondary(String url, InputStream ins) {
        return writeStream(secondaryCache, url, ins);
    }

    /**
     * 写入主缓存
     */
    public boolean putMain(String url, InputStream ins) {
        // Only entries written here can be seen by getBitmap, getImageSize, getSampleSize and
        // readBytes.
        return writeStream(mainCache, url, ins);
    }

    /**
     * 将输入流写入指定的磁盘缓存
     */
    public boolean writeStream(DiskCache cache, String url, InputStream is) {
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 104));
            return false;
        }
        boolean success = false;
        String key = hashKey(url);
        DiskCache.Editor editor = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            editor = cache.edit(key);
            if (editor != null) {
                // 8 KB buffers let the byte-at-a-time copy below avoid a disk access on every
                // byte.
                out = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
                in = new BufferedInputStream(is, 8 * 1024);
                int value;
                while ((value = in.read()) != -1) {
                    out.write(value);
                }
                // The buffered bytes are flushed before commit, so the committed entry holds the
                // full stream.
                out.flush();
                editor.commit();
                success = true;
            }
            // 无论是否取得editor都会刷新缓存
            cache.flush();
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 166) + e.getMessage());
            // Aborting drops the half-written entry, so a failed copy leaves no partial data under
            // the key.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 90) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 0) + e.getMessage());

        } finally {
            try {
                IoUtil.closeQuietly(out);
                // Closing the buffered wrapper also closes the caller's stream is.
                IoUtil.closeQuietly(in);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 175) + e.getMessage());
            }
        }

        return success;
    }

    /**
     * 根据url获取磁盘中的缓存对象
     */
    public File getCachedFile(String url) {
        File file = null;
        try {
            String key = hashKey(url);
            // Returns whatever the main store gives for entry 0 of the key; an exception returns
            // null.
            file = mainCache.getFile(key, 0);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 172) + e.getMessage());
        } finally {
            DiskCache.closeSnapshot(null);
        }
        return file;
    }

    /**
     * 根据url获取磁盘中缓存的位置
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        // The index is checked first, which avoids a disk check for recent keys.
        String path = pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        // On an index miss, the file is looked for at cacheDir/key; if found, it is re-indexed so
        // the next lookup hits the index.
        File cacheFile = new File(cacheDir.getAbsolutePath().concat(File.separator).concat(key));
        if (cacheFile.exists()) {
            String absolutePath = cacheFile.getAbsolutePath();
            pathIndex.put(key, absolutePath);
            return absolutePath;
        }
        return "";
    }

    /***传入图片地址列表，返回主缓存中还未缓存的地址*****/
    public ArrayList<String> filterUncached(ArrayList<String> urlArray) {
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (urlArray == null || urlArray.isEmpty()) {
            return null;
        }
        ArrayList<String> unCache = new ArrayList<>();
        for (String url : urlArray) {
            // Input order is kept and duplicate URLs are kept, each checked on its own.
            if (!hasMain(url)) {
                unCache.add(url);
            }
        }
        return unCache;
    }

    /**
     * 异步获取url对应的资源；url为空或主缓存未初始化时先回调空结果，但仍提交任务
     */
    public void fetchAsyncAlways(String url, int connTimeoutMs, Callback callback) {
        if ((TextUtils.isEmpty(url) || mainCache == null) && callback != null) {
            callback.onResult(url, null);
        }
        ThreadPool.execute(new FetchTask(url, connTimeoutMs, callback));
    }

    /**
     * 异步获取url对应的资源
     */
    public void fetchAsync(String url, int connTimeoutMs, Callback callback) {
        // A missing URL or main store gets a null result at once, and no task is queued.
        if ((TextUtils.isEmpty(url) || mainCache == null) && callback != null) {
            callback.onResult(url, null);
            return;
        }
        // The callback is later invoked from FetchTask on a pool thread, not on the caller's
        // thread.
        ThreadPool.execute(new FetchTask(url, connTimeoutMs, callback));
    }


    /***获取二级缓存中的路径信息*****/
    public String getSecondaryCachePath(Context context, String url) {
        if (hasSecondary(url)) {
            try {
                // The path is composed from the cache dir, fixed segments, the key and a suffix
                // rather than read from the store, so it is right only while these match the names
                // the store uses.
                return context.getCacheDir().getAbsolutePath() + StringDecoderB.decryptString(new byte[]{}, 182) + StringDecoder.decryptString(new byte[]{}, 102) + hashKey(url) + StringDecoder.decryptString(new byte[]{}, 3);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 179) + e.getMessage());
            }
        }
        return "";
    }


    /**
     * Builds the path of a third-store entry the same way as getSecondaryCachePath; it returns ""
     * when the entry is missing or building the path fails.
     */
    public String getThirdCachePath(Context context, String url) {
        if (hasThird(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoderB.decryptString(new byte[]{}, 179) + StringDecoder.decryptString(new byte[]{}, 47) + hashKey(url) + StringDecoderB.decryptString(new byte[]{}, 167);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 67) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * 获取采样率信息
     */
    public int getSampleSize(String url, float widthLimit, float heightLimit) {
        // 1 means no downsampling; this is also the result when both limits are zero.
        if (TextUtils.isEmpty(url) || (widthLimit == 0 && heightLimit == 0)) {
            return 1;
        }
        if (mainCache == null) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 156));
            return 1;
        }
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(url);
            snapshot = mainCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, op);
                // A zero limit gives a ratio of 1 on that axis, so with one limit zero the min is
                // at most 1. E.g. 4000x3000 with limits 1000 and 0 gives ratios 4 and 1, so the
                // result is 1.
                int widthRatio = (widthLimit == 0 ? 1 : (int) Math.floor(op.outWidth / widthLimit));
                int heightRatio = (heightLimit == 0 ? 1 : (int) Math.floor(op.outHeight / heightLimit));
                // Both axes must exceed their limits to downsample. E.g. 4000x3000 with limits
                // 1000 and 1000 gives ratios 4 and 3, so the result is 3.
                int sampleSize = Math.min(widthRatio, heightRatio);
                // Ratios of 1 or less, including those from a header read as -1, fall through to
                // the final return of 1.
                if (sampleSize > 1) {
                    return sampleSize;
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 182) + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 141) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 108) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * 获取已经采样过后的位图信息
     *
     * @param inSampleSize 采样率，大于1时按该采样率解码
     */
    public Bitmap getSampledBitmap(String url, int inSampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        DiskCache.Snapshot snapshot = null;
        if (mainCache == null) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 78));
            return bitmap;
        }
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                // A value of 1 or less decodes at full size; a larger value is passed to the
                // decoder as inSampleSize.
                if (inSampleSize > 1) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = false;
                    op.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(in, null, op);
                } else {
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoderB.decryptString(new byte[]{}, 51) + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 55) + e.getMessage());
            }
            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 85) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 判断对应的url主键是否已经缓存过了
     *
     * @param cache 主缓存、二级缓存、第三级缓存中的任意一个
     */
    public boolean hasEntry(DiskCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 247));
            return false;
        }
        try {
            String key = hashKey(url);
            // Guards against the empty key that hashKey returns for an empty URL.
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            // The entry exists exactly when get returns a snapshot.
            DiskCache.Snapshot snapshot = cache.get(key);

            try {
                if (snapshot != null) {
                    return true;
                }
            } finally {
                try {
                    // The snapshot is closed even after returning true, so presence checks never
                    // hold an entry stream open.
                    if (snapshot != null) {
                        snapshot.close();
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 112) + e.getMessage());
                }
            }
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 7) + e.getMessage());
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 191) + e.getMessage());
        }
        return false;
    }

    /**
     * 是否二级缓存中缓存了该数据
     *
     * @param url 资源地址
     */
    public boolean hasSecondary(String url) {
        return hasEntry(secondaryCache, url);
    }

    /**
     * 是否主缓存中缓存了该资源
     *
     * @param url 地址信息
     */
    public boolean hasMain(String url) {
        return hasEntry(mainCache, url);
    }

    /***是否第三级缓存中缓存了该资源***/
    public boolean hasThird(String url) {
        return hasEntry(thirdCache, url);
    }

    /**
     * Lets the anonymous LRU callback built in openCache log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }


}
