package com.vivo.unionsdk.pay;

/**
 * The account fields every cashier request carries: user id, token and SSO id.
 */
public class OrderParams {
    private final String userId;
    private final String token;
    private final String ssoId;

    public OrderParams(String userId, String token, String ssoId) {
        this.userId = userId;
        this.token = token;
        this.ssoId = ssoId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getToken() {
        return this.token;
    }

    public String getSsoId() {
        return this.ssoId;
    }
}
