/*
 * Gets an identifier by loading a class by decoded name, creating it through its no-arg
 * constructor and invoking a decoded method that takes a Context. Any failure, such as a missing
 * class or method, gives an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class ReflectionIdSource extends IdProvider {
    private Context context;

    public ReflectionIdSource(Context context) {
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.deviceid2.IdProvider
    public final String fetchIdentifier() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decryptString(new byte[0], 22));
            Object newInstance = cls.newInstance();
            // The cast expects a String; any other return type throws ClassCastException, and the
            // catch turns it into an empty string.
            return (String) cls.getMethod(StringDecoderB.decode(new byte[0], 233), Context.class).invoke(newInstance, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
