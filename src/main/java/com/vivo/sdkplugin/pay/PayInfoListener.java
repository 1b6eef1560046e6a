package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Told the order the game-service app gave back (null when it gave none).
 */
public interface PayInfoListener {

    void onPayInfo(VivoPayInfo vivoPayInfo);
}
