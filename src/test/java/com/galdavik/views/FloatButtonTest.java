/*
 * Sends a down and then an up event, one pixel apart, to the float button's image view. The view's
 * alpha must drop to 0.5 while pressed and return to 1, and the button's click listener must fire
 * once.
 */
package com.galdavik.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the float button (pressed, released without moving) is a click. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {
    @Test
    public void tapWithoutMovingClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatButton button = new FloatButton(activity, android.R.layout.activity_list_item, android.R.id.icon);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        ImageView icon = button.getmImageView();

        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0.5f, icon.getAlpha(), 0f);
        // The up at (6, 6) after the down at (5, 5) moves only one pixel and 10 ms, which must
        // count as a tap rather than a drag.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 6, 6, 0));
        assertEquals(1f, icon.getAlpha(), 0f);
        assertEquals(1, clicks[0]);
    }
}
