package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Receives trade ids (PayManager.setTradeIdListener).
 */
public interface SubResultHandler {
}
