/*
 * blur runs blurSync on the thread pool and posts the result to the main thread, where a non-null
 * bitmap goes to onSuccess and null goes to onFailure. blurSync scales the source and copies it to
 * a mutable ARGB_8888 bitmap. It then averages each channel over a square window and writes the
 * averages back into that copy, so the source is only read.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPool;

/**
 * Blurs a bitmap off the main thread (a box blur of the given radius on a copy scaled by the
 * given factor) and hands the result back on the main thread.
 */
public class BlurUtil {

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final Callback callback) {
        ThreadPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final Bitmap result = blurSync(source, scale, radius);
                ThreadPool.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap blurSync(Bitmap source, float scale, int radius) {
        try {
            // Each side is rounded and kept at least 1: a 400×300 source at scale 0.1 gives 40×30,
            // and at 0.001 gives 1×1.
            int w = Math.max(1, Math.round(source.getWidth() * scale));
            int h = Math.max(1, Math.round(source.getHeight() * scale));
            Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window holds (2·radius+1)² samples. Coordinates past the edges are
                    // clamped, so border pixels repeat and n is the same for every pixel, for
                    // example 9 for radius 1.
                    for (int dy = -radius; dy <= radius; dy++) {
                        int yy = Math.min(h - 1, Math.max(0, y + dy));
                        for (int dx = -radius; dx <= radius; dx++) {
                            int xx = Math.min(w - 1, Math.max(0, x + dx));
                            int c = pixels[yy * w + xx];
                            a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                        }
                    }
                    // Integer division truncates each channel's average, and a radius of 0 leaves
                    // every pixel unchanged.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            bitmap.setPixels(out, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
