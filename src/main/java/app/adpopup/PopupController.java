package app.adpopup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.SdkCore;

/**
 * The game's settings for its menus and popups: the application's manifest meta-data
 * (the switches under their hidden keys, "game_name" and "main_activity").
 */
public class PopupController {
    private static final PopupController INSTANCE = new PopupController();
    private static final String KEY_GAME_NAME = "game_name";
    private static final String KEY_MAIN_ACTIVITY = "main_activity";

    public static PopupController getInstance() {
        return INSTANCE;
    }

    /** The value set for the key, as text; null when the key is not set. */
    public String getString(String key) {
        Context context = SdkCore.getInstance().getContext();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** The game, named by the activity class it runs in. */
    public String getGameName() {
        return getString(KEY_GAME_NAME);
    }

    /** The game's main activity class. */
    public String getMainActivityName() {
        return getString(KEY_MAIN_ACTIVITY);
    }
}
