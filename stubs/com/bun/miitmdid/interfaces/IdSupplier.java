// Stand-in for the MSA OAID SDK's (com.bun.miitmdid) id supplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
