package com.vivo.mobilead.device.util;

/**
 * Told the OAID a vendor id service gave, or why none came.
 */
public interface IdCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
