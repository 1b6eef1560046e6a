package app.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's single-instance managers: getInstance makes one instance per subclass, with
 * its no-argument constructor, and hands the same one back afterwards.
 */
public class BaseCache {
    public static final Map<Class<?>, BaseCache> instances = new HashMap<>();

    public static BaseCache getInstance(Class<? extends BaseCache> type) {
        synchronized (instances) {
            BaseCache instance = instances.get(type);
            if (instance == null) {
                try {
                    instance = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + type.getName(), e);
                }
                instances.put(type, instance);
            }
            return instance;
        }
    }
}
