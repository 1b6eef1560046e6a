/*
 * Stream and file helpers where I/O failures are logged and reported as false or null. copyToFile
 * and digest both read in 8 KB chunks and close their streams in finally through closeQuietly.
 * delete removes a directory tree depth-first.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers of the game SDK: copy, delete, digest.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Accepts null. A failing close is swallowed so it cannot replace the result that was already
     * computed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes the stream to the file (replacing it); closes the input when closeInput is set.
     */
    public static boolean copyToFile(InputStream input, File file, boolean closeInput) {
        if (input == null || file == null) {
            return false;
        }
        OutputStream output = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                // The result of mkdirs is ignored. If the directory cannot be made,
                // FileOutputStream throws and the method returns false.
                parent.mkdirs();
            }
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return true;
        } catch (IOException e) {
            LOG.e(TAG, "copy to " + file + " failed", e);
            return false;
        } finally {
            closeQuietly(output);
            // The caller decides who owns input: with closeInput false, the stream stays open even
            // after a failure.
            if (closeInput) {
                closeQuietly(input);
            }
        }
    }

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so only directories recurse. Children go first
        // because a non-empty directory cannot be deleted, and every delete result is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Lower-case hex digest of the file with the named algorithm; null when the file or the algorithm is unusable.
     */
    public static String digest(File file, String algorithm) {
        InputStream input = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            input = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, read);
            }
            // Helpers.toHex produces two lower-case hex digits per byte, so a SHA-256 digest
            // becomes 64 characters.
            return Helpers.toHex(messageDigest.digest());
        } catch (Exception e) {
            LOG.e(TAG, "digest of " + file + " failed", e);
            return null;
        } finally {
            closeQuietly(input);
        }
    }
}
