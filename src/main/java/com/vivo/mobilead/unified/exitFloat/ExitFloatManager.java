package com.vivo.mobilead.unified.exitFloat;

/**
 * Whether the exit float ad (shown when the player leaves the game) is switched on, as the last
 * ad reply said.
 */
public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    // Nothing here shows an exit float ad, so the switch is not kept.
    public void setEnabled(boolean enabled) {
    }
}
