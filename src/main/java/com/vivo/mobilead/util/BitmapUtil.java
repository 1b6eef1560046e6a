/*
 * Every loader goes through loadAssetBitmap. It opens the named file from the app's assets and
 * decodes it, and any failure gives a new 1×1 light-grey bitmap, so the bitmap loaders always
 * return an image. The Drawable variants wrap that bitmap with the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * The SDK's built-in art, read by name from the app's assets. Art the first commit does not ship
 * comes back as a plain grey placeholder.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static Bitmap loadAssetBitmap(Context context, String name) {
        if (context != null && name != null) {
            // try-with-resources closes the asset stream whether decoding succeeds or throws.
            try (InputStream in = context.getAssets().open(name)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and that case falls through
                // to the placeholder instead of returning null.
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "no asset " + name);
            }
        }
        // Reached on a null context or name, a missing asset, or undecodable data, and a new
        // placeholder is made on each such call.
        Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(Color.LTGRAY);
        return placeholder;
    }

    public static Drawable loadAssetDrawable(Context context, String name) {
        return new BitmapDrawable(context.getResources(), loadAssetBitmap(context, name));
    }

    /**
     * getBitmap, loadBitmap and readBitmap give the same result as loadAssetBitmap.
     */
    public static Bitmap getBitmap(Context context, String name) {
        return loadAssetBitmap(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return loadAssetBitmap(context, name);
    }

    public static Bitmap readBitmap(Context context, String name) {
        return loadAssetBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadAssetDrawable(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return loadAssetDrawable(context, name);
    }
}
