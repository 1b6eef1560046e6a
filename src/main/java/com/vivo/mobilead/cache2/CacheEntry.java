package com.vivo.mobilead.cache2;

/**
 * One line of the APK cache index: state, file name, url key, size in KB and time of the change.
 */
class CacheEntry {
    String status;
    String fileName;
    String key;
    long size;
    long timestamp;
}
