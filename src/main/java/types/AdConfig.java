package types;

/**
 * The ad formats the SDK serves.
 */
public enum AdConfig {
    NATIVEEXPRESSAD,
    NATIVEUNIFIEDAD,
    UNIFIED_BANNER,
    UNIFIED_INTERSTITIAL,
    UNIFIED_INTERSTITIAL_FULLSCREEN
}
