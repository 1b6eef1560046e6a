/*
 * Checks whether a file is GIF or AVIF by its header bytes, and decodes images into Bitmaps or
 * Movies sized for a target ImageView. decodeImage goes through decodeImageOrFallback: non-AVIF
 * files go to decodeFileScaled, and AVIF files go to decodeAvif. Both paths ask computeTargetSize
 * for a display size and computeSampleSize for a whole-number shrink factor, then decode. An
 * ImageSize carries the chosen width, height and a downscaled flag between these steps, and when
 * the flag is set the bitmap is rescaled to the exact target. Both paths report decode time,
 * capped at 1000 ms, through AdEventSender when a KeywordGuard check passes.
 */
package ads.core;

import validation.FileValidator;

import report.AdEventSender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import app.guide.loader.FileCacheLoader;

import env.AppEnv;

/**
 * 通用图片工具类
 * <p>
 * 提供图片加载、解码、缩放、格式检测（GIF/AVIF）等功能。
 */
public class ImageUtil {
    /**
     * 通过读取文件头部判断是否为 AVIF 格式
     * AVIF 文件以 ftyp box 开头，接着是品牌标识：
     * - avif: 静态图片
     * - avis: 动画序列
     */
    public static boolean isAvif(File file) {
        // A null, missing or too-short file is logged and reported as not AVIF; no exception
        // escapes this method.
        if (file == null) {
            AppLog.warn(StringDecoderB.decode(new byte[]{}, 128));
            return false;
        }
        if (!file.exists()) {
            AppLog.warn(file.getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 26));
            return false;
        }
        if (file.length() < 12) { // ftyp field: 4 bytes size + 4 bytes 'ftyp' + 4 bytes brand
            AppLog.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 97) + file.length());
            return false;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[12];
            // One read may return fewer than 12 bytes even for a longer file; that case is treated
            // as not AVIF rather than read again.
            int bytesRead = fis.read(buffer);

            if (bytesRead < 12) {
                AppLog.warn(file.getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 24) + bytesRead
                        + StringDecoder.decode(new byte[]{}, 35));
                return false;
            }

            // 检查 ftyp 标记（字节 4-7）
            if (buffer[4] == 'f' && buffer[5] == 't' && buffer[6] == 'y' && buffer[7] == 'p') {
                // 检查品牌（字节 8-11）
                if (buffer[8] == 'a' && buffer[9] == 'v') {
                    // Bytes 8 to 11 must spell "avif" or "avis"; other brands in the same box
                    // layout, such as "heic", give false.
                    if (buffer[10] == 'i' && (buffer[11] == 'f' || buffer[11] == 's')) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Read failures are logged and fall through to the final false.
            AppLog.error(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    AppLog.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    /**
     * 读取文件全部字节
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // The whole file is held in memory, so memory use grows with file size; IOException
        // reaches the caller, and only the input stream is closed in finally.
        BufferedInputStream input = null;
        ByteArrayOutputStream baos = null;
        try {
            input = new BufferedInputStream(new FileInputStream(file));
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still returns the
            // data read.
            baos.close();
            return baos.toByteArray();
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    public static Bitmap decodeResource(Context context, int resId) {
        // Zero or negative resource ids return null without touching resources; decode exceptions
        // are logged and also return null.
        if (resId <= 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception e) {
            AppLog.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Expects options already filled by a bounds-only decode, since it reads outWidth and
     * outHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        return computeSampleSize(width, height, reqWidth, reqHeight);
    }

    public static Bitmap decodeByteArray(byte[] data) {
        // Null or empty arrays return null instead of reaching BitmapFactory.
        if (data != null) {
            int dataSize = data.length;
            if (dataSize > 0) {
                try {
                    return BitmapFactory.decodeByteArray(data, 0, dataSize);
                } catch (Exception e) {
                    AppLog.error(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    // 获取本地gif
    public static Movie decodeGifMovie(File file) {
        long startTime = System.currentTimeMillis();
        Movie mov = null;
        // Only files that pass the GIF signature check are read; anything else returns null.
        if (ImageUtil.isGif(file)) {
            FileInputStream fin = null;
            ByteArrayOutputStream byStrm = null;
            try {
                fin = new FileInputStream(file);
                byStrm = new ByteArrayOutputStream(1024);
                byte[] tmp = new byte[1024];
                int i = 0;
                // Copies the file in 1 KB chunks and stops when read returns 0 or -1.
                while ((i = fin.read(tmp)) > 0) {
                    byStrm.write(tmp, 0, i);
                }
                byStrm.flush();
                byte[] data = byStrm.toByteArray();
                mov = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                AppLog.error(StringDecoder.decode(new byte[]{}, 108) + e.getMessage(), e);
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                } catch (Exception e) {
                    AppLog.error(e.getMessage(), e);
                }
                try {
                    if (byStrm != null) {
                        byStrm.close();
                    }
                } catch (Exception e) {
                    AppLog.error(e.getMessage(), e);
                }

            }
        }
        if (mov != null) {
            long endTime = System.currentTimeMillis();
            // Size is logged in kilobytes, e.g. a 51200-byte file gives 50.0.
            float sizeK = (float) file.length() / 1024;
            int width = mov.width();
            int height = mov.height();
            String decodeInfo = String.format(StringDecoder.decode(new byte[]{}, 175), sizeK, width, height, mov.duration(), (endTime - startTime), file.getAbsoluteFile());
            AppLog.info(decodeInfo);
            // A Movie with zero width or height is logged and discarded, so callers get null
            // instead of an empty animation.
            if (width == 0 || height == 0) {
                AppLog.warn(StringDecoderB.decode(new byte[]{}, 73) + width + StringDecoderB.decode(new byte[]{}, 16) + height);
                return null;
            }
        }
        return mov;
    }

    /**
     * 计算目标图片需显示的宽高
     */
    public static ImageSize computeTargetSize(ImageView displayAd, int imageWidth, int imageHeight) {
        // downscaled starts false and is set only when one dimension is derived from the image's
        // aspect ratio below.
        ImageSize lastSize = new ImageSize();
        int w = 0;
        int h = 0;
        if (displayAd != null) {
            w = displayAd.getWidth();
            h = displayAd.getHeight();
            ViewGroup.LayoutParams imageLp = displayAd.getLayoutParams();
            if (imageLp != null) {
                // An unmeasured view reports 0, so a positive layout width or height is used
                // instead; WRAP_CONTENT and MATCH_PARENT are negative and fail the > 0 test.
                if (w <= 0) {
                    w = imageLp.width > 0 ? imageLp.width : w;
                }
                if (h <= 0) {
                    h = imageLp.height > 0 ? imageLp.height : h;
                }

                // When one side is known and the other is WRAP_CONTENT, the wrapped side follows
                // the image ratio. Example: image 1080x1920, width 540, height WRAP_CONTENT gives
                // h = round(1920*540/1080) = 960, and downscaled is true because 1080 > 540.
                if (imageWidth > 0 && imageHeight > 0) {
                    if (w > 0 && ViewGroup.LayoutParams.WRAP_CONTENT != imageLp.width && ViewGroup.LayoutParams.WRAP_CONTENT == imageLp.height) {
                        h = Math.round((float) (imageHeight * w) / imageWidth);
                        ImageSize.setDownscaled(lastSize, imageWidth > w);
                    } else if (h > 0 && ViewGroup.LayoutParams.WRAP_CONTENT != imageLp.height && ViewGroup.LayoutParams.WRAP_CONTENT == imageLp.width) {
                        w = Math.round((float) (imageWidth * h) / imageHeight);
                        ImageSize.setDownscaled(lastSize, imageHeight > h);
                    }
                }
            }
        }
        // Any side still unknown, including both when the view is null, falls back to the screen
        // size.
        Context context = AppEnv.getInstance().getContext();
        w = w <= 0 ? DensityUtil.getScreenWidth(context) : w;
        h = h <= 0 ? DensityUtil.getScreenHeight(context) : h;

        ImageSize.setWidth(lastSize, w);
        ImageSize.setHeight(lastSize, h);
        return lastSize;
    }

    public static boolean isGif(File file) {
        // Same checks as isAvif: null, missing or under 6 bytes is logged and reported as not GIF.
        if (file == null) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, 254));
            return false;
        }
        if (!file.exists()) {
            AppLog.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 5));
            return false;
        }
        if (file.length() < 6) { // GIF89a, at least 6 bytes
            AppLog.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 47) + file.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[6];
            int bytesRead = fis.read(buffer);
            if (bytesRead < 6) {
                AppLog.warn(file.getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 40) + bytesRead + StringDecoderB.decode(new byte[]{}, 96));
                return false;
            }
            // Accepts both "GIF87a" and "GIF89a" signatures.
            if (buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F' && buffer[3] == '8' && (buffer[4] == '7' || buffer[4] == '9') && buffer[5] == 'a') {
                return true;
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    AppLog.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // A null bitmap or a zero target side returns the input unchanged.
        if (origin == null || newWidth == 0 || newHeight == 0) {
            return origin;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        // A bitmap that already has the target size is returned as is, so the result may be the
        // same object as origin.
        if (width == newWidth && newHeight == height) {
            return origin;
        }
        Matrix matrix = new Matrix();
        float scaleX = ((float) newWidth) / width;
        float scaleY = ((float) newHeight) / height;
        matrix.postScale(scaleX, scaleY);
        // Scales each axis on its own with filtering, so the aspect ratio can change; origin is
        // left to the caller.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    public static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Stays 1 unless a source side exceeds the request; then takes the larger rounded ratio.
        // Example: 4000x3000 for 1080x1920 gives round(3.70)=4 and round(1.56)=2, so 4.
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            // 计算出实际宽度和目标宽度的比率
            final int widthRatio = Math.round(1.0f * width / reqWidth);
            final int heightRatio = Math.round(1.0f * height / reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 按目标视图尺寸采样解码本地图片
     */
    public static Bitmap decodeFileScaled(String filePath, ImageView displayAd) {
        long startTime = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds; if the file cannot be decoded they stay
        // non-positive, and computeTargetSize then ignores them.
        options.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel and has no alpha, so transparent areas are not kept.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        ImageSize lastSize = computeTargetSize(displayAd, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, lastSize.getWidth(), lastSize.getHeight());
        // Must be reset before the second decode, or BitmapFactory again returns only bounds and
        // no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Sampling only shrinks by a whole factor, so when a side was derived from the aspect
        // ratio the bitmap is rescaled to the exact target.
        if (ImageSize.isDownscaled(lastSize)) {
            bitmap = scaleBitmap(bitmap, lastSize.getWidth(), lastSize.getHeight());
        }
        if (null != bitmap && KeywordGuard.getInstance().isPending()) {
            // report decode cost
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1000) { // cap at 1000 ms
                costTime = 1000;
            }
            // Cost is sent in 10 ms units, from 0 to 100 after the cap; the third argument is 2
            // here and 3 in decodeAvif.
            AdEventSender.send(9130066, null, 2, (int) (costTime / 10), null);
        }
        return bitmap;
    }

    public static FileCacheLoader wrapCacheFile(File file, final String md5) {
        // Returns null unless the file exists and passes FileValidator; md5 is handed on to
        // FileCacheLoader.fromFile.
        FileCacheLoader cacheLoader = null;
        if (null != file && file.exists()) {
            if (FileValidator.isValid(file)) {
                cacheLoader = FileCacheLoader.fromFile(file, md5);
            }
        }
        return cacheLoader;
    }

    /**
     * 非 AVIF 文件按普通图片解码，否则按 AVIF 解码
     */
    public static Bitmap decodeImageOrFallback(File file, ImageView view, boolean ignoreCheck) {
        Bitmap bmp = null;
        // ignoreCheck true skips the header test and sends any file down the AVIF path.
        if (!ignoreCheck && !ImageUtil.isAvif(file)) {
            bmp = decodeFileScaled(file.getAbsolutePath(), view);
        } else { // decode AVIF as it is
            AppLog.debug(StringDecoderB.decode(new byte[]{}, 0),
                    StringDecoderB.decode(new byte[]{}, 193));
            bmp = decodeAvif(file, view);
            if (null != bmp) {
                return bmp;
            } else {
                // When decodeAvif returns null, only API 31 and above retry with the platform
                // decoder; older devices get null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 the platform decoder reads AVIF itself.
                    bmp = decodeFileScaled(file.getAbsolutePath(), view);
                }
            }
        }
        return bmp;
    }

    public static Bitmap decodeImage(File file, ImageView view) {
        return decodeImageOrFallback(file, view, false);
    }

    public static Bitmap decodeAvif(File file, ImageView view) {
        // Returns null unless KeywordGuard reports isVerified and its threshold is not reached; a
        // failure calls recordAttempt and a success calls resetCounter.
        boolean ignoreCheck = KeywordGuard.getInstance().isVerified();
        if (!ignoreCheck || KeywordGuard.getInstance().isThresholdReached()) {
            return null;
        }
        AppLog.debug(StringDecoderB.decode(new byte[]{}, 217),
                StringDecoderB.decode(new byte[]{}, 244));
        long startTime = System.currentTimeMillis();
        AvifImage avif = null;
        Bitmap bmp = null;
        AvifDecoder decoder = null;
        try {
            byte[] data = readFileBytes(file);
            decoder = AvifDecoder.fromByteArray(data);
            // A non-zero result from nextImage means no frame was decoded; the diagnostic is
            // logged and the failure counted.
            if (decoder.nextImage() != 0) {
                AppLog.debug(StringDecoderB.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 230) + decoder.getDiag());
                KeywordGuard.getInstance().recordAttempt();
                return null;
            }
            int imageW = decoder.getWidth();
            int imageH = decoder.getHeight();

            ImageSize lastSize = computeTargetSize(view, imageW, imageH);
            int sampleSize = computeSampleSize(imageW, imageH, lastSize.getWidth(), lastSize.getHeight());
            // Keeps the divisor at least 1 so the division below cannot fail.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            // The decoder scales to whole-factor sizes, e.g. 4000x3000 with factor 4 becomes
            // 1000x750.
            avif = decoder.getScaledImage(imageW / sampleSize, imageH / sampleSize);
            bmp = avif.getBitmap(true);
            if (ImageSize.isDownscaled(lastSize)) {
                bmp = scaleBitmap(bmp, lastSize.getWidth(), lastSize.getHeight());
            }
            if (null != bmp && KeywordGuard.getInstance().isActive()) {
                // report decode cost
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1000) { // cap at 1000 ms
                    costTime = 1000;
                }
                // Same 10 ms units as decodeFileScaled, checked here with isActive instead of
                // isPending.
                AdEventSender.send(9130066, null, 3, (int) (costTime / 10), null);
            }
            AppLog.debug(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 167));
            KeywordGuard.getInstance().resetCounter();
        } catch (Exception e) {
            // Any exception is counted with recordAttempt and returns null; finally still frees
            // the decoder and image.
            AppLog.debug(StringDecoderB.decode(new byte[]{}, 8), StringDecoderB.decode(new byte[]{}, 242) + e);
            KeywordGuard.getInstance().recordAttempt();
            return null;
        } finally {
            // finally also runs on the early returns, so the decoder and AvifImage are released on
            // every path.
            if (null != decoder) {
                decoder.reset();
                decoder.destroy();
            }
            if (null != avif) {
                avif.destroy();
            }
        }
        return bmp;
    }

    /**
     * 图片尺寸包装类
     */
    public static class ImageSize {
        /**
         * Set only through computeTargetSize; true means a side was derived from the aspect ratio
         * and the image is larger than the target on the known side.
         */
        public boolean downscaled;
        public int height;
        public int width;

        /**
         * The static accessors take the instance as a parameter; each setter returns the value it
         * stored.
         */
        public static int setWidth(ImageSize size, int width) {
            size.width = width;
            return width;
        }

        public static int getWidth(ImageSize size) {
            return size.width;
        }

        public static boolean isDownscaled(ImageSize size) {
            return size.downscaled;
        }

        public static boolean setDownscaled(ImageSize size, boolean downscaled) {
            size.downscaled = downscaled;
            return downscaled;
        }

        public static int setHeight(ImageSize size, int height) {
            size.height = height;
            return height;
        }

        public static int getHeight(ImageSize size) {
            return size.height;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
