/*
 * Records a reflective call, a method plus its arguments, so it can be replayed later against a
 * target object; a failing call is logged and handed to the proxy client's crash handler instead
 * of propagating.
 */
package com.vivo.unionsdk.invoke;

import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class MethodInvoker {
    private Object[] args;
    private Method method;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * Calls the recorded method on the target. Failures are logged and reported
     * as crashes unless the method is the excluded one.
     */
    public void invoke(Object target) {
        try {
            // Exceptions thrown by the called method arrive wrapped in InvocationTargetException,
            // so that wrapper is what reaches onCrash.
            this.method.invoke(target, this.args);
            String tag = StringDecoder.decode(new byte[0], 234);
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[0], 184));
            sb.append(this.method.getName());
            LOG.d(tag, sb.toString());
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderB.decode(new byte[0], 119));
            sb.append(this.method.getName());
            LOG.d(StringDecoderB.decode(new byte[0], 210), sb.toString());
            // One method name, compared exactly, is exempt from crash reporting; its failures are
            // only logged.
            if (!StringDecoderB.decode(new byte[0], 57).equals(this.method.getName())) {
                SdkManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
