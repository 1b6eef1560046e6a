package app.ad;

import model.AdItem;

/**
 * An ad that may run for a limited time only.
 */
public class TimedAdItem extends AdItem {
    public boolean timeLimited;
    public int timeoutSeconds;

    public boolean isTimeLimited() {
        return timeLimited;
    }
}
