/*
 * Provides small file helpers for the cache package: a shared charset constant that LineReader
 * insists on, a recursive delete of a directory's contents, and a close that ignores checked
 * failures.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

final class IoHelper {
    static final Charset CHARSET = Charset.forName(StringDecoder.decrypt(new byte[]{}, 137));

    static {
        Charset.forName(StringDecoderB.decryptString(new byte[]{}, 155));
    }

    /**
     * Deletes everything inside the directory depth first but leaves the directory itself;
     * listFiles yields null for a path that is not a readable directory, and the first entry that
     * fails to delete aborts with IOException, keeping whatever was already removed.
     */
    public static void deleteDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringDecoderB.decryptString(new byte[]{}, 62) + directory);
        } else {
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                File file = files[i];
                if (file.isDirectory()) {
                    deleteDirectory(file);
                }

                if (!file.delete()) {
                    throw new IOException(StringDecoderB.decryptString(new byte[]{}, 167) + file);
                }
            }

        }
    }

    /**
     * Null is ignored and checked exceptions from close are swallowed, while RuntimeExceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
                ;
            }

        }
    }
}
