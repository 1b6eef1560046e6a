package com.vivo.unionsdk.activity;

/**
 * Told each change of the SDK state (1 init ... 7 stopped) that ActivityStateManager goes through.
 */
public interface ActivityStateListener {

    void onStateChanged(int state);
}
