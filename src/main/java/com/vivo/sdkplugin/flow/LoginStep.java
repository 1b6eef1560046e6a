/*
 * Builds a request from the order number, app id, signature and access token in the pay flow
 * context, and sends it through SdkManager with a result listener. The listener picks the flow's
 * next move: code 0 lets the flow proceed, -500 sends the user to a client page, and any other
 * code goes to the context's verify callback. The step returns right after sending, so the outcome
 * arrives only through the listener.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.vivo.sdkplugin.PayFlowContext;
import com.vivo.sdkplugin.pay.CommandResultListener;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 发送请求，成功则继续流程，返回 -500 时跳转客户端页面
 */
public class LoginStep implements FlowStep {

    @Override
    public void execute(final FlowContext flowContext) {
        LOG.d(StringDecoder.decryptString(new byte[]{}, 126), StringDecoderB.decryptString(new byte[]{}, 133));
        // The cast assumes the flow runs on a PayFlowContext; any other FlowContext throws
        // ClassCastException here.
        final PayFlowContext payFlowContext = (PayFlowContext) flowContext;
        final String pkg = payFlowContext.getActivity().getPackageName();
        PayRequest payRequest = new PayRequest();
        // The four values are put in as they are, with no test here; PayCheckStep's checks are
        // what require them to be non-empty.
        HashMap<String, String> params = new HashMap<>();
        String orderId = payFlowContext.getCpOrderNo();
        params.put(StringDecoderB.decryptString(new byte[]{}, 15), orderId);
        String appId = payFlowContext.getAppId();
        params.put(StringDecoder.decryptString(new byte[]{}, 252), appId);
        String signature = payFlowContext.getVivoSignature();
        params.put(StringDecoder.decryptString(new byte[]{}, 228), signature);
        String accessToken = payFlowContext.getAccessToken();
        params.put(StringDecoder.decryptString(new byte[]{}, 138), accessToken);
        payRequest.setParams(params);

        CommandResultListener commandResultListener = new CommandResultListener() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    payFlowContext.proceed();
                } else if (result == -500) {
                    // On -500 the flow neither proceeds nor reports failure. The jump carries
                    // command 1002 both in the URL built from the path and in the separate params
                    // map.
                    Activity activity = payFlowContext.getActivity();
                    HashMap<String, String> params = new HashMap<>();
                    String cmd = String.valueOf(1002);
                    params.put(StringDecoder.decryptString(new byte[]{}, 74), cmd);
                    params.put(StringDecoder.decryptString(new byte[]{}, 133), StringDecoderB.decryptString(new byte[]{}, 152));
                    String path = StringDecoder.decryptString(new byte[]{}, 123);
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(path, params),
                            activity.getPackageName(), params);
                } else {
                    payFlowContext.getVerifyCallback().verifyFailed(result);
                }
            }
        };
        SdkManager.getInstance().sendCommandWithListener(payRequest, commandResultListener, pkg);
    }
}
