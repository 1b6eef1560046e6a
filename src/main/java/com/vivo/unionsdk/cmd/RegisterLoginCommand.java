package com.vivo.unionsdk.cmd;

/**
 * Registers an account the game logged in by itself.
 */
public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super(20109);
    }

    public void setCommandParams(String name, String token, String sessionId, String openId) {
        addParam("name", name);
        addParam("token", token);
        addParam("sessionId", sessionId);
        addParam("openId", openId);
    }
}
