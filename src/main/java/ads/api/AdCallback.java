package ads.api;

/**
 * Callback of a splash-ad preload.
 */
public interface AdCallback {
}
