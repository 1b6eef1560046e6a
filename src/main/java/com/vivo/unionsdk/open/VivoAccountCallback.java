package com.vivo.unionsdk.open;

/**
 * The game's listener for login, logout and a cancelled login.
 */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int requestCode);

    void onVivoAccountLoginCancel();
}
