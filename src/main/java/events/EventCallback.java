package events;

/**
 * Second callback of a sampled ad-core event.
 */
public interface EventCallback {
}
