// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.view.text;

import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {
    private final TextView textView;
    private String text;

    public NativeText(VafContext context) {
        super(context);
        textView = new TextView(context.getContext());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public boolean isClick2() {
        return false;
    }

    @Override
    public View getNativeView() {
        return textView;
    }
}
