/*
 * Carries a request failure code and, for code 0 only, a fixed message; other codes leave the
 * message null.
 */
package com.vivo.unionsdk.request;

import crypto.StringDecoder;

public class DataLoadError {
    private int errorCode = -1;
    private String message;

    public DataLoadError(int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == 0) {
            this.message = StringDecoder.decryptString(new byte[]{}, 190);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }
}
