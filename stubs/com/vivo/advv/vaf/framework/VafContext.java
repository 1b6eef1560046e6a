// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
