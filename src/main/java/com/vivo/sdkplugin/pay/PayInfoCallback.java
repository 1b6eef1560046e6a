/*
 * Handles command 50203 by turning its params into a VivoPayInfo and handing it to
 * SdkManager.onPayInfoReady. The info is built only when a status param equals an expected value;
 * otherwise null is handed on to the receiver.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 根据回调参数构建支付信息
 */
public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean isSupport) {
        // isSupport is not consulted: onPayInfoReady is called on every execution, with either the
        // built info or null.
        VivoPayInfo vivoPayInfo = buildPayInfo();
        SdkManager.getInstance().onPayInfoReady(vivoPayInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String status = getParam(StringDecoderB.decryptString(new byte[]{}, 141));

        LOG.d(StringDecoder.decryptString(new byte[]{}, 154), StringDecoderB.decryptString(new byte[]{}, 90) + status);

        // TextUtils.equals treats a missing status as unequal, so an absent param also yields
        // null.
        if (!TextUtils.equals(status, StringDecoder.decryptString(new byte[]{}, 174))) {
            return null;
        }
        // Each setter copies one callback param unchanged and nothing is checked here, so a
        // missing param enters the builder as whatever getParam returns. One extended param has a
        // fixed value; the other comes from a callback param.
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setAppId(getParam(StringDecoder.decryptString(new byte[]{}, 175)))
                .setCpOrderNo(getParam(StringDecoder.decryptString(new byte[]{}, 51)))
                .setProductName(getParam(StringDecoder.decryptString(new byte[]{}, 219)))
                .setProductDesc(getParam(StringDecoderB.decryptString(new byte[]{}, 182)))
                .setOrderAmount(getParam(StringDecoder.decryptString(new byte[]{}, 2)))
                .setVivoSignature(getParam(StringDecoder.decryptString(new byte[]{}, 187)))
                .setExtUid(getParam(StringDecoderB.decryptString(new byte[]{}, 253)))
                .setNotifyUrl(getParam(StringDecoderB.decryptString(new byte[]{}, 128)))
                .setExpireTime(getParam(StringDecoderB.decryptString(new byte[]{}, 41)))
                .appendExtParams(StringDecoder.decryptString(new byte[]{}, 24), StringDecoderB.decryptString(new byte[]{}, 26))
                .appendExtParams(StringDecoderB.decryptString(new byte[]{}, 104), getParam(StringDecoder.decryptString(new byte[]{}, 202)))
                .setExtInfo(getParam(StringDecoder.decryptString(new byte[]{}, 195)))
                .build();
        return payInfo;
    }
}
