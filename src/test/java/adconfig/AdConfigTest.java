package adconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import crypto.StringDecoder;
import crypto.TextDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad slots parsed from the layout JSON; a null JSON leaves the config unset. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private static String key(int n) {
        return TextDecoder.decryptString(new byte[0], n);
    }

    @Test
    public void parsesSizesPlacementsAndSlotsFromJson() throws Exception {
        // A section is tested under one decoder call and read under another: both stand for the
        // same hidden name, so the input carries it under both tokens.
        JSONObject size = new JSONObject().put(key(57), 100);
        JSONArray placements = new JSONArray().put(new JSONObject().put(key(13), "banner").put(key(7), 5));
        JSONObject json = new JSONObject()
                .put(StringDecoder.decryptString(new byte[]{48, 114, 114, 86, 111, 118, 50, 81, 56, 89, 107, 61, 10}, 161), 3)
                .put(key(41), 30)
                .put(key(79), size).put(key(194), size)
                .put(key(96), placements).put(key(235), placements)
                .put(key(39), new JSONArray().put(new JSONObject().put(key(40), "main").put(key(4), 320)));

        AdConfig config = new AdConfig(json);

        assertEquals(3, config.count);
        assertEquals(30, config.interval);
        assertEquals(100, config.sizeInfo.minWidth);
        assertNull(config.fallbackSize);
        assertEquals(5, config.slotList.itemsById.get("banner").weight);
        assertEquals(-1, config.slotList.itemsById.get("banner").position);
        assertEquals(1, config.slots.size());
        assertEquals(320, config.slotsById.get("main").width);
        assertEquals(-1, config.slotsById.get("main").limit);
    }

    @Test
    public void nullJsonLeavesEverythingUnset() {
        AdConfig config = new AdConfig(null);

        assertEquals(0, config.count);
        assertNull(config.slots);
        assertNull(config.slotList);
    }
}
