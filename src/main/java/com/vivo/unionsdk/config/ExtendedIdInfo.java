package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * The device ids with the OAID besides the VAID.
 */
public class ExtendedIdInfo extends IdInfo {
    private final String oaid;

    public ExtendedIdInfo(String vaid, String oaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return this.oaid;
    }
}
