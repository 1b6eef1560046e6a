package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.flow.FlowContext;
import com.vivo.sdkplugin.flow.LoginStep;
import com.vivo.sdkplugin.flow.PayCheckStep;
import com.vivo.sdkplugin.flow.VerifyStep;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * Pay verification (login/AuthenticManager.authenticate): checks the order and token, then the service app's
 * ability, then sends the pay request; when all pass the verification is OK.
 */
public class PayFlowContext extends FlowContext {
    private final AuthenticCallback verifyCallback;
    private final Activity activity;
    private final String cpOrderNo;
    private final String appId;
    private final String vivoSignature;
    private final String accessToken;

    private PayFlowContext(AuthenticCallback verifyCallback, Activity activity, String cpOrderNo, String appId,
            String vivoSignature, String accessToken) {
        this.verifyCallback = verifyCallback;
        this.activity = activity;
        this.cpOrderNo = cpOrderNo;
        this.appId = appId;
        this.vivoSignature = vivoSignature;
        this.accessToken = accessToken;
        addStep(new PayCheckStep());
        addStep(new VerifyStep());
        addStep(new LoginStep());
    }

    /** Arguments as AuthenticManager gives them: the game's key, its app id, the account's id and token. */
    public static PayFlowContext create(AuthenticCallback callback, Activity activity, String clientKey, String appId,
            String userId, String token) {
        return new PayFlowContext(callback, activity, clientKey, appId, userId, token);
    }

    @Override
    protected void onComplete() {
        AuthenticManager.getInstance().onVerifyOk();
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
