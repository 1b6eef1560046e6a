/*
 * Keeps the registries that proxies search and answers each proxied call by reflection.
 * implementations reads each registry's cache entry for the interface anew on every call, so
 * registries and services added later reach proxies made earlier.
 */
package app.core2;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the proxies that ServiceLocator holds: a call on a proxy goes to every implementation of
 * its interface found in the registered ScopedCache registries, and returns the first non-null
 * result, or the return type's default when none answers.
 */
public final class StatsReporter {
    public static final StatsReporter INSTANCE = new StatsReporter();

    /**
     * Copy-on-write, so a proxy call can iterate while another thread registers.
     */
    public final List<ScopedCache> registries = new CopyOnWriteArrayList<>();

    public void register(ScopedCache registry) {
        registries.add(registry);
    }

    public <T> T create(final Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Object's own methods are answered without any service: equals by identity,
                    // hashCode by identity hash, and toString as the interface name plus "$Proxy".
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return type.getName() + "$Proxy";
                        }
                    }
                    Object result = null;
                    // Every implementation is called in registry order, even after one has
                    // answered. Only the first non-null value is kept, so results null, "a", "b"
                    // give "a".
                    for (Object service : implementations(type)) {
                        Object value = invoke(service, method, args);
                        if (result == null) {
                            result = value;
                        }
                    }
                    // Primitive returns need a default so unboxing doesn't fail. An unanswered int
                    // method gives 0 and a boolean gives false.
                    return result != null ? result : defaultValue(method.getReturnType());
                }));
    }

    public List<Object> implementations(Class<?> type) {
        List<Object> services = new ArrayList<>();
        for (ScopedCache registry : registries) {
            SparseArray<Object> entries = registry.getCache().get(type);
            for (int i = 0; entries != null && i < entries.size(); i++) {
                if (type.isInstance(entries.valueAt(i))) {
                    services.add(entries.valueAt(i));
                }
            }
        }
        return services;
    }

    public static Object invoke(Object service, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            // Rethrows the service's own exception. The proxy wraps an undeclared checked
            // exception in UndeclaredThrowableException.
            throw e.getCause();
        }
    }

    public static Object defaultValue(Class<?> type) {
        // A one-element array of a primitive type holds that type's default (false, 0, '\0').
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
