package imageloading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import ads.core.MainThreadUtils;
import ads.core.ThreadPools;

/**
 * Loads images from the network into views.
 */
public class ImageRequestManager {
    public static final ImageRequestManager instance = new ImageRequestManager();

    /** Told once the image is shown, with null when it could not be loaded. */
    public interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    public static ImageRequestManager getInstance() {
        return instance;
    }

    /** Shows {@code placeholder} at once, then the image at {@code url} once it has loaded. */
    public void display(final String url, final ImageView view, final Listener listener, Bitmap placeholder) {
        if (placeholder != null) {
            view.setImageBitmap(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try (InputStream in = new URL(url).openStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // the placeholder stays
                }
                final Bitmap bitmap = loaded;
                MainThreadUtils.runOrPost(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                        if (listener != null) {
                            listener.onLoaded(bitmap);
                        }
                    }
                });
            }
        });
    }
}
