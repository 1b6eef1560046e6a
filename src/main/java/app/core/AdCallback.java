package app.core;

/**
 * Callback of app.loader.AdLoader.
 */
public interface AdCallback {
}
