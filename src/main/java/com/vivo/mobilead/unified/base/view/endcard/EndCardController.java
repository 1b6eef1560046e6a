/*
 * Drives an ad end card built from a virtual-view template, switching between a static card over a
 * background image and an embedded web component. bindViews looks up the template's named nodes
 * and keeps typed references to them. setData then stores the ad and starts loading a background;
 * when that background is blurred, it is cached in backgroundBitmap for showEndCard to draw.
 * showEndCard and showWeb choose which layer is visible, and bindAdInfo fills in the rating,
 * score, description and logo. Most other public methods forward to the web component and do
 * nothing when it was not found, and showEndCard needs setData to have run first because it
 * dereferences the stored ad.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.render.view.EndCardWebComponent;
import com.vivo.mobilead.unified.base.render.view.InfoComponent;
import com.vivo.mobilead.unified.base.render.view.RatingComponent;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoContainer;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class EndCardController {


  /**
   * Root of the card; it starts INVISIBLE after bindViews and is shown by showEndCard or showWeb.
   */
  private ViewBase mainContainer;
  private ViewBase backgroundView;  // 背景图
  private NativeImage imageView;    // 图标
  private NativeText titleText;// 标题
  /**
   * The close label found by bindViews, which isCloseVisible reads.
   */
  NativeText clickArea;
  private EndCardWebComponent webComponent;

  private InfoComponent infoComponent;

  private RatingComponent smartComponent;
  private NativeText scoreText;
  private ViewBase extraView;
  private NativeText descriptionText;
  private NativeImage logoImage;


  private AdModel adModel;
  private BackUrlInfo backUrlInfo;
  private String sourceTag;
  private int positionIndex;
  private int fromType;
  /**
   * Blurred background produced by applyBlur; showEndCard prefers it while it is not recycled.
   */
  private Bitmap backgroundBitmap;

  /**
   * Used for orientation checks, for loading bundled assets and for deciding whether the hosting
   * activity is finishing.
   */
  private Context context;


  public void hideMainView() {
    if (mainContainer != null) {
      mainContainer.setVisibility(ViewBase.GONE);
    }
  }


  public void setWebCallbackVisibility(boolean b) {
    if (webComponent != null) {
      webComponent.setWebCallbackVisibility(b);
    }
  }

  public void setAutoPlay(boolean b) {
    if (webComponent != null) {
      webComponent.setAutoPlay(b);
    }
  }

  public void setStyle(int style) {
    if (webComponent != null) {
      webComponent.setStyle(style);
    }
  }

  /**
   * model must be non-null, because getAdStyle is called on it and its result is discarded. The
   * stored values feed loadWebPage and showEndCard, and background loading starts at once so a
   * blurred bitmap may be ready before the card is shown.
   */
  public void setData(AdModel model, String sourceTag, BackUrlInfo urlInfo, int index, int fromType) {
    this.adModel = model;
    this.backUrlInfo = urlInfo;
    this.sourceTag = sourceTag;
    model.getAdStyle();
    this.positionIndex = index;
    this.fromType = fromType;

    loadBackground();

  }


  /**
   * A non-empty custom background skips the image load, leaving backgroundBitmap null so that
   * showEndCard falls back to the cache or the bundled image.
   */
  private void loadBackground() {
    if (TextUtils.isEmpty(adModel.getCustomBackground())) {
      loadBackgroundImage(adModel);

    }
  }

  /**
   * A null bitmap hides the icon instead of clearing it, and an empty title leaves the existing
   * title text unchanged.
   */
  public void setImage(String title, Bitmap bitmap) {
    if (bitmap != null) {
      if (imageView != null) {
        imageView.setBitmap(bitmap);
      }
    } else {
      if (imageView != null) {
        imageView.setVisibility(ViewBase.GONE);
      }
    }
    if (titleText != null && !TextUtils.isEmpty(title)) {
      titleText.setText(title);
    }
  }


  public void setWebCallback(WebCallback webCallback) {
    if (webComponent != null) {
      webComponent.setWebCallback(webCallback);
    }

  }

  public void destroy() {
    if (webComponent != null) {
      webComponent.destroy();
    }
  }


  /**
   * Only ad types 2, 8 and 12 get a background; other types, and ads without material, load
   * nothing. Remote images arrive asynchronously through ImageLoader, local ones are read
   * synchronously from FileCache, and both paths end in applyBlur.
   */
  private void loadBackgroundImage(AdModel adModel) {
    int adType = adModel.getAdType();
    AdMaterial adMaterial = adModel.getMaterial();
    if (adMaterial == null) {
      return;
    }
    String backgroundImage = adMaterial.getImageUrl();
    if (adType == 2 || adType == 8 || adType == 12) {
      if (adModel.isRemoteImage()) {
        ImageLoader.getInstance().load(backgroundImage, new ImageLoadListener() {

          @Override
          public void onBitmapLoaded(String url, Bitmap bitmap) {
              applyBlur(bitmap);
          }

        });
      } else {
        applyBlur(FileCache.getInstance().getBitmap(backgroundImage));
      }
    }
  }

  /**
   * Blurs only when the bitmap is usable, extra info exists with a non-zero blur switch, and the
   * image's shape matches the screen. In portrait the width must not exceed the height, and in
   * landscape the height must not exceed the width. For example, a 720x1280 image passes in
   * portrait (720 <= 1280), a 1280x720 image is skipped in portrait, and a square image passes in
   * both orientations.
   */
  private void applyBlur(Bitmap bit) {
    if (bit != null && !bit.isRecycled()) {
      if (adModel.getExtraInfo() == null) {
        return;
      }
      boolean open = adModel.getExtraInfo().getBlurSwitch() != 0;
      if (!open) {
        return;
      }
      boolean isVerticalVideo;
      if (PackageUtil.isPortrait(context)) {
        isVerticalVideo = bit.getWidth() <= bit.getHeight();
      } else {
        isVerticalVideo = bit.getWidth() >= bit.getHeight();
      }
      if (isVerticalVideo) {
        final int radius = 20;
        // Radius 20 at scale 1.0. The result only replaces backgroundBitmap and is not drawn here,
        // so a blur that finishes after showEndCard appears only on a later showEndCard call;
        // results are dropped while the activity is finishing.
        BlurUtil.blur(bit, 1.0F, radius, new BlurUtil.Callback() {
          @Override
          public void onSuccess(Bitmap blurbitmapBottom) {
              if (!checkFinishing(context)) {
                if (blurbitmapBottom != null && !blurbitmapBottom.isRecycled()) {
                  backgroundBitmap = blurbitmapBottom;
                }
              }
          }

          @Override
          public void onFailure() {
              LogUtil.logError(StringDecoderB.decryptString(new byte[]{}, 129),
                      StringDecoder.decryptString(new byte[]{}, 181));
          }
        });
      }
    }
  }

  /**
   * Returns false when bindViews did not find the node.
   */
  public boolean isCloseVisible() {
    return clickArea != null && clickArea.getVisibility() == ViewBase.VISIBLE;
  }

  public boolean isMainVisible() {
    return mainContainer != null && mainContainer.getVisibility() == ViewBase.VISIBLE;
  }

  public EndCardController(Context context) {
    this.context = context;
  }


  public void setSkipEnabled(boolean b) {
    if (webComponent != null) {
      webComponent.setSkipEnabled(b);
    }
  }

  public void pause() {
    if (webComponent != null) {
      webComponent.pause();
    }
  }

  /**
   * Passes the stored ad, which is null if setData has not run.
   */
  public void onExpose() {
    if (infoComponent != null) {
      infoComponent.bindAd(adModel);
    }
  }

  /**
   * Uses the values stored by setData.
   */
  public void loadWebPage() {
    if (webComponent != null) {
      webComponent.loadWebPage(adModel, sourceTag, backUrlInfo, positionIndex, fromType);
    }
  }

  public void onResume() {
    if (webComponent != null) {
      webComponent.resume();
    }
  }

  /**
   * Like showCloseView, this only makes the bound close label visible.
   */
  public void showClose() {
    if (clickArea != null) {
      clickArea.setVisibility(ViewBase.VISIBLE);
    }
  }


  /**
   * Shows the static card and hides the web layer. The background is chosen in this order: the
   * cached blurred bitmap, then the material image from FileCache, then a bundled image from
   * BitmapUtil.loadBitmap.
   */
  public void showEndCard() {
    if (mainContainer != null) {
      mainContainer.setVisibility(ViewBase.VISIBLE);
    }
    if (backgroundView != null) {
      backgroundView.setVisibility(ViewBase.VISIBLE);
    }
    if (webComponent != null) {
      webComponent.setVisibility(ViewBase.GONE);
    }
    AdMaterial adMaterial = adModel.getMaterial();
    String backgroundImage = adMaterial == null ? "" : adMaterial.getImageUrl();
    Bitmap backBitmap = null;
    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
      backBitmap = backgroundBitmap;
    } else {
      if (!TextUtils.isEmpty(backgroundImage)) {
        backBitmap = FileCache.getInstance().getBitmap(backgroundImage);
      }
      if (backBitmap == null) {
        backBitmap = BitmapUtil.loadBitmap(context, StringDecoderB.decryptString(new byte[]{}, 203));
      }
    }
    // When the image's shape matches the screen it is tiled with a repeating shader; otherwise it
    // is set as a plain background image. For example, in portrait a 1080x1920 image gives 1920 >=
    // 1080 and is tiled, while in landscape the same image fails 1920 <= 1080 and is set directly.
    if (backBitmap != null) {
      boolean isVertical = false;
      if (PackageUtil.isPortrait(context)) {
        isVertical = backBitmap.getHeight() >= backBitmap.getWidth();
      } else {
        isVertical = backBitmap.getHeight() <= backBitmap.getWidth();
      }
      Paint paint = null;
      if (isVertical) {
        paint = new Paint();
        paint.setShader(new BitmapShader(backBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
      }
      if (backgroundView != null) {
        if (paint != null) {
          backgroundView.setShaderPaint(paint);
        } else {
          backgroundView.setBackgroundImg(backBitmap);
        }
      }
    }
  }

  /**
   * The web layer replaces the static background, and mode 0 is set before start so the component
   * starts in that mode.
   */
  public void showWeb() {
    if (mainContainer != null) {
      mainContainer.setVisibility(ViewBase.VISIBLE);
    }
    if (backgroundView != null) {
      backgroundView.setVisibility(ViewBase.GONE);
    }
    if (webComponent != null) {
      webComponent.setVisibility(ViewBase.VISIBLE);
      webComponent.setMode(0);
      webComponent.start();
    }
  }


  /**
   * The context parameter hides the field and is used only to load the logo. Without extra info,
   * every rating-related view is hidden. With extra info, each view is filled only when the
   * template left it empty, so text set in the template wins.
   */
  public void bindAdInfo(Context context) {
    if (adModel == null) {
      return;
    }
    AdExtraInfo extraInfo = adModel.getExtraInfo();
    if (extraInfo != null) {
      // The score is clamped to 4..5: 3.2 becomes 4.0, 5.6 becomes 5.0 and 4.5 stays, and
      // scoreText then shows String.valueOf of the result, for example "4.0".
      float score = extraInfo.getScore();
      if (score < 4) {
        score = 4;
      }
      if (score > 5) {
        score = 5;
      }
      if (smartComponent != null) {

        smartComponent.setRating(score);
      }
      if (scoreText != null) {
        if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
          scoreText.setText(String.valueOf(score));
        }
      }
      if (descriptionText != null) {
        if (com.vivo.advv.TextUtils.isEmpty(descriptionText.getText())) {
          String description = extraInfo.getDescription();
          if (!com.vivo.advv.TextUtils.isEmpty(description)) {
            // A fixed suffix is appended to the description before it is shown.
            descriptionText.setText(description + StringDecoder.decryptString(new byte[]{}, 110));
          }
        }
      }
      if (logoImage != null) {
        if (com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
          Drawable drawable = BitmapUtil.loadDrawable(context, StringDecoderB.decryptString(new byte[]{}, 131));


          logoImage.setImageDrawable(drawable, true);
        }
      }
    } else {
      if (smartComponent != null) {
        smartComponent.setVisibility(ViewBase.GONE);
      }
      if (scoreText != null) {
        scoreText.setVisibility(ViewBase.GONE);
      }
      if (extraView != null) {
        extraView.setVisibility(ViewBase.GONE);
      }
      if (descriptionText != null) {
        descriptionText.setVisibility(ViewBase.GONE);
      }
      if (logoImage != null) {
        logoImage.setVisibility(ViewBase.GONE);
      }
    }
  }


  /**
   * A context that is not an Activity counts as not finishing, so blur results are always kept for
   * it.
   */
  private boolean checkFinishing(Context context) {
    boolean isFinishing = false;
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      isFinishing = activity.isFinishing();
    }
    return isFinishing;
  }



  public void setMute(boolean mute) {
    if (webComponent != null) {
      webComponent.setMute(mute);
    }
  }

  // An app ad's web end card cannot be skipped.
  public void setAppAd(boolean appAd) {
    setSkipEnabled(!appAd);
  }

  // The web end card lays out the same in either orientation.
  public void setPortrait(boolean portrait) {
  }

  public void showCloseView() {
    if (clickArea != null) {
      clickArea.setVisibility(ViewBase.VISIBLE);
    }
  }



  /**
   * A null base binds nothing, which leaves every forwarding method a no-op. Each node is looked
   * up by name, and a typed field is set only when the node has the expected class, so a node of
   * another type leaves that field null.
   */
  public void bindViews(final RewardVideoContainer container, final ViewBase base) {
    if (base == null) {
      return;
    }
    mainContainer = base.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 123));
    backgroundView = base.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 227));
    // INVISIBLE keeps the card's layout space while hiding it until showEndCard or showWeb runs.
    if (mainContainer != null) {
      mainContainer.setVisibility(ViewBase.INVISIBLE);
    }
    if (backgroundView != null) {
      backgroundView.setVisibility(ViewBase.INVISIBLE);
    }
    ViewBase webBase = base.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 27));
    if (webBase instanceof EndCardWebComponent) {
      webComponent = (EndCardWebComponent) webBase;
    }
    ViewBase infoBase = base.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 1));
    if (infoBase != null) {
      ViewBase titleBase = infoBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 196));
      if (titleBase instanceof NativeText) {
        titleText = (NativeText) titleBase;
      }
      ViewBase imageBase = infoBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 74));
      if (imageBase instanceof NativeImage) {
        imageView = (NativeImage) imageBase;
      }
      ViewBase moreBase = infoBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 251));
      // This node of the info group is hidden whenever it is present.
      if (moreBase != null) {
        moreBase.setVisibility(ViewBase.GONE);
      }
    }
    ViewBase closeBase = base.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 129));
    if (closeBase instanceof NativeText) {
      final NativeText closeText = (NativeText) closeBase;
      clickArea = closeText;
      View nativeView = closeText.getNativeView();
      if (nativeView != null) {
        // Taps are handled by touch rather than click. ACTION_DOWN claims the gesture only when
        // the label is clickable, so later events reach this listener, and ACTION_UP then asks the
        // container to close. Clickability is read on every event, so a later change takes effect
        // without rebinding.
        nativeView.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            boolean clickable = closeText.isClickable() || closeText.isClick2();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              return clickable;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
              if (clickable) {
                if (container != null) {
                  container.onCloseRequest();
                }
                return true;
              }
            }
            return false;
          }
        });


      }
      // A default label is set only when the template gives none.
      if (com.vivo.advv.TextUtils.isEmpty(closeText.getText())) {
        closeText.setText(StringDecoder.decryptString(new byte[]{}, 97));
      }
    }

    ViewBase selectBase = base.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 11));
    if (selectBase instanceof InfoComponent) {
      infoComponent = (InfoComponent) selectBase;
    }
    ViewBase ratingBase = base.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 149));
    if (ratingBase instanceof RatingComponent) {
      smartComponent = (RatingComponent) ratingBase;
    }
    ViewBase gradeBase = base.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 217));
    if (gradeBase instanceof NativeText) {
      scoreText = (NativeText) gradeBase;
    }
    ViewBase summBase = base.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 44));
    if (summBase instanceof NativeText) {
      descriptionText = (NativeText) summBase;
    }
    ViewBase logoBase = base.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 49));
    if (logoBase instanceof NativeImage) {
      logoImage = (NativeImage) logoBase;
    }
    // Bound without a type check; bindAdInfo only ever hides it.
    extraView = base.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 37));


  }
}
