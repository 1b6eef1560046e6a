package app.callback;

import app.result.AdLayout;
import app.result.AdResult;

public interface ResultCallback {
    void deliver(AdLayout adSlot, AdResult result);
}
