/*
 * Picks an image tag from one of four tables by image type and a state index, then hands it to the
 * shared image request manager together with a bitmap decoded on every call. It also offers
 * placeholder shortcuts, default sizes converted from dp to pixels, and a check that triggers an
 * ad item's click handling.
 */
package ads.core;

import android.text.TextUtils;
import android.widget.ImageView;

import model.AdItem;

import app.crypto.StringDecoderB;

import env.AppEnv;

import imageloading.ImageRequestManager;

/**
 * 图片加载辅助类
 */
public class ImageLoadHelper {

    public static final String[] tagsOne = {};
    public static final String[] tagsTwo = {};
    public static final String[] tagsThree = {};
    public static final String[] tagsFour = {};

    /**
     * 按类型和状态选出图片地址后交给加载器显示
     */
    public static void loadImage(ImageView imageView, int imageType, boolean useSmallScreen, boolean load) {
        if (imageView == null) {
            return;
        }
        
        // Small screen takes priority over load, so (false, true) gives index 1 and (true,
        // anything) gives index 2.
        int index = useSmallScreen ? 2 : (load ? 1 : 0);
        
        String tag;
        // Type 0 reads tagsFour, not tagsOne; any type outside 0 to 3 leaves tag null, which is
        // still passed on to display.
        switch (imageType) {
            case 0:
                tag = tagsFour[index];
                break;
            case 1:
                tag = tagsOne[index];
                break;
            case 2:
                tag = tagsTwo[index];
                break;
            case 3:
                tag = tagsThree[index];
                break;
            default:
                tag = null;
                break;
        }

        ImageRequestManager.getInstance()
                .display(tag, imageView, null,
                ResourceUtils.decodeBase64Bitmap(StringDecoderB.decode(new byte[]{}, 55)));
    }
    
    public static void showPlaceholder(ImageView imageView) {
        showPlaceholder(imageView, false);
    }
    
    public static void showPlaceholder(ImageView imageView, boolean createAppData) {
        // Placeholders always use type 0 and never the small-screen index, so the flag only
        // chooses index 1 or 0.
        loadImage(imageView, 0, false, createAppData);
    }
    
    public static int getDefaultWidth() {
        return DensityUtil.dpToPx(AppEnv.getInstance().getContext(), 16);
    }

    public static int getDefaultHeight() {
        return DensityUtil.dpToPx(AppEnv.getInstance().getContext(), 44);
    }

    public static boolean checkAdItem(AdItem adItem) {
        // TextUtils.isEmpty treats a null URL as empty, so a null item or missing URL returns
        // false with no side effects.
        if (adItem != null && !TextUtils.isEmpty(adItem.getTargetUrl())) {
            // Preparation runs before the click is handled.
            AppEnv.getInstance().prepare();
            StringDecoderB.decode(new byte[]{}, 43);
            adItem.handleClick();
            return true;
        }
        return false;
    }
}
