/*
 * Hosts one AdVideoView child that fills this view and passes playback, volume, setup and XML
 * parsing calls straight to it. While the child is not prepared and an image path has been set,
 * dispatchDraw decodes that image once and paints it over the child, stretched to the measured
 * size. When the child reports readiness through BitmapRecycleCallback, the decoded bitmap is
 * recycled and dropped and a redraw is posted. After releaseContent the child reference is null,
 * so the forwarding methods must not be called again.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;

import com.zk.adengine.lk_view.AdContextInfo;
import com.zk.adengine.lk_view.ContentListener;

import org.xmlpull.v1.XmlPullParser;

public class ImageLayerView extends ViewGroup implements ContentListener {

	// Drops the placeholder bitmap once the content view is ready and redraws.
	public class BitmapRecycleCallback implements AdVideoView.ReadyCallback {
		@Override
		public void onReady() {
			// The bitmap is recycled only if it is still live, then the field is cleared, so
			// dispatchDraw does not draw a recycled bitmap.
			if (getCachedBitmap(ImageLayerView.this) != null && !getCachedBitmap(ImageLayerView.this).isRecycled()) {
				getCachedBitmap(ImageLayerView.this).recycle();
				setCachedBitmap(ImageLayerView.this, null);
			}
			// getHandler returns null while the view is detached; then no redraw is posted here.
			final Handler mHandler = getHandler();
			if (mHandler != null) {
				// A zero delay still queues invalidate on the handler's thread instead of calling
				// it inside onReady.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						invalidate();
					}
				}, 0);
			}
		}
	}

	private Bitmap cachedBitmap;
	private AdVideoView contentView;
	private AdContextInfo config;
	private String imagePath;

	public ImageLayerView(AdContextInfo config2) {
		super(config2.context);
		config = config2;
		// The child gets a callback bound to this view and is its only child, which onMeasure and
		// onLayout rely on.
		addView(contentView = new AdVideoView(config2, new BitmapRecycleCallback()));
	}

	/**
	 * Static accessors let the inner callback read and clear the field; the setter returns the
	 * value it stored.
	 */
	public static Bitmap setCachedBitmap(ImageLayerView imageLayerView, Bitmap cachedBitmap2) {
		imageLayerView.cachedBitmap = cachedBitmap2;
		return cachedBitmap2;
	}

	public static Bitmap getCachedBitmap(ImageLayerView imageLayerView) {
		return imageLayerView.cachedBitmap;
	}

	public float getContentWidth() {
		return contentView.getWidthValue();
	}

	public float getContentHeight() {
		return contentView.getHeightValue();
	}

	public void releaseContent() {
		if (contentView != null) {
			contentView.releaseSurface();
			contentView = null;
		}
	}

	public void setContentMuted(boolean muted) {
		contentView.setMuted(muted);
	}

	public void setImagePath(String imagePath2) {
		// Plain concatenation with no separator added, e.g. basePath "res/" and "a.png" give
		// "res/a.png".
		imagePath = config.basePath + imagePath2;
	}

	public void setContentVolume(float volume) {
		contentView.setVolume(volume);
	}

	public float getContentProgress() {
		return contentView.getSavedProgress();
	}

	public void startContent() {
		contentView.attach();
	}

	public float getContentX() {
		return contentView.getXValue();
	}

	@Override
	public void onOpen(String tag) {
	}

	@Override
	public void onPlay(String tag) {
		contentView.setVisible(tag);
	}

	// Shows the placeholder image until the content view has been prepared.
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (contentView != null && !contentView.prepared && imagePath != null) {
			if (cachedBitmap == null) {
				// If decodeFile returns null, the field stays null and decoding is attempted again
				// on the next draw.
				cachedBitmap = BitmapFactory.decodeFile(imagePath);
			}
			if (cachedBitmap != null) {
				// A null source rect draws the whole bitmap, scaled into the view's measured
				// bounds.
				canvas.drawBitmap(cachedBitmap, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), null);
			}
		}
	}

	@Override
	public void onClose(String tag) {
	}

	@Override
	public String getName() {
		return contentView.getElementName();
	}

	public void addContent(String url, int sceneType, String scene, String extend, String report) {
		contentView.configure(url, sceneType, scene, extend, report);
	}

	public void stopContent() {
		contentView.detach();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// The child always fills this view, whatever bounds are passed in.
		contentView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		contentView.measure(widthMeasureSpec, heightMeasureSpec);
		// This view takes exactly the child's measured size.
		setMeasuredDimension(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
	}

	public float getContentY() {
		return contentView.getYValue();
	}

	public MediaPlayer getMediaPlayer() {
		return contentView.getMediaPlayer();
	}

	public boolean parseContent(XmlPullParser parser, String context) {
		return contentView.parseAttributes(parser);
	}


	public void setContentPlayback(boolean autoPlay, boolean loop) {
		contentView.setAutoPlay(autoPlay, loop);
	}
}
