// Stand-in for the video cache library the ads SDK bundled (com.vivo.mobilead.cacheserver, a proxy
// cache for ad videos, not in the first commit): a small working replacement.
package com.vivo.mobilead.cacheserver;

import java.io.File;

/**
 * A cached video: its key and file.
 */
public class CacheEntry {
    public final String key;
    public final File file;

    CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
