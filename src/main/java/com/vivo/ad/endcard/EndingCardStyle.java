package com.vivo.ad.endcard;

/**
 * End-card layout styles.
 */
public class EndingCardStyle {
    public enum Layout {
        PORTRAIT,
        LANDSCAPE
    }
}
