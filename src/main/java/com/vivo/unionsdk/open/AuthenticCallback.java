package com.vivo.unionsdk.open;

/**
 * Result of a pay verification: one verifyOk or one verifyFailed(code).
 */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
