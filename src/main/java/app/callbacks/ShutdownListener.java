package app.callbacks;

/**
 * Service registered by com.midetra.ModuleRegistry (sdk.analytics.ModuleService).
 */
public interface ShutdownListener {
}
