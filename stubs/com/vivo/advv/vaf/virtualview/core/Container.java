// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.widget.FrameLayout;

public class Container extends FrameLayout implements IContainer {
    private final ViewBase virtualView;

    public Container(Context context, ViewBase virtualView) {
        super(context);
        this.virtualView = virtualView;
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }
}
