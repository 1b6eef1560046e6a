// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeImage extends ViewBase {
    private String src;

    public NativeImage(VafContext context) {
        super(context);
    }

    public String getSrc() {
        return src;
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
    }
}
