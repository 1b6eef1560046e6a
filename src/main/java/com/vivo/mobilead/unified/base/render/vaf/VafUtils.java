/*
 * Static, stateless helpers for virtual-view ad rendering. They parse a four-value rectangle
 * string into RectParams with a pixel conversion chosen per value. They also read one field from a
 * view's JSON action parameter and give a minimum width and height per layout type.
 * getNativeExpressRatio combines those minimums with the requested ad width and the screen width
 * in dp to give the fraction of the screen the view takes.
 */
package com.vivo.mobilead.unified.base.render.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.RectParams;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public final class VafUtils {

    public static RectParams parseRectParams(VafContext context, String sRect) {
        if (sRect == null) {
            return null;
        }
        String lowerCaseRect = sRect.trim();
        // The string must start and end with decoded delimiters. Exactly one character is then cut
        // from each end, and the rest is split on a decoded separator into exactly four parts.
        if (!lowerCaseRect.startsWith(StringDecoder.decryptString(new byte[]{}, 87)) ||
                !lowerCaseRect.endsWith(StringDecoderB.decryptString(new byte[]{}, 170))) {
            VVLog.e(StringDecoder.decryptString(new byte[]{}, 92),
                    StringDecoderB.decryptString(new byte[]{}, 131));
            return null;
        }
        lowerCaseRect = lowerCaseRect.substring(1, lowerCaseRect.length() - 1);
        String[] sRectArr = lowerCaseRect.split(StringDecoder.decryptString(new byte[]{}, 240));
        if (sRectArr.length != 4) {
            String errMsg = StringDecoderB.decryptString(new byte[]{}, 248) + sRectArr.length;
            VVLog.e(StringDecoder.decryptString(new byte[]{}, 212), errMsg);
            return null;
        }
        float[] rectFloat = new float[sRectArr.length];
        int i;
        for (i = 0; i < sRectArr.length; i++) {
            try {
                // Each part's suffix picks its conversion. The first decoded suffix keeps the
                // number as given, the second sends it through dpToPx, and a part with neither
                // goes through Utils.dp2px. Both suffix branches drop the last two characters
                // before parsing, and the first branch wins when both suffixes match.
                if (sRectArr[i].endsWith(StringDecoderB.decryptString(new byte[]{}, 168))) {
                    rectFloat[i] = Float.parseFloat(sRectArr[i].substring(0, sRectArr[i].length() - 2));
                } else if (sRectArr[i].endsWith(StringDecoder.decryptString(new byte[]{}, 168))) {
                    rectFloat[i] = dpToPx(context, Float.parseFloat(sRectArr[i].substring(0, sRectArr[i].length() - 2)));
                } else {
                    rectFloat[i] = Utils.dp2px(Float.parseFloat(sRectArr[i]));
                }
            } catch (Exception e) {
                // A part that fails to parse ends the loop early with i below four, and the check
                // below turns that into null.
                break;
            }
        }
        if (i != sRectArr.length) {
            return null;
        }
        RectParams rect = new RectParams();
        // The four values map in order to left, top, right and bottom.
        rect.setLeft(rectFloat[0]);
        rect.setTop(rectFloat[1]);
        rect.setRight(rectFloat[2]);
        rect.setBottom(rectFloat[3]);
        return rect;
    }


    public static int dpToPx(VafContext context, double rp) {
        // Without a context or view manager, the value is only cast, which truncates toward zero,
        // so 12.7 gives 12 with no scaling.
        if (context == null) {
            return (int) rp;
        }
        ViewManager viewManager = context.getViewManager();
        if(viewManager != null){
            return viewManager.rp2px(rp);
        }else{
            return (int) rp;
        }
    }

    /**
     * 获取 actionParam 中的字段值
     */
    public static String getActionParamValue(ViewBase view) {
        if (view == null) {
            return "";
        }
        String actionParam = view.getActionParam();
        if (TextUtils.isEmpty(actionParam)) {
            return "";
        }
        if (com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        JSONObject json;
        try {
            json = new JSONObject(actionParam);
            return JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 157), json);
        } catch (Exception e) {
            return "";
        }
    }

    public static int[] getSizeForType(int type){
        // A new array of {minimum width, height} is made on each call, so callers may change it.
        // Types 5 and 6 and any unknown type give 240x210, types 3 and 4 both give 240x100, and
        // only type 7 is narrower than 240.
        int[] widthHeight =  new int[]{
                240, 210
        };
        switch (type) {
            case 1:
                widthHeight[0] = 240;
                widthHeight[1] = 173;
                break;
            case 2:
                widthHeight[0] = 240;
                widthHeight[1] = 125;
                break;
            case 3:
                widthHeight[0] = 240;
                widthHeight[1] = 100;
                break;
            case 4:
                widthHeight[0] = 240;
                widthHeight[1] =  100;
                break;
            case 5:
                widthHeight[0] = 240;
                widthHeight[1] = 210;
                break;
            case 6:
                widthHeight[0] = 240;
                widthHeight[1] = 210;
                break;
            case 7:
                widthHeight[0] = 131;
                widthHeight[1] = 292;
                break;
            default:
        }
        return widthHeight;
    }

    public static float getNativeExpressRatio(AdParams params,Context context,int type) {
        if(params != null &&  context != null){
            // The screen width is converted from pixels to dp so it compares with the requested
            // width and the per-type minimums. A zero width returns 1.0 before any division.
            int screenWidth = DensityUtils.px2dip(context, PackageUtil.getScreenWidth(context));
            if (screenWidth == 0) {
                return 1.0f;
            }
            int[] widthHeight = getSizeForType(type);
            int w = params.getNativeExpressWidth();
            if(w == -1){
                w = 360;
            }
            // A requested width of -1 has become 360 here. The width is capped at the screen
            // width, or else raised to the type's minimum. On a 392dp screen, -1 gives 360/392 ≈
            // 0.918, and 100 with type 1 gives 240/392 ≈ 0.612. The cap is tested first, so on a
            // 200dp screen a width of 150 with type 1 rises to 240 and gives 1.2.
            int viewWidth = w > screenWidth ? screenWidth :
                    (w < widthHeight[0] ? widthHeight[0] : w);
            return viewWidth / ((float) screenWidth);
        }else{
            return 1.0f;
        }
    }
}
