/*
 * Builds a root holding a card, and the card holds a TextView and then a plain View. The card is
 * at half alpha. The main looper is drained after setContentView so layout has run before
 * ViewUtils is asked about the TextView's alpha, parent chain, visibility and occluders. The
 * second test checks passesFilter against an ad's config level and an AdClickArea's threshold
 * field.
 */
package com.vivo.mobilead.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import crypto.StringDecoder;

/** Exposure diagnostics over a view tree whose leaf is a plain View. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void leafViewDescriptorsFollowItsParents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout card = new FrameLayout(activity);
        TextView label = new TextView(activity);
        View cover = new View(activity);
        // Half alpha on the card makes describeParentChain show 50 for it, while the label's own
        // alpha percent stays 100.
        card.setAlpha(0.5f);
        card.addView(label, new FrameLayout.LayoutParams(200, 100));
        // The cover is added after the label and overlaps its top-left 100x100, and it is the one
        // occluder the queries report.
        card.addView(cover, new FrameLayout.LayoutParams(100, 100));
        root.addView(card);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, ViewUtils.getOpaqueAlphaPercent(label));
        assertTrue(ViewUtils.describeParentChain(label).contains("FrameLayout" + StringDecoder.decryptString(new byte[]{}, 148) + "50"));
        assertEquals(View.VISIBLE, ViewUtils.getEffectiveVisibility(label));
        assertEquals(1, ViewUtils.getOccludingViewsJson(label).length());
        assertTrue(ViewUtils.getOccludingViewsText(label).startsWith("View"));

        // Hiding the card turns the label's effective visibility to INVISIBLE though its own is
        // still VISIBLE, so it is no longer fully visible.
        card.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, ViewUtils.getEffectiveVisibility(label));
        assertFalse(ViewUtils.isFullyVisible(label));
    }

    @Test
    public void clickFilterFollowsTheAdLevel() throws Exception {
        AdModel ad = new AdModel(new JSONObject().put("config", new JSONObject().put("level", 3)));
        // Same level as ad, plus exempt 1.
        AdModel exempt = new AdModel(new JSONObject().put("config", new JSONObject().put("level", 3).put("exempt", 1)));
        AdClickArea area = AdClickArea.create(0, 0, 0, 0, false, null);

        // At threshold 3 the level-3 ad fails unless it is exempt; at threshold 4 it passes.
        area.threshold = 3;
        assertFalse(ViewUtils.passesFilter(ad, area));
        assertTrue(ViewUtils.passesFilter(exempt, area));
        area.threshold = 4;
        assertTrue(ViewUtils.passesFilter(ad, area));
    }
}
