// Stand-in for the video cache library the ads SDK bundled (com.vivo.mobilead.cacheserver, a proxy
// cache for ad videos, not in the first commit): a small working replacement.
package com.vivo.mobilead.cacheserver;

/**
 * A video to keep under a key: its bytes.
 */
public class CacheValue {
    final byte[] data;

    public CacheValue(byte[] data) {
        this.data = data;
    }
}
