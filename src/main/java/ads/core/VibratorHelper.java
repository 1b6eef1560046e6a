/*
 * Vibrates the device for 200 ms when the permission allows it, using the application context from
 * AppEnv.
 */
package ads.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import app.crypto.StringDecoder;

import env.AppEnv;

public class VibratorHelper {

    public static void vibrate() {
        Context context = AppEnv.getInstance().getContext();

        // The SDK check must come first: checkSelfPermission exists only from API 23, and older
        // releases grant permissions at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 201)) ==
                        PackageManager.PERMISSION_GRANTED) {

            Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 65));

            // A missing vibrator service is skipped, and errors from vibrate are ignored.
            if (vibrator != null) {
                try {
                    vibrator.vibrate(200);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
