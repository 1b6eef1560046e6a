package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The view an ad's Lottie background plays in. The Lottie renderer is not part of this project:
 * a cached animation file is accepted, but its composition never loads, which the listener hears
 * as a failed load; the view then shows nothing.
 */
public class LottieView extends ImageView {
    private String animationKey;
    private OnCompositionLoadedListener listener;

    public LottieView(Context context) {
        super(context);
    }

    public void loop(boolean loop) {
    }

    public void setAnimation(String path, String key) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        this.animationKey = key;
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.listener = listener;
        if (listener != null && animationKey != null) {
            listener.onCompositionLoaded(false);
        }
    }

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean isSuccess);
    }
}
