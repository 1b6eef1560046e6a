package app.callbacks;

/**
 * Tracking service, registered by com.minelia.PluginRegistry (app.analytics.AnalyticsServiceImpl).
 */
public interface Tracker {
}
