package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Receives pay results (PayManager.addPayResultCallback).
 */
public interface ConfigListener {
}
