package com.vivo.secboxsdk;

/**
 * Thrown by the SecBox utilities when input cannot be handled; the callers' error code is not kept,
 * as nothing reads it.
 */
public class SecBoxCipherException extends Exception {
    public SecBoxCipherException(String message, int errorCode) {
        super(message);
    }
}
