/*
 * Composites an overlay image onto a copy of the host's content inside a pooled bitmap sized to
 * the host. inflateAttributes must run first: it reads src, xfermode and align, loads the overlay,
 * builds the blending paint and obtains the target bitmap that drawFrame uses. drawFrame clears
 * the target, draws the host content into host.bounds, then draws the overlay translated and
 * rotated through the paint's transfer mode.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zk.adengine.lk_view.AdContextInfo;
import imagesource.ImageBitmapSource;
import com.zk.adengine.lk_view.XfermodeParser;

import org.xmlpull.v1.XmlPullParser;

public class ImageSpriteView extends BaseLayerView {
	// 1 when "align" is "absolute": position is relative to the host's translation.
	private int alignMode;
	private Bitmap canvasBitmap;
	private Canvas canvas;
	private OverlayHostView host;
	private Paint paint;
	private String sourcePath;
	private ImageBitmapSource sourceImage;
	private ImageBitmapSource overlayImage;

	public ImageSpriteView(AdContextInfo config, OverlayHostView host2) {
		super(config);
		host = host2;
	}

	private boolean loadSource() {
		try {
			// Any exception while loading makes this return false, and inflateAttributes then
			// stops before creating the paint and target.
			overlayImage = config.loadImage(sourcePath, host, 3);
			// The overlay's own size is used as the default when either dimension is still zero.
			if (width.getValue() == 0.0f || height.getValue() == 0.0f) {
				setDefaultSize(overlayImage.getWidth(), overlayImage.getHeight());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void setProperty(String key, float value) {
		super.setProperty(key, value);
		// In absolute mode every property change redraws the host; otherwise only width and height
		// do.
		if (alignMode == 1 || key.equals("width") || key.equals("height")) {
			host.invalidate();
		}
	}

	// Composes the host content and the transformed overlay into the target bitmap.
	public void drawFrame() {
		Bitmap target = sourceImage.getBitmap();
		if (target == null) {
			return;
		}
		// The Canvas is rebuilt only when the source hands back a different bitmap object.
		if (target != canvasBitmap) {
			canvasBitmap = target;
			canvas = new Canvas(canvasBitmap);
		}
		// Cleared each frame so earlier frames do not show through.
		canvasBitmap.eraseColor(Color.TRANSPARENT);
		Bitmap source = host.getContentBitmap();
		if (source != null) {
			canvas.drawBitmap(source, null, host.bounds, null);
		}
		canvas.save();
		if (alignMode == 1) {
			// The host's translation is cancelled out, e.g. x 100 with host translationX 30 draws
			// at 70.
			canvas.translate(x.getValue() - host.getTranslationX(), y.getValue() - host.getTranslationY());
		} else {
			canvas.translate(x.getValue(), y.getValue());
		}
		canvas.rotate(rotation.getValue(), pivotX.getValue(), pivotY.getValue());
		target = overlayImage.getBitmap();
		if (target != null) {
			canvas.drawBitmap(target, null, bounds, paint);
		}
		// The canvas is reused between frames, so restore keeps transforms from piling up.
		canvas.restore();
	}

	public boolean inflateAttributes(XmlPullParser parser, String context) {
		parseBaseAttributes(parser);
		sourcePath = parser.getAttributeValue(null, "src");
		String compositeMode = parser.getAttributeValue(null, "xfermode");
		String align = parser.getAttributeValue(null, "align");
		// A missing value or any value other than "absolute" selects mode 0.
		if (align == null || !align.equals("absolute")) {
			alignMode = 0;
		} else {
			alignMode = 1;
		}
		if (!loadSource()) {
			return false;
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(XfermodeParser.parse(compositeMode));
		// The size is cast to int from the host's dimensions at inflate time.
		sourceImage = config.bitmapPool.obtain((int) host.width.getValue(), (int) host.height.getValue(),
				Bitmap.Config.ARGB_8888);
		return true;
	}

	public Bitmap getCanvasBitmap() {
		return canvasBitmap;
	}

	public int getAlignMode() {
		return alignMode;
	}
}
