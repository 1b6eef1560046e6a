/*
 * Android resource helpers that look up a resource id by name in the app's own package, load a
 * drawable by name, and decode a Base64 string into a Bitmap.
 */
package ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.crypto.StringDecoderB;

public class ResourceUtils {

        public static int getResourceId(Context ctx, String name){
            // getIdentifier returns 0 when nothing matches. Unlike getDrawableByName, this method
            // does not guard against a null ctx.
            return ctx.getResources().getIdentifier(name, StringDecoderB.decryptStringB(new byte[]{}, 80), ctx.getPackageName());
        }

        public static Drawable getDrawableByName(Context ctx, String name) {
            if (ctx == null || TextUtils.isEmpty(name)) return null;
            Resources resources = ctx.getResources();
            if (resources == null) return null;
            try {
                // An unknown name gives id 0, which makes getDrawable throw. The catch then shows
                // a toast on the UI thread, and the method returns null.
                return resources.getDrawable(resources.getIdentifier(name,
                        StringDecoderB.decryptStringB(new byte[]{}, 109), ctx.getPackageName()));
            } catch (Exception e) {
                ToastHelper.showOnUiThread(StringDecoderB.decryptStringB(new byte[]{}, 10));
            }
            return null;
        }

        public static Bitmap decodeBase64Bitmap(String base64str) {
            if (TextUtils.isEmpty(base64str)) return null;
            try {
                // Invalid Base64 throws IllegalArgumentException, which the catch absorbs. Bytes
                // that are not an image make decodeByteArray return null. Both cases end in null.
                byte[] bytes = Base64.decode(base64str, Base64.DEFAULT);
                if (bytes != null && bytes.length > 0) {
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (Throwable ignored) {}
            return null;
        }
    }
