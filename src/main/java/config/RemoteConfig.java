/*
 * Builds a settings object from a JSON config. Top-level numbers are read with optInt, and two
 * optional nested objects become Bounds. An optional array becomes an ItemList of titled Sections,
 * and an array of item objects becomes Items kept both in order and by label. Every key is
 * produced at run time by a StringDecoder or TextDecoder call. Parsing runs once in the
 * constructor and stops at the first exception, leaving the fields read so far.
 */
package config;

import android.support.util.T9Yec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.TextDecoder;
import app.device.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {
    public String logTag;
    public int minLevel,
            maxLevel,
            interval,
            limit;
    public Bounds primaryBounds,
            secondaryBounds;
    public ItemList itemList;
    public List<Item> entries;
    public HashMap<String, Item> entryByName;

    static {
        T9Yec.classesInit0(467);
    }

    public RemoteConfig(JSONObject configJson) {
        int i;

        this.logTag = RemoteConfig.class.getSimpleName();
        // With no JSON, every field except logTag keeps its default, so entries and entryByName
        // stay null.
        if (configJson == null) {
            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 219));
            return;
        }

        try {
            byte[] encoded = new byte[13];
            encoded[0] = 106;
            encoded[1] = 79;
            encoded[2] = 67;
            encoded[3] = 74;
            encoded[4] = 54;
            encoded[5] = 111;
            encoded[6] = 72;
            encoded[7] = 101;
            encoded[8] = 115;
            encoded[9] = 57;
            encoded[10] = 75;
            encoded[11] = 113;
            encoded[12] = 10;
            // optInt without a fallback yields 0 when the key is missing or cannot be converted to
            // a number.
            this.minLevel = configJson.optInt(StringDecoder.decode(encoded, 239));
            this.maxLevel = configJson.optInt(StringDecoder.decode(new byte[]{}, 239));
            this.interval = configJson.optInt(TextDecoder.decode(new byte[]{}, 80));
            this.limit = configJson.optInt(StringDecoder.decode(new byte[]{}, 53));

            // Each nested object is built only when the checked key holds an object; otherwise the
            // field stays null.
            if (configJson.optJSONObject(StringDecoder.decode(new byte[]{}, 82)) != null)
                this.primaryBounds = new Bounds(configJson.optJSONObject(TextDecoder.decode(new byte[]{}, 250)));

            if (configJson.optJSONObject(StringDecoder.decode(new byte[]{}, 49)) != null)
                this.secondaryBounds = new Bounds(configJson.optJSONObject(StringDecoder.decode(new byte[]{}, 12)));

            if (configJson.optJSONArray(StringDecoder.decode(new byte[]{}, 65)) != null)
                this.itemList = new ItemList(configJson.optJSONArray(TextDecoder.decode(new byte[]{}, 63)));

            JSONArray entriesJson = configJson.optJSONArray(TextDecoder.decode(new byte[]{}, 85));
            // These are created only after the reads above, so if anything above throws, both
            // collections stay null.
            this.entries = new ArrayList();
            this.entryByName = new HashMap();

            if (entriesJson != null && entriesJson.length() > 0) {
                for (i = 0; i < entriesJson.length(); i++) {
                    JSONObject itemJson = entriesJson.getJSONObject(i);
                    Item item = new Item(itemJson);

                    // A repeated label replaces the earlier map entry while the list keeps both; a
                    // failing getJSONObject ends the loop with the items added so far.
                    entryByName.put(Item.getLabel(item), item);
                    entries.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Native methods with no Java body; calling one before a matching native implementation is
     * linked throws UnsatisfiedLinkError.
     */
    public native int OO0o0o0();
    public native int o0oooo();
    public native Bounds o0ooOo0();
    public native Bounds ooooO0oo();
    public native ItemList O0oo0o0();

    public class ItemList {
        public List<Section> sections;
        public HashMap<String, Section> sectionByTitle;

        public ItemList(JSONArray sectionsJson) {
            this.sections = new ArrayList();
            this.sectionByTitle = new HashMap();
            int i = 0;

            try {
                // A non-object element throws from getJSONObject, which ends the loop and keeps
                // only the sections before it; a repeated title keeps the later section in the
                // map.
                for (; i < sectionsJson.length(); i++) {
                    JSONObject sectionJson = sectionsJson.getJSONObject(i);
                    Section section = new Section(sectionJson);

                    sections.add(section);
                    sectionByTitle.put(section.title, section);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class Section {
        public String title;
        public Item item;

        public Section(JSONObject sectionJson) {
            this.title = sectionJson.optString(TextDecoder.decode(new byte[]{}, 21));
            // The Item is read from the same JSON object as the title, so a section's item fields
            // sit beside its title.
            this.item = new Item(sectionJson);
        }
    }

    public class Bounds {
        public int minX,
                minY,
                maxX,
                maxY,
                padding,
                radius,
                weight;

        public Bounds(JSONObject boundsJson) {
            this.minX = boundsJson.optInt(StringDecoder.decode(new byte[]{}, 142));
            // The two-argument optInt returns -1 when the key is missing or not numeric, so -1
            // marks an unset value here, while minX, radius and weight fall back to 0.
            this.minY = boundsJson.optInt(StringDecoder.decode(new byte[]{}, 49), -1);
            this.maxX = boundsJson.optInt(TextDecoder.decode(new byte[]{}, 12), -1);
            this.maxY = boundsJson.optInt(TextDecoder.decode(new byte[]{}, 95), -1);
            this.padding = boundsJson.optInt(TextDecoder.decode(new byte[]{}, 62), -1);
            this.radius = boundsJson.optInt(StringDecoder.decode(new byte[]{}, 8));
            this.weight = boundsJson.optInt(StringDecoder.decode(new byte[]{}, 181));
        }
    }

    public class Item {
        public String label;
        public int width, height, offsetX, offsetY, paddingTop, paddingBottom, marginLeft, marginRight,
                speed, delay, radius, tint;

        public Item(JSONObject itemJson) {
            this.label = itemJson.optString(StringDecoder.decode(new byte[]{}, 96));
            this.width = itemJson.optInt(TextDecoder.decode(new byte[]{}, 88));
            // Fallbacks differ: width, speed and delay default to 0, every other number defaults
            // to -1, and label comes from optString.
            this.height = itemJson.optInt(TextDecoder.decode(new byte[]{}, 175), -1);
            this.offsetX = itemJson.optInt(TextDecoder.decode(new byte[]{}, 27), -1);
            this.offsetY = itemJson.optInt(TextDecoder.decode(new byte[]{}, 247), -1);
            this.paddingTop = itemJson.optInt(TextDecoder.decode(new byte[]{}, 50), -1);
            this.paddingBottom = itemJson.optInt(StringDecoder.decode(new byte[]{}, 143), -1);
            this.marginLeft = itemJson.optInt(TextDecoder.decode(new byte[]{}, 120), -1);
            this.marginRight = itemJson.optInt(StringDecoder.decode(new byte[]{}, 137), -1);
            this.radius = itemJson.optInt(TextDecoder.decode(new byte[]{}, 110), -1);
            this.tint = itemJson.optInt(TextDecoder.decode(new byte[]{}, 25), -1);
            this.speed = itemJson.optInt(TextDecoder.decode(new byte[]{}, 245));
            this.delay = itemJson.optInt(TextDecoder.decode(new byte[]{}, 17));
        }

        /**
         * Static accessor that the outer constructor uses as the key when it indexes entries by
         * label.
         */
        public static String getLabel(Item item) {
            return item.label;
        }
    }
}
