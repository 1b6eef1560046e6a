package app.ads3;

/**
 * Per-ad service that places an ad's dialog, registered for each ad by the plugin host.
 */
public interface AdPlacement {
}
