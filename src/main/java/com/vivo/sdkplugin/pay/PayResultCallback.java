package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/**
 * The game-service app's answer to a pay or recharge: its status code, under the order's transaction
 * number, else the game's order number.
 */
public class PayResultCallback extends Callback {
    public PayResultCallback() {
        super(50111);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        String transNo = getParam("transNo");
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(getParam("cpOrderNumber")).build();
        SdkManager.getInstance().onPayResult(info, getParam("code"), TextUtils.isEmpty(transNo));
    }
}
