/*
 * Handles command 50202. On success it reads the order number and pay result params, logs them,
 * and forwards the pay result as an integer code to SdkManager.onCommandResult.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 接收命令执行结果码并转发
 */
public class OrderCallback extends Callback {
    public OrderCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        // An unsuccessful execution forwards nothing.
        if (!isSuccess) {
            return;
        }
        // 默认结果码为 103，解析异常时改为 104
        int result = 103;
        try {
            String cpOrderId = getParam(StringDecoder.decryptString(new byte[]{}, 7));
            String payResult = getParam(StringDecoderB.decryptString(new byte[]{}, 154));
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 153), StringDecoderB.decryptString(new byte[]{}, 214) + cpOrderId
                + StringDecoder.decryptString(new byte[]{}, 15) + payResult);
            // A non-numeric or missing result, such as "abc", throws here and 104 is forwarded
            // instead; "0" forwards 0.
            result = Integer.valueOf(payResult);
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 56), StringDecoder.decryptString(new byte[]{}, 200) + e);
            result = 104;
        } finally {
            // 103 is sent only if the try exits through a throwable that the catch does not
            // handle.
            SdkManager.getInstance().onCommandResult(result);
        }
    }
}
