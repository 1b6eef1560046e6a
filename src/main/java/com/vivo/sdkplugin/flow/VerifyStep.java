/*
 * Asks AuthenticManager whether the installed client has a required ability. If it does, the flow
 * proceeds; if not, the user is sent to a client page and the flow is not proceeded.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.vivo.sdkplugin.PayFlowContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 客户端能力检查，不满足时跳转客户端页面
 */
public class VerifyStep implements FlowStep {

    /**
     * Builds a jump to a client page from command 1002 plus one fixed param, sent both appended to
     * the path and as a separate map, using the activity's own package name.
     */
    private void openClientActivity(FlowContext flowContext) {
        Activity activity = ((PayFlowContext) flowContext).getActivity();
        HashMap<String, String> params = new HashMap<>();
        String cmd = String.valueOf(1002);
        params.put(StringDecoder.decryptString(new byte[]{}, 102), cmd);
        params.put(StringDecoder.decryptString(new byte[]{}, 10), StringDecoder.decryptString(new byte[]{}, 83));
        String path = StringDecoder.decryptString(new byte[]{}, 232);
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(path, params), activity.getPackageName(),
                params);
    }

    @Override
    public void execute(FlowContext flowContext) {
        LOG.d(StringDecoder.decryptString(new byte[]{}, 44), StringDecoderB.decryptString(new byte[]{}, 142));
        // Only this check picks the branch, and no failure callback is called on the false path.
        if (AuthenticManager.getInstance().checkApkAbility2(StringDecoder.decryptString(new byte[]{}, 23))) {
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 173), StringDecoderB.decryptString(new byte[]{}, 46));
            flowContext.proceed();
        } else {
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 166), StringDecoderB.decryptString(new byte[]{}, 187));
            openClientActivity(flowContext);
        }
    }
}
