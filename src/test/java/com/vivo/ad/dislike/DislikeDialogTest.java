/*
 * Drives the ad dislike dialog through Robolectric. A helper builds an ad model whose JSON carries
 * two dislike reasons, the dialog is shown through its builder, and a second helper finds the
 * reason list by walking the dialog's view tree so a test can click a row. The first test follows
 * one click all the way through: the callback, the ad's disliked flag, and a single report request
 * caught by the ReportServer rule. The other two tests cover the three cases where show() puts up
 * no dialog: an ad already disliked, a finishing activity, and an ad without reasons.
 */
package com.vivo.ad.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.ReportServer;

import crypto.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dislike dialog of an ad shows its reasons for a live activity; a chosen reason is reported once. */
@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {
    /**
     * JUnit rule whose takeRequest hands the test the report requests the dialog sends, so their
     * query parameters can be checked.
     */
    @Rule
    public final ReportServer server = new ReportServer();

    /**
     * The reasons are kept in order, so list row 1 is the one whose reason is r2, and adId ad7 is
     * the value the report must carry.
     */
    private static AdModel adWithReasons() throws Exception {
        JSONArray reasons = new JSONArray()
                .put(new JSONObject().put("title", "Not interested").put("reason", "r1"))
                .put(new JSONObject().put("title", "Seen too often").put("reason", "r2"));
        return new AdModel(new JSONObject().put("adId", "ad7").put("requestId", "req7").put("dislikeReasons", reasons));
    }

    /**
     * Depth-first search that returns the first ListView in child order. It returns null when the
     * tree has none, and the caller's getAdapter call would then throw.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenReasonIsReportedOnceAndTheAdMarkedDisliked() throws Exception {
        // setup() takes the activity through to resumed, so it is live and not finishing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = adWithReasons();
        final List<String> disliked = new ArrayList<>();

        // The source pos9 set here comes back as the report's source parameter.
        new DislikeDialog.Builder(activity).setAdModel(ad).setSource("pos9")
                .setCallback(new DislikeDialog.DislikeCallback() {
                    @Override
                    public void onDislike(String reason) {
                        disliked.add(reason);
                    }
                }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView reasons = findList(dialog.getWindow().getDecorView());
        // Two rows, matching the two reasons in the JSON.
        assertEquals(2, reasons.getAdapter().getCount());

        // Position 1 is the second row, "Seen too often", so the reason expected everywhere below
        // is r2. The clicked view can be null because the click is given by position.
        reasons.performItemClick(null, 1, 1);

        // Choosing a reason closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(1, disliked.size());
        assertEquals("r2", disliked.get(0));
        assertTrue(ad.getDislikeInfo().isDisliked());
        // Waits up to 5 s for the report request to arrive.
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("dislike", report.getRequestUrl().queryParameter("event"));
        assertEquals("r2", report.getRequestUrl().queryParameter("reason"));
        assertEquals("pos9", report.getRequestUrl().queryParameter("source"));
        assertEquals("ad7", report.getRequestUrl().queryParameter("adId"));
        // A second take that times out after 300 ms shows that only one report was sent.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void dislikedAdOnlyToastsAndAFinishingActivityGetsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = adWithReasons();
        // Marking the ad disliked before show() makes the builder toast instead of opening the
        // dialog.
        ad.getDislikeInfo().setDisliked(true);
        new DislikeDialog.Builder(activity).setAdModel(ad).show();
        // Nothing was shown in this test, so the latest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(StringDecoder.decryptString(new byte[]{}, 125), ShadowToast.getTextOfLatestToast());

        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // finish() makes the activity finishing, and the builder then shows nothing for it.
        finishing.finish();
        new DislikeDialog.Builder(finishing).setAdModel(adWithReasons()).show();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adWithoutReasonsShowsNoDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An ad whose JSON has only an adId and no dislikeReasons.
        new DislikeDialog.Builder(activity).setAdModel(new AdModel(new JSONObject().put("adId", "a"))).show();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
