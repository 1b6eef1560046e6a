// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.event.IEventProcessor;

public class EventManager {
    public void register(int type, IEventProcessor processor) {
    }
}
