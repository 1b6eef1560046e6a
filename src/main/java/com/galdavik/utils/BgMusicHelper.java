/*
 * Plays a music asset in the background only when a remote string setting read through
 * PopupController matches an expected value, and keeps a stored flag under KEY_PLAY_MUSIC that
 * says whether music should be playing. initMusic checks the setting, then later checks that the
 * asset exists, starts playback and sets the flag. onPause and onResume pause or resume the player
 * only while that flag is true, and the first onResume waits 10 seconds. openMusicSw toggles
 * playback, rewrites the flag and reports the new state to a callback.
 */
package com.galdavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import app.adpopup.PopupController;
import app.device.util.MmkvStore;
import app.device.util.UiThreadUtils;
import com.sdk.SdkCore;

public class BgMusicHelper {
    /**
     * Storage key for the playing flag: initMusic and openMusicSw write it, and onPause and
     * onResume read it with a default of false.
     */
    private final static String KEY_PLAY_MUSIC = StringDecoder.decryptString(new byte[]{}, 156);
    private final static String KEY_OPEN_MUSIC = StringDecoderB.decryptString(new byte[]{}, 182);
    /**
     * Asset name that checkIfBgmExists looks for and that is handed to MusicPlayer.
     */
    private final static String MUSIC_FILE_NAME = StringDecoder.decryptString(new byte[]{}, 158);
    /**
     * Static, so it stays false for the rest of the process after the first onResume.
     */
    private static boolean isFirst = true;

    /**
     * Receives the state after a toggle: true when playback was resumed, false when it was paused.
     */
    public interface MusicCallback {
        void onMusic(boolean playing);
    }

    public static void initMusic() {
        // Returning here does not touch the flag, so onPause and onResume still act on whatever
        // value the flag already holds.
        if (!openBgMusic())
            return;
        // Runs on the UI thread after 2500 ms, and the context is read only when the runnable
        // fires.
        UiThreadUtils.postDelayed(new Runnable() {
            public void run() {
                Context ctx = SdkCore.getInstance().getContext();
                // If the asset is missing, nothing plays and the flag is left unchanged.
                if (!checkIfBgmExists(ctx))
                    return;
                MusicPlayer.getInstance(ctx).playBackgroundMusic(MUSIC_FILE_NAME, true);
                MmkvStore.putBoolean(KEY_PLAY_MUSIC, true);
            }
        }, 2500);
    }


    public static void onPause() {
        boolean playing = MmkvStore.getBoolean(KEY_PLAY_MUSIC, false);
        if (playing) {
            MusicPlayer.getInstance(SdkCore.getInstance().getCurrentActivity()).pauseBackgroundMusic();
        }
    }


    public static void onResume() {
        // The first resume is deferred by 10000 ms and reads the flag again when it fires, so a
        // toggle made in between is honoured; isFirst is cleared at once so later resumes act
        // immediately.
        if (isFirst) {
            UiThreadUtils.postDelayed(new Runnable() {
                public void run() {
                    boolean playing = MmkvStore.getBoolean(KEY_PLAY_MUSIC, false);
                    if (playing) {
                        MusicPlayer.getInstance(SdkCore.getInstance().getCurrentActivity()).resumeBackgroundMusic();
                    }
                }
            }, 10000l);
            isFirst = false;
        } else {
            boolean playing = MmkvStore.getBoolean(KEY_PLAY_MUSIC, false);
            if (playing) {
                MusicPlayer.getInstance(SdkCore.getInstance().getCurrentActivity()).resumeBackgroundMusic();
            }
        }
    }

    public static boolean openBgMusic() {

        // A null or empty value counts as off; any other value is compared with the decoded
        // string, ignoring case.
        String music_key = PopupController.getInstance().getString(StringDecoder.decryptString(new byte[]{}, 134));
        if (TextUtils.isEmpty(music_key))
            return false;
        else
            return music_key.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 121));
    }

    public static void openMusicSw(final MusicCallback callback) {
        final Activity activity = SdkCore.getInstance().getCurrentActivity();
        // The current activity must be non-null. The callback is told the new state before the
        // player is switched.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (MusicPlayer.getInstance(activity).ismIsPaused()) {
                    callback.onMusic(true);
                    MusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(KEY_PLAY_MUSIC, true);
                } else {
                    callback.onMusic(false);
                    MusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    MmkvStore.putBoolean(KEY_PLAY_MUSIC, false);
                }
            }
        });
    }

    private static boolean checkIfBgmExists(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // Lists only the top level of the assets folder, so a file in a subfolder is not
            // found; matching is exact and case-sensitive.
            files = assetManager.list("");
            for (String file : files) {
                if (file.equals(MUSIC_FILE_NAME)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // A listing failure is logged and treated as the file being absent.
            e.printStackTrace();
        }
        return false;
    }

}
