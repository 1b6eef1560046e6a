package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Game SDK front; holds the pay sub-result callback type that PayManager registers.
 */
public class GameSdkManager {

    public interface PaySubResultCallback {
    }
}
