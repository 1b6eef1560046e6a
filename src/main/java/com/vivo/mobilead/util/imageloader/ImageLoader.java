/*
 * Serves image requests by checking the file cache first and, on a miss, running an ImageLoadTask
 * on the thread pool. load() rejects empty URLs and hands the rest to LoadRunnable on ThreadPool.
 * A cache hit is reported straight through CallbackDispatcher. While a load is in flight, the
 * static tasks map holds its task, so a later request with a listener joins it instead of starting
 * another download. A private HandlerThread runs both those listener attachments and the removal
 * of finished tasks from the map, one after another.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.ImageLoadResult;
import com.vivo.mobilead.util.CallbackDispatcher;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * Keyed by URL. Entries are put on a pool thread when a load starts and removed later through
     * the handler, so an entry can outlive its callbacks briefly.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<String, ImageLoadTask>();
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Returns the live map itself, so callers see the current in-flight set.
     */
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }


    /**
     * Holder idiom: the single instance, and with it the handler thread, is created on first
     * access.
     */
    public static ImageLoader getInstance() {
        return ImageLoaderHolder.imageLoader;
    }

    private ImageLoader() {
        // The thread is started before getLooper() so the Handler has a running looper to bind to.
        handlerThread = new HandlerThread(StringDecoderB.decode(new byte[]{}, 227));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private static class ImageLoaderHolder {
        static ImageLoader imageLoader = new ImageLoader();
    }


    public void load(final String url) {
        load(url, null);
    }


    public void load(final String url, final ImageLoadListener listener) {

        // A null or empty URL fails at once with code 40219 through the dispatcher, and nothing is
        // queued.
        if (TextUtils.isEmpty(url)) {
            CallbackDispatcher.getInstance().dispatch(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onLoadFailed(new VivoAdError(40219, StringDecoderB.decode(new byte[]{}, 62)));
                    }
                }
            });
            return;
        }

        ThreadPool.execute(new LoadRunnable(this, url, listener));
    }

    /**
     * Static nested class that keeps an explicit reference to the loader instead of an implicit
     * outer one.
     */
    private static class LoadRunnable extends SafeRunnable {
        final ImageLoader outer;
        final String url;
        final ImageLoadListener listener;

        public LoadRunnable(ImageLoader imageLoader, String url, ImageLoadListener listener) {
            this.outer = imageLoader;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void safelyRun() {
            final ImageLoader imageLoader = outer;
            Bitmap bitmap = null;
            // A suffix test decides whether the cache is read as bytes (plus the file on API 28
            // and up) or as a bitmap. The URL is non-empty here because load() checked it.
            boolean loadAsBytes = url.endsWith(StringDecoder.decode(new byte[]{}, 92));
            byte[] provideBytes = null;
            File providerFile = null;
            if (loadAsBytes) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    providerFile = FileCache.getInstance().getCachedFile(url);
                }
                provideBytes = FileCache.getInstance().readBytes(url);
            } else {
                bitmap = FileCache.getInstance().getBitmap(url);
            }

            //缓存中不存在的话就再去异步拉一次
            if (bitmap == null && provideBytes == null && providerFile == null) {
                ImageLoadTask loadTask = tasks.get(url);
                // With a task in flight and a listener to attach, the attachment is posted to the
                // handler and this runnable ends. A null listener skips this branch and starts its
                // own task below.
                if (loadTask != null && listener != null) {
                    // 已有加载任务时，把监听加到正在进行的任务上
                    imageLoader.handler.post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            // The map is read again because the task may have been removed between
                            // the post and this run, and in that case the listener is not
                            // attached.
                            ImageLoadTask runningTask = tasks.get(url);
                            if (runningTask != null) {
                                runningTask.addListener(listener);
                            }
                        }
                    });
                    return;
                } else {
                    loadTask = new ImageLoadTask.Builder(url).setListener(listener).build();
                    // put replaces any existing entry for the same URL.
                    tasks.put(url, loadTask);

                    Future<ImageLoadResult> future = ThreadPool.submit(loadTask);
                    try {

                        // Blocks this pool thread for up to 10000 ms (10 s). A timeout, an
                        // interruption or an exception from call() all land in the catch below.
                        ImageLoadResult loadResult = future.get(10000, TimeUnit.MILLISECONDS);
                        if (loadResult.error == null) {//图片异步加载成功
                            if (!url.endsWith(StringDecoder.decode(new byte[]{}, 48))) {
                                loadTask.notifySuccess(loadResult.bitmap);
                            } else {
                                loadTask.notifyBytesLoaded(loadResult.bytes, loadResult.file);
                            }
                        } else {//图片异步加载失败
                            loadTask.notifyError(loadResult.error);
                        }
                    } catch (Exception e) {
                        if (loadTask != null) {
                            loadTask.notifyError(new VivoAdError(402110, StringDecoderB.decode(new byte[]{}, 111)));
                        }
                    } finally {
                        // Removal goes through the same handler as listener attachment, so
                        // attachments posted earlier run before the entry disappears.
                        imageLoader.handler.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                tasks.remove(url);
                            }
                        });
                    }
                }

            } else {
                //图片加载成功
                final byte[] finalProvideBytes = provideBytes;
                final File finalProviderFile = providerFile;
                final Bitmap finalBitmap = bitmap;
                // Cache hit: the listener gets onBitmapLoaded when a bitmap exists, otherwise
                // onBytesLoaded. A null listener gets nothing.
                CallbackDispatcher.getInstance().dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (listener == null) {
                            return;
                        }
                        if (finalBitmap != null) {
                            listener.onBitmapLoaded(url, finalBitmap);
                        } else if (finalProvideBytes != null || finalProviderFile != null) {
                            listener.onBytesLoaded(url, finalProvideBytes, finalProviderFile);
                        }
                    }
                });
            }
        }
    }
}
