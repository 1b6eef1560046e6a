/*
 * Fetches one image URL into the file cache when it is not already there, then reads it back from
 * the cache as a bitmap, or as raw bytes plus, from Android P on, the cached file. A Builder
 * carries the URL and an optional first listener, and more listeners can join while the task runs.
 * After call() returns, the caller picks one notify method. That method posts a callback for each
 * listener through CallbackDispatcher and then empties the list. Network failures come back inside
 * the result as an error instead of being thrown.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.ImageLoadResult;
import com.vivo.mobilead.request.HttpRequester;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.UrlRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.CallbackDispatcher;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 网络加载图片任务
 */

public class ImageLoadTask implements Callable<ImageLoadResult> {

    /**
     * Shared with the builder, not copied; call() and every callback read the URL from here.
     */
    Builder task;
    /**
     * A Vector, whose single methods are synchronized, so addListener from another thread does not
     * interleave inside an add or clear.
     */
    List<ImageLoadListener> listeners;

    public ImageLoadTask(Builder task) {
        this.task = task;
        listeners = new Vector<ImageLoadListener>();
        // A null initial listener is not stored. addListener accepts null, and the notify loops
        // skip null entries.
        if (task.listener != null) {
            listeners.add(task.listener);
        }
    }

    @Override
    public ImageLoadResult call() {
        String url = task.url;
        boolean loadAsBytes = false;
        // URLs ending with a particular suffix take the byte path instead of the bitmap path. A
        // null or empty URL stays on the bitmap path.
        if (!TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 134))) {
            loadAsBytes = true;
        }
        // On a cache hit the network step is skipped and the result is read straight from the
        // cache below.
        boolean hasCache = FileCache.getInstance().hasMain(url);
        ImageLoadResult loadResult = new ImageLoadResult();
        if (!hasCache) {//如果缓存中不存在再去联网获取
            UrlRequest urlRequest = new UrlRequest(url, null);
            HttpRequester httpRequester = new HttpRequester(urlRequest);
            try {
                // Only a UrlRequest.Result whose success is false counts as a failure. A null
                // response, or one of another type, falls through to the cache read.
                Object response = httpRequester.requestWithRetry(1);
                if (response != null) {
                    if (response instanceof UrlRequest.Result) {
                        if (!((UrlRequest.Result) response).success) {
                            loadResult.error = new VivoAdError(40214, StringDecoderB.decode(new byte[]{}, 96));
                            return loadResult;
                        }
                    }
                }
            } catch (RequestException e) {
                String err = StringDecoderB.decode(new byte[]{}, 152) + e.getMessage();
                LogUtil.debug(StringDecoderB.decode(new byte[]{}, 199), err);
                loadResult.error = new VivoAdError(40214, StringDecoderB.decode(new byte[]{}, 80));
                return loadResult;
            }
        }
        // The byte path fills bytes and, on API 28 and up, file, while the bitmap path fills only
        // bitmap. ImageLoader applies its own suffix test to pick the matching notify method.
        if (!loadAsBytes) {
            loadResult.bitmap = FileCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                loadResult.file = FileCache.getInstance().getCachedFile(url);
            }
            loadResult.bytes = FileCache.getInstance().readBytes(url);
        }
        return loadResult;
    }


    /**
     * A listener added here is called only if it arrives before a notify method clears the list.
     */
    public void addListener(ImageLoadListener listener) {
        listeners.add(listener);
    }


    /**
     * Posts onBitmapLoaded once per non-null listener, then clears the list so no listener is told
     * twice. An exception while iterating is logged and swallowed.
     */
    public void notifySuccess(final Bitmap bitmap) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(task.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String err = e.getMessage();
            LogUtil.debug(StringDecoderB.decode(new byte[]{}, 62), err);
        }
    }

    /**
     * Same pattern as notifySuccess, but delivers onBytesLoaded with the bytes and the possibly
     * null file.
     */
    public void notifyBytesLoaded(final byte[] provideBytes, final File providerFile) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBytesLoaded(task.url, provideBytes, providerFile);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String err = e.getMessage();
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 79), err);
        }
    }

    /**
     * Same dispatch-and-clear pattern, but with no catch, so an exception while iterating reaches
     * the caller.
     */
    public void notifyError(final VivoAdError error) {

        for (final ImageLoadListener listener : listeners) {
            if (listener != null) {
                dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onLoadFailed(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void dispatch(SafeRunnable safeRunnable) {
        CallbackDispatcher.getInstance().dispatch(safeRunnable);
    }

    /**
     * Fluent builder. The constructor just calls setUrl, and build() hands this builder itself to
     * the new task.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ImageLoadListener listener;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }

}
