package com.vivo.unionsdk.login;

/**
 * Told once when CookieSyncManager has put the saved web session back, or found none.
 */
public interface ResultCallback {
    void onComplete();
}
