/*
 * Unpacks a zip stream into a directory and deletes file trees. unzip makes the target directory
 * with mkdirs, then handles each entry in turn: it makes the directory, or it recreates the file
 * through createFileSafely and copies the entry's bytes into it. It reports the result as a
 * boolean instead of throwing. deleteRecursively removes a tree with children first. deleteAsync
 * runs that on the thread pool and locks on FileUtils.class, so two async deletes never overlap.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class FileUtils {
    /**
     * Returns true only once every entry is written. Any exception, or a name that matches the
     * check below, gives false and leaves the entries already written on disk. Closing zis in the
     * finally block also closes source.
     */
    public static boolean unzip(String path, InputStream source) {
        File pathFile = new File(path);
        ZipInputStream zis = null;
        OutputStream os = null;
        try {
            if (!pathFile.exists()) {
                mkdirs(pathFile);
            }

            // Each entry name is appended to this prefix as it is, so folders inside the archive
            // become folders under path.
            String dstPath = pathFile.getAbsolutePath() + StringDecoder.decrypt(new byte[]{}, 244);
            // The charset constructor exists only from API 24; older devices use the plain
            // constructor, which reads entry names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecoder.decrypt(new byte[]{}, 69));
                zis = new ZipInputStream(source, charset);
            } else {
                zis = new ZipInputStream(source);
            }

            byte[] buf = new byte[10240 * 2];
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                File outputFile = new File(dstPath + ze.getName());
                // One matching entry stops the whole extraction, and nothing after it is read.
                if (ze.getName().contains(StringDecoderB.decryptString(new byte[]{}, 11))) {
                    return false;
                }

                if (ze.isDirectory()) {
                    mkdirs(outputFile);
                } else {
                    try {
                        // Deleting first gives createFileSafely an empty start; a failed delete is
                        // ignored, and the stream below truncates the file anyway.
                        if (outputFile.exists()) {
                            outputFile.delete();
                        }
                    } catch (Exception ignored) {;
                    }

                    createFileSafely(outputFile);
                    os = new FileOutputStream(outputFile);

                    int realLength;
                    while (true) {
                        // Reads at most 4096 bytes per call; a negative count ends the current
                        // entry, not the archive.
                        realLength = zis.read(buf, 0, 4096);
                        // a zero-length read is retried once before giving up
                        if (realLength == 0) {
                            realLength = zis.read(buf, 0, 4096);
                        }

                        if (realLength < 0) {
                            break;
                        }

                        // Two zero-length reads in a row count as a stalled stream. The file is
                        // closed and the IOException reaches the outer catch, so unzip returns
                        // false.
                        if (realLength == 0) {
                            closeQuietly(os);
                            throw new IOException(StringDecoderB.decryptString(new byte[]{}, 193));
                        }

                        os.write(buf, 0, realLength);
                    }
                    closeQuietly(os);
                }
            }

            return true;
        } catch (Exception e) {
            String tag = StringDecoderB.decryptString(new byte[]{}, 217);
            LogUtil.error(tag, e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (Exception ignored) {;
                }

                closeQuietly(os);
            }

            if (zis != null) {
                closeQuietly(zis);
            }

        }
    }

    /**
     * Pushes each missing ancestor while walking upward, then creates them outermost first.
     * Example: if /a exists and directory is /a/b/c, the stack holds c then b, so b is made before
     * c. After the first failed mkdir the rest are skipped and the result is false. A directory
     * that already exists gives true.
     */
    private static boolean mkdirs(File directory) {
        boolean result = false;

        try {
            Stack<File> stack = new Stack();

            File tmpFile;
            for (tmpFile = directory; tmpFile != null && !tmpFile.exists(); tmpFile = tmpFile.getParentFile()) {
                stack.push(tmpFile);
            }

            boolean flag = true;

            while (stack.size() > 0) {
                tmpFile = stack.pop();
                if (!flag || !tmpFile.mkdir()) {
                    flag = false;
                }
            }

            result = flag;
        } catch (Exception ignored) {;
        }

        return result;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {;
            }

        }
    }

    /**
     * Children go first because File.delete refuses a non-empty directory. If listFiles gives
     * null, the children are skipped and the final delete fails without an error.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {

            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File f : listFiles) {
                        deleteRecursively(f);
                    }
                }
            }

            file.delete();
        }
    }

    public static void deleteAsync(final String path) {
        ThreadPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // A null or empty path does nothing, and any error is logged instead of
                    // reaching the pool.
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            FileUtils.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 63), msg);
                }
            }
        });
    }

    /**
     * Makes missing parent directories, then the file itself. Returns false if the file already
     * exists, and lets an IOException through to the caller.
     */
    private static boolean createFileSafely(File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }

        try {
            return target.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
