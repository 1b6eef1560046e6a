package app.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners an ad view reports to.
 */
public class ListenerHolder {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
}
