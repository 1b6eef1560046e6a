package com.vivo.mobilead.unified.exitFloat;

/**
 * Whether the exit float ad (shown when the player leaves the game) is switched on, as the last
 * ad reply said.
 */
public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean enabled;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
