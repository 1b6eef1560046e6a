package appstate;

import android.app.Application;

import com.sdk.SdkCore;

/**
 * The app's state as the game-side code sees it: the Application that {@link SdkCore} was given.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return (Application) SdkCore.getInstance().getContext();
    }
}
