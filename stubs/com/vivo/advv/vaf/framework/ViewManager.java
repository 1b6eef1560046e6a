// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.framework;

public class ViewManager {
    public int rp2px(double rp) {
        return (int) rp;
    }
}
