// Stand-in for the game SDK's manager singleton (the keep-list com/elmerex/ClassReferences names it;
// the float menu, the privacy dialog and SdkBridgeActivity.gameManager use it). The SDK behind it is
// not part of this project: it holds no remote config and opens no pages.
package com.adsdk.support;

public class HandlerOwner {
    private static final HandlerOwner INSTANCE = new HandlerOwner();

    public static HandlerOwner getInstance() {
        return INSTANCE;
    }

    /** The game config value for the key; null, as no config has been received. */
    public String getConfigVigameValue(String key) {
        return null;
    }

    public void openUserAgreement() {
    }

    public void openPrivacyPolicy() {
    }

    public void openMoreGame() {
    }
}
