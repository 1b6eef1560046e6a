package app.base;

/**
 * Options an ad view is shown with: whether it is ready to count its time.
 */
public class ConnectionState {
    public boolean ready;

    public boolean isReady() {
        return ready;
    }
}
