/*
 * Layers and their values read the host context and shared settings from here. Images resolve
 * against basePath, composed targets come from bitmapPool, and events and playback statistics go
 * to eventTracker and statsReporter.
 */
package com.zk.adengine.lk_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.device.util.Logger;
import imagesource.ImageBitmapSource;

/**
 * The engine context the XML layers share: the host context and screen size, where the layer's
 * media lives, its state, and where events and playback statistics go.
 */
public class AdContextInfo {
    private static final String TAG = "AdContextInfo";

    public interface EventTracker {
        void report(String key, String value);
    }

    public interface StatsReporter {
        void reportPlaying(String scene, int sceneType, int duration, Map extras);

        void reportPosition(String scene, int sceneType, int position, int duration, Map extras);

        void reportStop(String scene, int sceneType, int position, int duration, Map extras);

        void reportEnd(String scene, int sceneType, int position, int duration, Map extras);
    }

    /**
     * These are static, so each new instance overwrites them with the display size at the moment
     * it is built, and the most recent constructor wins for everyone.
     */
    public static int screenWidth;
    public static int screenHeight;

    public final Context context;
    // Prefix of local image paths (defaultBitmap, sprite sources).
    public String basePath = "";
    // Prefix of non-live video sources.
    public String baseUrl = "";
    public boolean detached;
    public boolean landscape;
    public long progressInterval = 1000;
    public final BitmapPool bitmapPool = new BitmapPool();
    /**
     * The default tracker only logs through Logger.d, so report("click", "1") logs "click=1";
     * assign another tracker to send events elsewhere.
     */
    public EventTracker eventTracker = new EventTracker() {
        @Override
        public void report(String key, String value) {
            Logger.d(TAG, key + "=" + value);
        }
    };
    /**
     * This starts null, since unlike eventTracker it is given no default.
     */
    public StatsReporter statsReporter;

    public AdContextInfo(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * The path is joined to basePath by plain concatenation, so basePath needs its own trailing
     * separator: "/data/ad/" and "bg.png" read /data/ad/bg.png. The host and kind arguments are
     * not read here.
     */
    public ImageBitmapSource loadImage(String path, OverlayHostView host, int kind) {
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(basePath + path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.d(TAG, "no image " + path);
        }
        // decodeStream returns null for data it can't decode, so this one check turns both a
        // failed open and a bad image into IllegalArgumentException.
        if (bitmap == null) {
            throw new IllegalArgumentException("no image " + path);
        }
        return new ImageBitmapSource(bitmap);
    }
}
