package app.guide.loader;

import java.io.File;

/**
 * A cached file and the md5 it was stored under.
 */
public class FileCacheLoader {
    public final File file;
    public final String md5;

    public FileCacheLoader(File file, String md5) {
        this.file = file;
        this.md5 = md5;
    }

    public static FileCacheLoader fromFile(File file, String md5) {
        return new FileCacheLoader(file, md5);
    }
}
