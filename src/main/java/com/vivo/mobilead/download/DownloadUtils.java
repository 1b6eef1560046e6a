/*
 * Static helpers around the download manager library. init2 sets up the library, the notifier and
 * the download config, then pauses every stored task and sweeps stale ones. Other methods build
 * local file paths from a URL, read and map task status, compare file sizes within a 10 KB window,
 * and cancel or look up tasks. File names come from encodeName, the Base64 form of a URL plus a
 * suffix, and getTaskId matches a task's hint against that same form, so the two must stay in
 * step. Most methods catch and ignore exceptions, returning a default instead of throwing.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * @Description Download工具类
 */
public class DownloadUtils {

    /**
     * 获取文件存储路径
     */
    public static String getFilePath(Context context, String url) {
        // A null context or empty URL gives an empty string rather than a path.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String path = context.getCacheDir() + StringDecoderB.decryptString(new byte[]{}, 200) + encodeName(url);
        // Below API 24 the path moves to external storage; if that lookup throws, the cache-dir
        // path built above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoderB.decryptString(new byte[]{}, 35) +
                        StringDecoder.decryptString(new byte[]{}, 229) + encodeName(url);
            } catch (Exception e) {

            }
        }

        return path;
    }


    public static void init2(Context context) {
        try {
            // Order matters: the manager gets its config before pauseAll and cleanExpiredTasks
            // query it, and any exception skips every remaining step silently.
            BaseLib.init(context, StringDecoderB.decryptString(new byte[]{}, 49));
            DownloadNotifier.getInstance().init(context);
            String cacheDir = context.getCacheDir() + StringDecoder.decryptString(new byte[]{}, 220);
            // One concurrent download, no auto-start, mobile data allowed, a 500 ms progress gap,
            // and events sent to ReportListener.INSTANCE.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(cacheDir)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(ReportListener.INSTANCE).build();
            DownloadManager.getInstance().init(downloadConfig);
            DownloadUtils.pauseAll();
            // Uses the AdManager context, not the one passed in, to find the cache folder to
            // sweep.
            DownloadUtils.cleanExpiredTasks(AdManager.getInstance().getContext());
            CacheManager.getInstance().initCache(context);

        } catch (Exception e) {

        }

    }

    /**
     * encode文件名
     */
    public static String encodeName(String str) {
        // This default is returned if encoding throws, including for a null str.
        String encodeStr = StringDecoder.decryptString(new byte[]{}, 203);
        try {
            // NO_WRAP keeps the Base64 text on one line so it forms a single name; getBytes uses
            // the platform default charset.
            encodeStr = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP), StringDecoderB.decryptString(new byte[]{}, 130));
            encodeStr = encodeStr + StringDecoderB.decryptString(new byte[]{}, 27);
        } catch (Exception e) {

        }
        return encodeStr;
    }

    /**
     * 获取下载状态
     */
    public static int getDownloadStatus(String url) {
        // Only the status column is projected, so index 0 of the cursor is the status.
        String[] query_projection = {Downloads.Impl.COLUMN_STATUS};
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = AdManager.getInstance().getContext().getContentResolver();
            Uri uri = Downloads.Impl.CONTENT_URI;
            // The url is bound as a selection argument, and only the first matching row is read.
            cursor = contentResolver.query(uri, query_projection, StringDecoder.decryptString(new byte[]{}, 13), new String[]{url}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(0);
                return status;
            }

            // 说明数据库没有该下载id
            return 1;

        } catch (Exception e) {

        } finally {
            // Runs after the early returns too, so the cursor is always closed once opened.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the query throws, since both paths in the try return.
        return 1;
    }

    /**
     * 比较下载大小
     */
    public static boolean isDownloadedFile(Context context, String realUrl, long fileSize) {
        if (null == context || TextUtils.isEmpty(realUrl)) {
            return false;
        }
        String filePath = getFilePath(context, realUrl);
        // 比较文件的大小，允许10KB的误差
        long range = 10;
        File file = new File(filePath);
        // Integer division gives whole KB; for fileSize 5120 the window is above 5110 and below
        // 5130, so 5111 to 5129 KB match.
        long downloadSize = file.length() / 1024L;
        // exists() is needed because a missing file reports length 0, which would pass for any
        // expected size below 10 KB.
        if (file.exists() && downloadSize > fileSize - range && downloadSize < fileSize + range) {
            return true;
        }
        return false;
    }

    /**
     * 转换下载状态
     */
    public static int mapStatus(int status) {

        // Checks run in this order, so a status that satisfies several helpers takes the first
        // result; code 190 is tested before isDownloading and maps to 8, and anything unmatched
        // maps to 1.
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        }

        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }

        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }

        if (status == 190) {
            return 8;
        }

        if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }

    /**
     * 暂停所有任务
     */
    public static void pauseAll() {
        try {
            // Null selection and arguments query every task.
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo it : downloads) {
                    DownloadManager.getInstance().pause(it.getId());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 文件缓存路径
     */
    public static String getTempFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Unlike getFilePath, the raw url is appended without encodeName.
        String path = context.getCacheDir() + StringDecoder.decryptString(new byte[]{}, 3) + url;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decryptString(new byte[]{}, 57) +
                        StringDecoder.decryptString(new byte[]{}, 48) + url;
            } catch (Exception e) {

            }
        }

        return path;
    }

    /**
     * 处理脏数据
     */
    public static void cleanExpiredTasks(Context context) {
        try {
            // Each task not modified for over two days is cancelled and its files deleted; the
            // others have their file names kept so their files survive the sweep below.
            List<DownloadInfo> info = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (info != null && info.size() > 0) {
                List<String> fileNameLists = new ArrayList<>();
                for (DownloadInfo it : info) {
                    long curTime = System.currentTimeMillis();
                    long createTime = it.getLastMod();
                    // 1000*60*60*24 is 86,400,000 as an int, then times 2L widens to a long
                    // 172,800,000 ms.
                    long range = 1000 * 60 * 60 * 24 * 2L;
                    // 如果下载任务超过2日没有更新则视为脏数据
                    if ((curTime - createTime) > range) {
                        // 删除下载任务
                        DownloadManager.getInstance().cancel(it.getId());
                        // 删除下载文件
                        deleteFile(it.getFileName() + StringDecoderB.decryptString(new byte[]{}, 205));
                        deleteFile(it.getFileName());
                    } else {
                        fileNameLists.add(it.getFileName());
                    }

                }

                // 清理file中的垃圾文件
                if (context != null) {
                    // Any file in this cache folder is deleted unless its absolute path equals a
                    // kept task's file name or that name plus a suffix, so the match relies on
                    // stored names being absolute paths.
                    File folder = new File(context.getCacheDir() + StringDecoder.decryptString(new byte[]{}, 194));
                    boolean needDelete = true;
                    File[] files = folder.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String filePath = file.getAbsolutePath();
                            for (String it : fileNameLists) {
                                if (!TextUtils.isEmpty(it) && (it.equals(filePath) || (it + StringDecoderB.decryptString(new byte[]{}, 253)).equals(filePath))) {
                                    needDelete = false;
                                    break;
                                }
                            }
                            if (needDelete) {
                                file.delete();
                            }
                            // Reset so each file is judged on its own.
                            needDelete = true;
                        }
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * 校验文件大小
     */
    public static boolean isFileSizeMatch(Context context, String filePath, long size) {
        // Same 10 KB window as isDownloadedFile but for an explicit path; size 100 accepts 91 to
        // 109 KB.
        if (null == context || TextUtils.isEmpty(filePath)) {
            return false;
        }
        // 比较文件的大小，允许10KB的误差
        long range = 10;
        File file = new File(filePath);
        if (file.exists()) {
            long fileSize = file.length() / 1024L;
            if (fileSize > size - range && fileSize < size + range) {
                return true;
            }
        }

        return false;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filePath) {
        // An empty path is ignored, and a failed delete is not reported.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {

        }

    }

    /**
     * 取消任务
     */
    public static void cancelTasks(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Cancels every task matching the url selection and deletes each one's file and its
            // suffixed companion.
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(StringDecoder.decryptString(new byte[]{}, 92), new String[]{url}, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo it : downloads) {
                    DownloadManager.getInstance().cancel(it.getId());
                    deleteFile(it.getFileName() + StringDecoder.decryptString(new byte[]{}, 50));
                    deleteFile(it.getFileName());
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Returns the id of the first task for currentUrl whose hint is encodeName(realUrl), with or
     * without a suffix; -1 when currentUrl is empty, nothing matches or the query throws.
     */
    public static long getTaskId(String currentUrl, String realUrl) {
        if (TextUtils.isEmpty(currentUrl)) {
            return -1;
        }
        try {
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, new String[]{currentUrl}, null);
            if (downloads != null && downloads.size() > 0) {

                for (DownloadInfo info : downloads) {
                    if (encodeName(realUrl).equals(info.getHint()) || (encodeName(realUrl) + StringDecoderB.decryptString(new byte[]{}, 197)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
            return -1;
        } catch (Exception e) {

        }

        return -1;
    }
}
