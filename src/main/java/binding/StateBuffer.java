/*
 * Holds each binding that adds itself on construction; the copy-on-write list lets bindings be
 * added during iteration.
 */
package binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bindings an owner holds.
 */
public class StateBuffer {
    public final List<OwnerBinding<?>> bindings = new CopyOnWriteArrayList<>();

    public void add(OwnerBinding<?> binding) {
        bindings.add(binding);
    }
}
