/*
 * Checks small helpers against Robolectric state. PrefsUtil writes into the same settings that
 * AppEnv exposes, and KeywordGuard reads its state from one of them. ToastHelper posts to the main
 * looper. JsonConverter and JsonBuilder convert and filter JSON, and ImageLoadHelper starts an
 * activity for a landing URL. DelegatingCondition and StringUtils are checked on empty or missing
 * parts.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import conditions.DelegatingCondition;

import java.util.Arrays;
import java.util.Map;

import env.AppEnv;

import model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The plain helpers: prefs and settings, toast, JSON, conditions. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void prefsAreTheSettingsTheSdkReads() {
        PrefsUtil.setIntPref("count", 3);
        assertEquals(3, PrefsUtil.getIntPref("count", 0));
        // The value written through PrefsUtil is read back from AppEnv's settings, so both use one
        // store.
        assertEquals(3, AppEnv.getInstance().getSettings().getInt("count", 0));
        // the keyword guard's state is a setting under its hidden key
        assertFalse(KeywordGuard.getInstance().isPending());
        // Value 2 under the guard's decoded key makes it pending but not ready; before this write
        // it was not pending.
        PrefsUtil.setIntPref(app.crypto.StringDecoderB.decode(new byte[0], 7), 2);
        assertTrue(KeywordGuard.getInstance().isPending());
        assertFalse(KeywordGuard.getInstance().isReady());
    }

    @Test
    public void toastShowsTheTextFromAnyThread() throws Exception {
        // join waits until the worker has posted the toast, and idleMainLooper then runs the post
        // so a toast exists to inspect.
        Thread worker = new Thread(() -> ToastHelper.showOnUiThread("saved"));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void jsonHelpers() throws Exception {
        JSONObject json = new JSONObject().put("a", 1).put("o", new JSONObject().put("b", "x"))
                .put("l", new JSONArray().put(2).put(new JSONArray().put(3)));
        // Nested objects become Maps and arrays become Lists at every depth, with integers kept as
        // Integer.
        Map<String, Object> map = JsonConverter.toMap(json);
        assertEquals(1, map.get("a"));
        assertEquals("x", ((Map<?, ?>) map.get("o")).get("b"));
        assertEquals(Arrays.asList(2, Arrays.asList(3)), map.get("l"));
        assertTrue(JsonConverter.isEmptyJson(new JSONObject()));
        // Parsing invalid JSON gives an empty builder instead of throwing. The empty string and
        // null values are not stored, so only t and i remain, in insertion order.
        JsonBuilder builder = JsonBuilder.parse("{broken").putString("s", "").putString("t", "v").putObject("n", null).putInt("i", 4);
        assertEquals("{\"t\":\"v\",\"i\":4}", builder.toString());
    }

    @Test
    public void adItemWithATargetUrlOpensIt() {
        AdItem item = new AdItem();
        item.setLandingUrl("https://example.com/ad");
        // A landing URL makes checkAdItem return true and start an activity whose data is that
        // URL. An item without one returns false.
        assertTrue(ImageLoadHelper.checkAdItem(item));
        assertEquals("https://example.com/ad", org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(ImageLoadHelper.checkAdItem(new AdItem()));
    }

    @Test
    public void conditionAsksItsDelegateAndStringRulesSkipEmptyParts() {
        DelegatingCondition<AdItem> condition = new DelegatingCondition<>();
        // With no delegate set, check returns false.
        assertFalse(condition.check());
        condition.delegate = () -> true;
        assertTrue(condition.check());
        assertEquals("a,b", StringUtils.join(",", new String[]{"a", "b"}));
        assertTrue(StringUtils.startsWithAny("prefix-x", new String[]{"", "prefix"}));
    }
}
