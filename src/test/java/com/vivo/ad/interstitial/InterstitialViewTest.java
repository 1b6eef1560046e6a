/*
 * Places an InterstitialView in a plain activity and checks it under portrait and landscape
 * qualifiers. The show helper builds the view with a no-op click listener, adds position and close
 * listeners that write into the test's fields, sets the view as content and idles the main looper
 * so layout and its callbacks run. Tests then find views by type in tree order: the first Button
 * is the square close and the second the round one. Which of the two is visible depends on
 * orientation, and the landscape test also opens the dislike dialog from the ad label.
 */
package com.vivo.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The interstitial frame lays out its card and close buttons, reports its position once, and its ad label opens the dislike dialog. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialViewTest {
    /**
     * Each position callback is stored as left, top, right, bottom; the list size shows how often
     * the callback fired.
     */
    private final List<int[]> positions = new ArrayList<>();
    /**
     * Counts close callbacks across both close buttons.
     */
    private int closes;

    /**
     * The title and the description are the texts the portrait test looks for. The single dislike
     * reason gives the label a dialog to open.
     */
    private static AdModel ad() throws Exception {
        return new AdModel(new JSONObject().put("adId", "i1").put("title", "Race on").put("appName", "Racer")
                .put("appInfo", new JSONObject().put("description", "Fast cars"))
                .put("dislikeReasons", new JSONArray().put(new JSONObject().put("title", "No").put("reason", "r"))));
    }

    /**
     * Collects every view of the given type and returns the one at index skip. If fewer exist,
     * all.get throws IndexOutOfBoundsException; for example, skip 1 needs at least two Buttons.
     */
    private static <T extends View> T find(View root, Class<T> type, int skip) {
        List<View> all = new ArrayList<>();
        collect(root, type, all);
        return type.cast(all.get(skip));
    }

    /**
     * Pre-order walk that adds a parent before its children, which fixes the index order that find
     * relies on.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private InterstitialView show(Activity activity) throws Exception {
        InterstitialView view = new InterstitialView(activity, ad(), null, new InterstitialConfig(), "pos1",
                new AdWidgetClickListener() {
                    @Override
                    public void onClick(View v, AdClickArea clickArea) {
                    }
                }, null, 4);
        // The listeners are set before the view is attached, so the position reported during the
        // first layout is recorded.
        view.setOnShowListener(new BaseInterstitialView.PositionListener() {
            @Override
            public void onPositionChanged(int left, int top, int right, int bottom) {
                positions.add(new int[]{left, top, right, bottom});
            }
        });
        view.setOnCloseListener(new BaseInterstitialView.CloseListener() {
            @Override
            public void onClose() {
                closes++;
            }
        });
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs the pending layout pass and any callbacks posted to the main looper.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    @Config(qualifiers = "port")
    public void laidOutWithItsAdAndReportsItsPositionOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialView view = show(activity);
        // Style 0 is followed by invalidate and another idle, so a second pass runs.
        view.setInterstitialStyle(0);
        view.invalidate();
        ShadowLooper.idleMainLooper();

        List<View> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        List<String> shown = new ArrayList<>();
        for (View text : texts) {
            shown.add(((TextView) text).getText().toString());
        }
        assertTrue(shown.contains("Race on"));
        assertTrue(shown.contains("Fast cars"));
        // Even after that second pass the position was reported only once.
        assertEquals(1, positions.size());
        // Right greater than left means the view was laid out with a nonzero width.
        assertTrue(positions.get(0)[2] > positions.get(0)[0]);

        // Portrait, adaptive style: the round close button under the card is the one shown.
        Button squareClose = find(view, Button.class, 0);
        Button roundClose = find(view, Button.class, 1);
        // The square close is hidden through its parent container, which is also the view that
        // takes its click.
        assertEquals(View.GONE, ((View) squareClose.getParent()).getVisibility());
        assertEquals(View.VISIBLE, roundClose.getVisibility());
        // Clicking the round close fires the close listener once.
        roundClose.performClick();
        assertEquals(1, closes);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheCornerCloseAndTheLabelOpensTheDislikeDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialView view = show(activity);
        view.setInterstitialStyle(0);
        Button squareClose = find(view, Button.class, 0);
        Button roundClose = find(view, Button.class, 1);
        // In landscape the visibilities are swapped.
        assertEquals(View.VISIBLE, ((View) squareClose.getParent()).getVisibility());
        assertEquals(View.GONE, roundClose.getVisibility());
        ((View) squareClose.getParent()).performClick();
        // Clicking the square close's parent container, not the Button itself, fires close once.
        assertEquals(1, closes);

        // dislikeDialogView is reachable because this test sits in the view's package.
        view.dislikeDialogView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a DislikeDialog, not just any dialog.
        assertTrue(dialog instanceof DislikeDialog);
        assertTrue(dialog.isShowing());
    }
}
