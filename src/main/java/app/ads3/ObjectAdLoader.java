package app.ads3;

/**
 * Per-ad service that loads the ad's object, registered for each ad by the plugin host.
 */
public interface ObjectAdLoader {
    void loadAdObject();
}
