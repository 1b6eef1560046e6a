/*
 * Pairs a fixed index with a hit count seeded from it and an unset timestamp of -1.
 */
package ads.core;

public final class CacheEntry {
        public final int index;
        public int hits;
        public long timestamp = -1;

        public CacheEntry(int idx) {
            index = idx;
            hits = idx;
        }
    }
