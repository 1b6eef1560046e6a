package app.core2;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Per-class caches, each a SparseArray from int keys to objects.
 */
public interface ScopedCache {
    HashMap<Class, SparseArray<Object>> getCache();
}
