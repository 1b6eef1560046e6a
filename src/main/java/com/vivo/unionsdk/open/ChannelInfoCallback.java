package com.vivo.unionsdk.open;

/**
 * Told the game's channel once it is read ("" when there is none or it is switched off).
 */
public interface ChannelInfoCallback {

    void onReadResult(String channelInfo);
}
