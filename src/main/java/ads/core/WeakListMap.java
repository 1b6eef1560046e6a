/*
 * Multimap from a key to weakly held values, so registering a value does not keep it alive. Every
 * method locks on the instance. getValues prunes references whose values have been collected, and
 * drops a key once none of its values remain.
 */
package ads.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakListMap<K, V> {

        public Map<K, List<WeakReference<V>>> map = new HashMap<>();

        /**
         * Duplicates are allowed: adding the same value twice stores two references, and getValues
         * then returns it twice.
         */
        public void addValue(K key, V val) {
            synchronized (this) {
                List<WeakReference<V>> list = map.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(key, list);
                }
                list.add(new WeakReference<>(val));
            }
        }

        public Collection<V> getValues(K key) {
            synchronized (this) {
                List<WeakReference<V>> list = map.get(key);
                // The empty result is immutable. Non-empty results are fresh lists that callers
                // may change without touching the map.
                if (list == null || list.isEmpty()) return Collections.emptyList();
                Iterator<WeakReference<V>> it = list.iterator();
                List<V> res = new ArrayList<>();
                while (it.hasNext()) {
                    WeakReference<V> ref = it.next();
                    V val = ref.get();
                    if (val == null) {
                        it.remove();
                        continue;
                    }
                    res.add(val);
                }
                if (res.isEmpty()) map.remove(key);
                return res;
            }
        }

        /**
         * The key parameter is typed String rather than K. map.get accepts any Object, so this
         * only finds entries whose key equals that string.
         */
        public void removeValue(String adUnitId, V loader) {
            synchronized (this) {
                List<WeakReference<V>> list = map.get(adUnitId);
                if (list != null) {
                    Iterator<WeakReference<V>> it = list.iterator();
                    while (it.hasNext()) {
                        // Compares by identity and removes every matching reference. Collected
                        // references and empty lists stay behind for getValues to clear.
                        if (it.next().get() == loader) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }
