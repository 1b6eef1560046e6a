/*
 * Callback contract that hands one AdResponse to the AdLayout it belongs to.
 */
package app.callback;

import com.EvdeRex.WSlLmBa.adview.AdLayout;
import com.EvdeRex.WSlLmBa.adcore.AdResponse;

public interface ResultCallback {
    void deliver(AdLayout adSlot, AdResponse result);
}
