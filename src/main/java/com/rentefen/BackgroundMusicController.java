/*
 * Starts background music and a floating menu, then pauses or resumes the music as the game's
 * activity leaves or returns to the foreground. init returns early if this instance is already set
 * up. It also skips all setup when the lowercased SdkCore.YZGmdu value contains a decoded marker.
 * Otherwise it shows the float menu, initializes the music and registers lifecycle callbacks, in
 * that order. The callbacks act only when BgMusicHelper.openBgMusic is true and the activity's
 * class name matches the one resolved for the current game.
 */
package com.rentefen;

import app.adpopup.PopupController;
import appstate.AppState;
import crypto.StringCipher;
import crypto.StringDecoder;
import app.device.util.Logger;

import com.galdavik.utils.BgMusicHelper;
import com.galdavik.utils.FloatMenuHelper;
import com.sdk.SdkCore;

import resolver.GameActivityResolver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackgroundMusicController {

    private static String TAG = StringDecoder.decode(new byte[]{}, 25);

    /**
     * Set only after the marker check passes, so a skipped init leaves it false and a later call
     * repeats the check.
     */
    private boolean isInit = false;

    /**
     * Resolves the current game name to an activity class name and compares it with the activity's
     * full class name. A null resolved name would throw on equals.
     */
    private boolean isGameActivity(Activity activity) {
        String gameName = PopupController.getInstance().getGameName();
        String gameActivity = GameActivityResolver.getInstance().resolveActivity(gameName);
        String name = activity.getClass().getName();
        Logger.log(TAG, StringCipher.decode(new byte[]{}, 79) + gameName + StringCipher.decode(new byte[]{}, 225)
                + gameActivity + StringDecoder.decode(new byte[]{}, 84) + name);
        return gameActivity.equals(name);
    }

    private void registerLife() {
        AppState.getInstance()
                .getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        Logger.log(TAG, StringCipher.decode(new byte[]{}, 113));
                        // openBgMusic is checked first, so the activity lookup and its logging run
                        // only when music is enabled.
                        if (BgMusicHelper.openBgMusic() && isGameActivity(activity)) {
                            BgMusicHelper.onResume();
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 2));
                        if (BgMusicHelper.openBgMusic() && isGameActivity(activity)) {
                            BgMusicHelper.onPause();
                        }
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {

                    }
                });
    }

    public void init(Context context) {
        if (isInit) {
            return;
        }
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 159) + context);
        if (SdkCore.YZGmdu().toLowerCase().contains(StringDecoder.decode(new byte[]{}, 171))) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 55));
            return;
        }
        isInit = true;
        FloatMenuHelper.showFloat();
        BgMusicHelper.initMusic();
        // Registered last, so the pause and resume callbacks fire only after initMusic has run.
        registerLife();
    }
}
