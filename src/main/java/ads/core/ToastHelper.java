/*
 * Shows short toasts built from a styled TextView with white 16sp text, 20dp by 12dp padding and a
 * rounded translucent black background, centered on screen.
 */
package ads.core;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import env.AppEnv;

public class ToastHelper {

    public static void show(String text) {
        Toast toast = createToast(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Toast createToast(String text) {
        Context context = AppEnv.getInstance().getContext();

        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 12));
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);

        // Radius 60 with alpha 100 out of 255 gives a semi-transparent black pill behind the text.
        ShapeDrawable bg = DrawableFactory.createUniformRoundRect(60, 0xFF000000, 100);
        tv.setBackgroundDrawable(bg);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(tv);
        return toast;
    }

    public static void showOnUiThread(String text) {
        // Work is handed to MainThreadUtils.runOrPost, and any Throwable from building or showing
        // the toast is swallowed inside the runnable.
        MainThreadUtils.runOrPost(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showDirect(text);
                        } catch (Throwable e) {
                            // ignored
                        }
                    }
                });
    }

    public static void showDirect(String text) {
        show(text);
    }
}
