package app.callbacks;

import android.app.Activity;
import android.content.Context;

/**
 * Application and activity lifecycle events handed to a service implementation.
 */
public interface Listener {
    void Oo0ooo();

    void o0ooOo0(Activity activity);

    void o0oooo(Context context);

    void oO0o0O(Activity activity);

    void ooo0OOo0(Activity activity);
}
