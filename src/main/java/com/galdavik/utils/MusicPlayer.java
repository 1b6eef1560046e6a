/*
 * Keeps one process-wide player for a single asset track, played once or looped. getInstance
 * creates it once from the application context, and playBackgroundMusic swaps in a new
 * MediaPlayer. Pause and resume act on whichever player is held, and both update the flag that
 * ismIsPaused reports even when no player is held. All instance methods are synchronized, so a
 * swap and a pause cannot interleave.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import java.io.IOException;

import app.device.util.Logger;

/**
 * Plays one background music track from the app's assets. The paused state is what the music
 * switch shows: pause and resume set it even before a track has loaded.
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";
    private static MusicPlayer sInstance;

    private final Context mContext;
    private MediaPlayer mBackgroundPlayer;
    private boolean mIsPaused;

    private MusicPlayer(Context context) {
        mContext = context;
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context counts, reduced to its application context so no
            // activity is held; later context arguments are ignored.
            sInstance = new MusicPlayer(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Starts the asset track, replacing the one playing. */
    public synchronized void playBackgroundMusic(String assetName, boolean loop) {
        if (mBackgroundPlayer != null) {
            // The old track is released before the new one opens, so a failed open below leaves no
            // music playing and mBackgroundPlayer null.
            mBackgroundPlayer.release();
            mBackgroundPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = mContext.getAssets().openFd(assetName)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            // Stored only after start succeeds; on an exception the half-built player is released
            // and mIsPaused keeps its previous value.
            mBackgroundPlayer = player;
            mIsPaused = false;
        } catch (IOException | RuntimeException e) {
            Logger.log(TAG, "cannot play " + assetName + ": " + e);
            player.release();
        }
    }

    public synchronized void pauseBackgroundMusic() {
        if (mBackgroundPlayer != null && mBackgroundPlayer.isPlaying()) {
            mBackgroundPlayer.pause();
        }
        mIsPaused = true;
    }

    public synchronized void resumeBackgroundMusic() {
        if (mBackgroundPlayer != null && !mBackgroundPlayer.isPlaying()) {
            mBackgroundPlayer.start();
        }
        mIsPaused = false;
    }

    public synchronized boolean ismIsPaused() {
        return mIsPaused;
    }
}
