package app.imagecache;

import android.graphics.Bitmap;

/**
 * Image cache of the ad views; a Listener is told when a source has loaded, as a bitmap or as text.
 */
public class ImageCache {

    public interface Listener {
        void onBitmapLoaded(String source, Bitmap bitmap);

        void onTextLoaded(String source, String text);
    }
}
