// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] data, File file) {
    }
}
