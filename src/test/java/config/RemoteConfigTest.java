/*
 * Tests RemoteConfig's constructor: it reads the level range, interval, bounds, titled sections
 * and named entries from a JSONObject whose keys are StringDecoder tokens. Values absent from the
 * input come out as -1 or null, and a null JSON leaves every field at its Java default.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tuning values parsed from the config JSON; a null JSON leaves them unset. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Gives the token for empty bytes under n, the same decoder call RemoteConfig's lookups make.
     */
    private static String key(int n) {
        return StringDecoder.decode(new byte[0], n);
    }

    @Test
    public void parsesLevelsBoundsSectionsAndEntriesFromJson() throws Exception {
        // A section is tested under one decoder call and read under another: both stand for the
        // same hidden name, so the input carries it under both tokens.
        JSONObject bounds = new JSONObject().put(key(142), 4);
        // One section with title "top" and width 7, later read back through sectionByTitle.
        JSONArray sections = new JSONArray().put(new JSONObject().put(key(21), "top").put(key(88), 7));
        // The two level keys are decoder calls with the same n but different bytes. minLevel reads
        // 2 and maxLevel 9, so they count as separate keys.
        JSONObject json = new JSONObject()
                .put(StringDecoder.decode(new byte[]{106, 79, 67, 74, 54, 111, 72, 101, 115, 57, 75, 113, 10}, 239), 2)
                .put(key(239), 9)
                .put(key(80), 60)
                .put(key(82), bounds).put(key(250), bounds)
                .put(key(65), sections).put(key(63), sections)
                .put(key(85), new JSONArray().put(new JSONObject().put(key(96), "coin").put(key(88), 48).put(key(245), 3)));

        RemoteConfig config = new RemoteConfig(json);

        assertEquals(2, config.minLevel);
        assertEquals(9, config.maxLevel);
        assertEquals(60, config.interval);
        assertEquals(4, config.primaryBounds.minX);
        // minY is not in the bounds object, so it stays at -1.
        assertEquals(-1, config.primaryBounds.minY);
        assertNull(config.secondaryBounds);
        // The section is found by its title value "top".
        assertEquals(7, config.itemList.sectionByTitle.get("top").item.width);
        assertEquals(1, config.entries.size());
        assertEquals(48, config.entryByName.get("coin").width);
        assertEquals(3, config.entryByName.get("coin").speed);
        // The entry has no height, so it stays at -1 while width and speed come from the input.
        assertEquals(-1, config.entryByName.get("coin").height);
    }

    @Test
    public void nullJsonLeavesEverythingUnset() {
        RemoteConfig config = new RemoteConfig(null);

        assertEquals(0, config.minLevel);
        assertNull(config.entries);
        assertNull(config.itemList);
    }
}
