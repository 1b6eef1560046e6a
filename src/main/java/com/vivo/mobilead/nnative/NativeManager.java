package com.vivo.mobilead.nnative;

import android.view.View;

/**
 * Native-ad view facts a click needs: the area code of the clicked view and whether the view
 * handles the jump itself. No view of this tree is registered as an ad part, so every view is
 * area -1 (none) and leaves the jump to the ad's click handling.
 */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public int getArea(View view) {
        return -1;
    }

    public boolean handlerJump(View view) {
        return false;
    }
}
