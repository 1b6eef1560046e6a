/*
 * Checks the pay flow context before later steps use it. The order number, app id, signature and
 * access token must be non-empty, and the activity and verify callback must be non-null. Only when
 * every check passes does the flow proceed; otherwise the message is logged and failure is
 * reported with code 100.
 */
package com.vivo.sdkplugin.flow;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayFlowContext;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 参数检查
 */
public class PayCheckStep implements FlowStep {
    @Override
    public void execute(FlowContext flowContext) {
        LOG.d(StringDecoderB.decryptString(new byte[]{}, 147), StringDecoder.decryptString(new byte[]{}, 178));
        PayFlowContext payFlowContext = (PayFlowContext) flowContext;
        String errMsg;

        // Checks run in order and the first failure picks the message, so a context missing both
        // the order number and the activity logs only the order-number message.
        if (TextUtils.isEmpty(payFlowContext.getCpOrderNo())) {
            errMsg = StringDecoder.decryptString(new byte[]{}, 164);
        } else if (payFlowContext.getActivity() == null) {
            errMsg = StringDecoderB.decryptString(new byte[]{}, 110);
        } else if (payFlowContext.getVerifyCallback() == null) {
            errMsg = StringDecoderB.decryptString(new byte[]{}, 166);
        } else if (TextUtils.isEmpty(payFlowContext.getAppId())) {
            errMsg = StringDecoderB.decryptString(new byte[]{}, 166);
        } else if (TextUtils.isEmpty(payFlowContext.getVivoSignature())) {
            errMsg = StringDecoder.decryptString(new byte[]{}, 144);
        } else if (TextUtils.isEmpty(payFlowContext.getAccessToken())) {
            errMsg = StringDecoder.decryptString(new byte[]{}, 245);
        } else {
            // An empty message is the success marker tested below.
            errMsg = "";
        }
        if (TextUtils.isEmpty(errMsg)) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 121), StringDecoderB.decryptString(new byte[]{}, 125));
            flowContext.proceed();
        } else {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 101), StringDecoder.decryptString(new byte[]{}, 46) + errMsg);
            // Failure goes to AuthenticManager, not to the context's callback, so it is still
            // reported when the null-callback check is the one that failed; the flow is not
            // proceeded.
            AuthenticManager.getInstance().onVerifyFailed(100);
        }
    }
}
