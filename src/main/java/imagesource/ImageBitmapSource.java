/*
 * Holds one layer's bitmap and reports its width and height.
 */
package imagesource;

import android.graphics.Bitmap;

/**
 * A bitmap held for a layer, with its size.
 */
public class ImageBitmapSource {
    private final Bitmap bitmap;

    public ImageBitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        // A null bitmap reads as size zero instead of throwing, and getHeight below does the same.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
