package com.vivo.unionsdk.open;

/**
 * The game's listener for the result of one order.
 */
public interface VivoPayCallback {

    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
