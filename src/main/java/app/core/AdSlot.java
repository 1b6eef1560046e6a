package app.core;

/**
 * Ad slot that app.loader.AdLoader loads and shows for.
 */
public class AdSlot {
}
