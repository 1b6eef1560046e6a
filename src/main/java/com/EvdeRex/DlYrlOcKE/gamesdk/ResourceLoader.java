package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Loads order resources; StatusCallback is told their status (OrderCallbackAdapter).
 */
public class ResourceLoader {

    public interface StatusCallback {
    }
}
