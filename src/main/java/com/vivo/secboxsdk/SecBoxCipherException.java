package com.vivo.secboxsdk;

/**
 * Thrown by the SecBox utilities when input cannot be handled; carries an error code.
 */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
