/*
 * Forwards view clicks to a native onClick that can reach the owning SdkBridgeActivity through the
 * final activity field stored at construction.
 */
package com.game;

import android.support.util.T9Yec;
import android.view.View;

public class ClickHandler implements View.OnClickListener {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(458);
    }

    public ClickHandler(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
