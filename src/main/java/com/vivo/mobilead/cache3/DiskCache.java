package com.vivo.mobilead.cache3;

import com.vivo.mobilead.util.IoUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A size-capped disk cache of files, least recently used trimmed first. Each entry is a set of
 * value files "key.0" ... "key.(valueCount-1)" in the cache folder; an edit writes "key.i.tmp"
 * files that a commit renames into place. Entries are the files themselves, so they survive a
 * restart; the recency of an entry is its files' modified time, refreshed on each read.
 */
public final class DiskCache {
    private static final String TMP = ".tmp";
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, dropping edits a crash left behind. appVersion is kept for
     * the callers' signature: a value format change would clear the folder.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(TMP)) {
                    file.delete();
                }
            }
        }
        DiskCache cache = new DiskCache(directory, valueCount, maxSize);
        cache.trimToSize();
        return cache;
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /**
     * The entry's snapshot, or null when it is not (wholly) cached.
     */
    public synchronized Snapshot get(String key) throws IOException {
        long[] lengths = new long[valueCount];
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].isFile()) {
                return null;
            }
            lengths[i] = files[i].length();
        }
        long now = System.currentTimeMillis();
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i].setLastModified(now);
            ins[i] = new FileInputStream(files[i]);
        }
        return new Snapshot(ins, lengths);
    }

    /**
     * The value file of a cached entry (it may not exist).
     */
    public File getFile(String key, int index) {
        return valueFile(key, index);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /**
     * Brings the cache within its size cap.
     */
    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        List<File> values = new ArrayList<File>();
        for (File file : files) {
            if (!file.getName().endsWith(TMP)) {
                values.add(file);
                size += file.length();
            }
        }
        Collections.sort(values, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < values.size() && size > maxSize; i++) {
            String name = values.get(i).getName();
            String key = name.substring(0, name.lastIndexOf('.'));
            for (int v = 0; v < valueCount; v++) {
                File file = valueFile(key, v);
                if (file.exists()) {
                    size -= file.length();
                    file.delete();
                }
            }
        }
    }

    public static void closeSnapshot(Snapshot snapshot) {
        IoUtil.closeQuietly(snapshot);
    }

    /**
     * The values of an entry, open for reading.
     */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            IoUtil.closeQuietly(ins);
        }
    }

    /**
     * A write of an entry's values; nothing shows until commit.
     */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tmpFile(int index) {
            return new File(directory, key + "." + index + TMP);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmpFile(index));
        }

        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = tmpFile(i);
                    if (!tmp.isFile() || !tmp.renameTo(valueFile(key, i))) {
                        abort();
                        throw new IOException("edit of " + key + " has no value " + i);
                    }
                }
                trimToSize();
            }
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tmpFile(i).delete();
            }
        }
    }
}
