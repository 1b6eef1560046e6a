package app.core2;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Per-class caches, each a SparseArray from int keys to objects.
 */
public interface ScopedCache {
    HashMap<Class, SparseArray<Object>> getCache();

    /** The same map under the name the registries (com.midetra, com.minelia) declare it by. */
    default HashMap<Class, SparseArray<Object>> o0oooo() {
        return getCache();
    }
}
