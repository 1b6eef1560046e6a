/*
 * Covers two parts of the messaging package: the BroadcastManager singleton, fed by Intents sent
 * through the Application, and RequestIdUtil.assignIds over a list of ads. message() builds each
 * Intent with its action and extra names taken from SecondaryStringDecoder. The listener
 * registered for "reward" sees only messages whose content is "reward". Delivery follows an
 * activity's lifecycle, and the activity is destroyed at the end.
 */
package com.vivo.mobilead.util.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import crypto.SecondaryStringDecoder;

/** The message bus delivers in order and keeps messages while paused; request ids. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    /**
     * Type and content travel as extras under decoded names, on the action the bus receives.
     */
    private static Intent message(int type, String content) {
        return new Intent(SecondaryStringDecoder.decryptString(new byte[]{}, 242))
                .putExtra(SecondaryStringDecoder.decryptString(new byte[]{}, 6), type)
                .putExtra(SecondaryStringDecoder.decryptString(new byte[]{}, 98), content);
    }

    @Test
    public void messagesReachListenersInOrderAndNoneIsLostWhilePaused() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<String>();
        BroadcastManager bus = BroadcastManager.getInstance();
        // Each delivery is stored as content then type; content reward with type 1 gives
        // "reward1".
        bus.addListener("reward", message -> got.add(message.getContent() + message.getType()));
        bus.startReceiving("reward");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        app.sendBroadcast(message(1, "reward"));
        app.sendBroadcast(message(2, "other"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the message with content reward arrives; type 2 with content other is dropped.
        assertEquals(List.of("reward1"), got);

        activity.pause();
        app.sendBroadcast(message(3, "reward"));
        shadowOf(Looper.getMainLooper()).idle();
        // While the activity is paused, message 3 is held: after a drain the list still has one
        // entry.
        assertEquals(1, got.size());
        activity.resume();
        // the buffered message comes with the states before it
        assertEquals(List.of("reward1", "reward1", "reward2", "reward3"), got);
        // Walking the activity to destroy ends its lifecycle before the next test.
        activity.pause().stop().destroy();
    }

    @Test
    public void requestIdIsSetOnlyWhenTheAdAsksForOne() throws Exception {
        // vastVersion 3 and an item with source 12 each make an ad receive an id; an item with
        // source 3 does not.
        AdModel vast = new AdModel(new JSONObject().put("config", new JSONObject().put("vastVersion", 3)));
        AdModel thirdParty = new AdModel(new JSONObject().put("config", new JSONObject()
                .put("items", new JSONArray().put(new JSONObject().put("source", 12)))));
        AdModel plain = new AdModel(new JSONObject().put("config", new JSONObject()
                .put("items", new JSONArray().put(new JSONObject().put("source", 3)))));

        RequestIdUtil.assignIds(List.of(vast, thirdParty, plain));

        // An assigned id is 36 characters long and differs between ads; an ad that gets none has
        // the empty string.
        assertEquals(36, vast.getRequestId().length());
        assertNotEquals(vast.getRequestId(), thirdParty.getRequestId());
        assertEquals("", plain.getRequestId());
        // An ad built from JSON with no config has a null config.
        assertNull(new AdModel(new JSONObject()).getConfig());
    }
}
