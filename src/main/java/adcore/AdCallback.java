package adcore;

/**
 * Callback of a sampled ad-core event.
 */
public interface AdCallback {
}
