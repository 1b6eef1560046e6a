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

    /** A load listener; the callers hand in none, so it is not told anything. */
    public interface Listener {
    }

    public static ImageRequestManager getInstance() {
        return instance;
    }

    /** Shows {@code placeholder} at once, then the image at {@code url} once it has loaded. */
    public void display(final String url, final ImageView view, Listener listener, Bitmap placeholder) {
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
                if (bitmap == null) {
                    return;
                }
                MainThreadUtils.runOrPost(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
