package com.vivo.unionsdk.open;

/**
 * The device's VAID (the vendor id of this app's developer).
 */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return this.vaid;
    }
}
