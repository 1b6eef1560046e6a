// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A node of a rendered template: its name, its visibility (1 visible, 0 invisible, 2 gone) and
 * its action; a layout node finds named nodes among its children.
 */
public class ViewBase {
    public static final int VISIBLE = 1;
    public static final int INVISIBLE = 0;
    public static final int GONE = 2;

    protected VafContext mContext;
    private String mName;
    private int visibility = VISIBLE;
    private String action;
    private String actionParam;
    private boolean clickable;

    public ViewBase(VafContext context) {
        this.mContext = context;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setAction(String action, String actionParam) {
        this.action = action;
        this.actionParam = actionParam;
    }

    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public View getNativeView() {
        return null;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public int decideFinalVisibility() {
        return visibility;
    }

    public boolean isAutoDL() {
        return false;
    }

    public void setBackgroundImg(Bitmap bitmap) {
    }

    public void setShaderPaint(Paint paint) {
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }
}
