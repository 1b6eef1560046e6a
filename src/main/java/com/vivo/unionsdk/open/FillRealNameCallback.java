package com.vivo.unionsdk.open;

/**
 * Real-name form result: 1 verified, 2 not verified.
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
