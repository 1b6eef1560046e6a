package app.component;

/**
 * Gives the holder of an ad view's listeners.
 */
public interface ListenerHolderProvider {
    ListenerHolder getListenerHolder();
}
