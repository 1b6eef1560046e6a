package app.analytics;

import app.callbacks.Tracker;

/**
 * The Tracker service, registered by com.minelia.PluginRegistry.
 */
public class AnalyticsServiceImpl implements Tracker {
}
