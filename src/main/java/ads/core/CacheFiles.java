/*
 * File helpers for a cache: reading and writing bytes and strings, copying and moving files,
 * resolving cache, temp and private directories, and finding cached files by hashed key. Most
 * directory getters create their directory on first use. getBestCacheDir picks external or
 * internal cache storage, getCacheRoot nests a directory under it, and getCacheSubDir and
 * getDefaultCacheDir nest under that root. findCachedFile and touchCachedFile look up entries in
 * those nested directories and refresh modification times on a hit. Write paths either report
 * failure as a boolean or let exceptions reach the caller.
 */
package ads.core;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import encoding.DefaultCharset;

import env.AppEnv;

public class CacheFiles {
    /**
     * Log tag passed to AppLog by the lookup methods below.
     */
    public static final String TAG = StringDecoder.decryptString(new byte[]{}, 143);

    /**
     * Returns null for a null or missing file or on IOException. The stream is closed in finally
     * on every path.
     */
    public static byte[] readBytes(File file) {
        FileInputStream inputStream = null;
        try {
            if (file == null || !file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(file);
            // The buffer is sized from available(), which for a freshly opened file is its
            // remaining length, and it is filled by one read call.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Closes quietly: null is ignored and any exception from close is swallowed.
     */
    public static void closeStream(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeOutput(OutputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies in 16 KiB chunks and creates missing parent directories first. It returns false on
     * null arguments, on a mkdirs failure or on any Throwable, which is logged with the target
     * path. Both streams are closed in finally, so the caller's input stream is consumed and
     * closed.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File targetFile) {
        if (inputStream == null || targetFile == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentDir = targetFile.getParentFile();
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(targetFile);
            byte buffer[] = new byte[16384];
            int bytesRead;
            // The loop ends when read returns 0 or -1.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (Throwable t) {
            GDTLogger.d(String.format(StringDecoder.decryptString(new byte[]{}, 23), targetFile.getAbsolutePath()));
        } finally {
            closeStream(inputStream);
            closeOutput(fileOutputStream);
        }
        return false;
    }

    /**
     * Null, missing or empty data is a silent no-op. A new target is written directly. An existing
     * target is first written to a sibling temp file and then renamed over it, so readers do not
     * see a half-written file.
     */
    public static void writeFileAtomically(File targetFile, byte[] data) throws Exception {
        if (targetFile == null || data == null || data.length == 0) {
            return;
        }
        File parentDir = targetFile.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        if (targetFile.exists()) {
            // Write to a temporary file beside the target, then rename it over the target.
            File tempFile = new File(parentDir, targetFile.getName() + StringDecoderB.decryptString(new byte[]{}, 75) + Thread.currentThread().getName() + StringDecoder.decryptString(new byte[]{}, 132) + System.nanoTime());
            writeBufferedBytes(tempFile, data);
            tempFile.renameTo(targetFile);
        } else {
            writeBufferedBytes(targetFile, data);
        }
    }

    /**
     * Unlike writeBytes, errors propagate to the caller. The stream is still closed in finally.
     */
    public static void writeBufferedBytes(File targetFile, byte[] data) throws Exception {
        if (targetFile == null || data == null || data.length == 0) {
            return;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * Creates the directory under getBestCacheDir when absent.
     */
    public static File getCacheRoot() {
        File targetDir = new File(getBestCacheDir(), StringDecoderB.decryptString(new byte[]{}, 88));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }


    /**
     * Unlike its siblings, this getter only builds the path and does not create the directory.
     */
    public static File getAppCacheDir() {
        return new File(AppEnv.getInstance().getContext().getCacheDir(), StringDecoderB.decryptString(new byte[]{}, 176));
    }

    public static File getAppTempDir() {
        File targetDir = new File(AppEnv.getInstance().getContext().getCacheDir(), StringDecoder.decryptString(new byte[]{}, 33));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Resolves through the application context, so any Context passed in gives the same directory.
     */
    public static File getContextDataDir(Context context) {
        File targetDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.decryptString(new byte[]{}, 138));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    public static File getContextCacheDir(Context context) {
        File targetDir = new File(context.getApplicationContext().getCacheDir(), StringDecoderB.decryptString(new byte[]{}, 163));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Returns null whenever readBytes does, and otherwise decodes with DefaultCharset.CHARSET.
     */
    public static String readString(File file) {
        byte[] bytes = readBytes(file);
        if (bytes != null) {
            return new String(bytes, DefaultCharset.CHARSET);
        }
        return null;
    }

    /**
     * Null or empty content returns false without touching the file. The write goes through
     * writeBytes, not the temp-and-rename path that writeString uses.
     */
    public static boolean saveString(File file, String content) {
        if (file != null && !TextUtils.isEmpty(content)) {
            return writeBytes(file, content.getBytes(DefaultCharset.CHARSET));
        }
        return false;
    }

    /**
     * Tries a rename first. If that fails, for example across filesystems, it falls back to a
     * stream copy. The copy closes the FileInputStream it is given.
     */
    public static boolean moveFile(File sourceFile, File targetFile) {
        if (sourceFile != null && targetFile != null && sourceFile.exists()) {
            if (!sourceFile.renameTo(targetFile)) {
                try {
                    return copyStreamToFile(new FileInputStream(sourceFile), targetFile);
                } catch (FileNotFoundException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only after the write, flush and close succeed, and false for null arguments or
     * an IOException.
     */
    public static boolean writeBytes(File file, byte[] data) {
        try {
            if (file != null && data != null) {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
                fos.close();
                return true;
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Context.getDir creates the named directory in app-private storage with MODE_PRIVATE if it
     * does not exist.
     */
    public static File getPrivateDir() {
        return AppEnv.getInstance().getContext().getDir(StringDecoderB.decryptString(new byte[]{}, 4), Context.MODE_PRIVATE);
    }

    public static File getPrivateSubDir() {
        File targetDir = new File(getPrivateDir(), StringDecoder.decryptString(new byte[]{}, 231));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Neither this directory nor the file from getKeyFile is created here. The package name
     * becomes one path segment under the private dir.
     */
    public static File getKeyDir(String packageName) {
        return new File(getPrivateDir().getAbsolutePath() + File.separator + packageName);
    }

    public static File getKeyFile(String packageName) {
        return new File(getKeyDir(packageName).getAbsolutePath() + File.separator + StringDecoderB.decryptString(new byte[]{}, 90));
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, and the internal cache
     * dir is then used.
     */
    public static File getBestCacheDir() {
        File externalCacheDir = AppEnv.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = AppEnv.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    public static File getCacheSubDir() {
        // Uses the same decoded name as getCacheRoot, so the path is that name nested twice under
        // the best cache dir.
        File targetDir = new File(getCacheRoot(), StringDecoderB.decryptString(new byte[]{}, 88));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Shares getCacheRoot with getCacheSubDir but uses a different child name, so the two
     * directories are siblings.
     */
    public static File getDefaultCacheDir() {
        File cacheRoot = getCacheRoot();
        if (cacheRoot == null) {
            return null;
        }
        File targetDir = new File(cacheRoot, StringDecoderB.decryptString(new byte[]{}, 45));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * getHashName and getKey both delegate to HashUtil.hashString and give identical results for
     * the same input.
     */
    public static String getHashName(String str) {
        return HashUtil.hashString(str);
    }

    public static String getKey(String str) {
        return HashUtil.hashString(str);
    }

    /**
     * A hit needs both the data file named by the hashed URL and a companion metadata file with a
     * suffix. Both get their modification times refreshed. An empty hash, a miss or any exception
     * returns null, and exceptions are logged.
     */
    public static File findCachedFile(String url) {
        try {
            File cacheSubDir = getCacheSubDir();
            String createKey = getHashName(url);
            if (TextUtils.isEmpty(createKey)) {
                return null;
            }
            File metaFile = new File(cacheSubDir, createKey + StringDecoderB.decryptString(new byte[]{}, 164));
            File cacheFile = new File(cacheSubDir, createKey);
            if (metaFile.exists()) {
                if (cacheFile.exists()) {
                    cacheFile.setLastModified(System.currentTimeMillis());
                    metaFile.setLastModified(System.currentTimeMillis());
                    AppLog.logFormattedWithTag(TAG, StringDecoderB.decryptString(new byte[]{}, 117), cacheFile.getName());
                    return cacheFile;
                }
                // A metadata file with no data file is deleted, so later lookups treat the key as
                // absent.
                metaFile.delete();
                return null;
            }
            return null;
        } catch (Exception e) {
            AppLog.logErrorWithCause(TAG, StringDecoderB.decryptString(new byte[]{}, 156), e);
            return null;
        }
    }

    /**
     * Returns the File even when it does not exist yet and touches it only if present. An empty
     * name or an unavailable default dir gives null.
     */
    public static File touchCachedFile(String filename) {
        try {
            File defaultDir = getDefaultCacheDir();
            if (TextUtils.isEmpty(filename) || defaultDir == null || !defaultDir.exists()) {
                return null;
            }
            File targetFile = new File(defaultDir, filename);
            if (targetFile.exists()) {
                targetFile.setLastModified(System.currentTimeMillis());
            }
            return targetFile;
        } catch (Exception e) {
            AppLog.logErrorWithCause(TAG, StringDecoder.decryptString(new byte[]{}, 252), e);
        }
        return null;
    }

    public static boolean isZipValid(File file) {
        try {
            // Opening a ZipFile parses the archive's central directory. Any exception, including
            // one from a null file, yields false.
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Goes through the temp-and-rename path, and its exceptions reach the caller. Empty content is
     * a no-op.
     */
    public static void writeString(File file, String content) throws Exception {
        if (file != null && !TextUtils.isEmpty(content)) {
            writeFileAtomically(file, content.getBytes(DefaultCharset.CHARSET));
        }
    }
}
