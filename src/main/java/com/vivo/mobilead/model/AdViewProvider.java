package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * The rendered template of an ad: its native root view and the template context it was built in.
 */
public interface AdViewProvider {
    VafContext getVafContext();

    View getView();

    void release();
}
