// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

import com.vivo.advv.vaf.framework.VafContext;

public class Layout extends ViewBase {
    private final List<ViewBase> children = new ArrayList<ViewBase>();

    public Layout(VafContext context) {
        super(context);
    }

    public void addView(ViewBase child) {
        children.add(child);
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = children.get(i).findViewBaseByName(name);
        }
        return found;
    }
}
