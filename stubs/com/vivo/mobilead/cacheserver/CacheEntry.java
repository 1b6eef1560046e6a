// Stand-in for the video cache library the ads SDK bundled (com.vivo.mobilead.cacheserver, a proxy
// cache for ad videos, not in the first commit): a small working replacement.
package com.vivo.mobilead.cacheserver;

/**
 * A cached video (handed out only while its file is in the cache).
 */
public class CacheEntry {
}
