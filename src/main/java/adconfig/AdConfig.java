/*
 * Builds an ad configuration from one JSON object: two counters, two optional size records, an
 * optional list of placements and a list of slots. Each nested record is an inner class filled
 * from its own JSON object, with optInt defaults for missing keys. The list of placements and the
 * slot list are each kept both in order and in a map keyed by name. Parsing stops at the first
 * exception, and every field set before it keeps its value.
 */
package adconfig;

import android.support.util.T9Yec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.util.Logger;

import crypto.StringDecoder;
import crypto.TextDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    public String tag;
    public int count;
    public int interval;
    public Size2 sizeInfo;
    public Size2 fallbackSize;
    public SlotList slotList;
    public List<Slot> slots;
    public HashMap<String, Slot> slotsById;

    /**
     * On null input only a log line is written, so slots and slotsById stay null rather than
     * empty.
     */
    public AdConfig(JSONObject jsonObject) {
        tag = AdConfig.class.getSimpleName();

        if (jsonObject == null) {
            Logger.log(tag, TextDecoder.decryptString(new byte[]{}, 93));
            return;
        }

        // A failure part way through keeps earlier fields. For example, if slot entry 2 is not an
        // object, slots holds entries 0 and 1.
        try {
            // optInt gives 0 when the key is absent or not numeric.
            count = jsonObject.optInt(StringDecoder.decryptString(new byte[]{48, 114, 114, 86, 111, 118, 50, 81, 56, 89, 107, 61, 10}, 161));
            interval = jsonObject.optInt(TextDecoder.decryptString(new byte[]{}, 41));


            // sizeInfo stays null unless the nested object exists, so callers must check it.
            if (jsonObject.optJSONObject(TextDecoder.decryptString(new byte[]{}, 79)) != null) {
                sizeInfo = new Size2(jsonObject.optJSONObject(TextDecoder.decryptString(new byte[]{}, 194)));
            }
            if (jsonObject.optJSONObject(StringDecoder.decryptString(new byte[]{}, 234)) != null) {
                fallbackSize = new Size2(jsonObject.optJSONObject(StringDecoder.decryptString(new byte[]{}, 111)));
            }else {
                Logger.log(tag, StringDecoder.decryptString(new byte[]{}, 181));
            }

            // slotList is null, not empty, when the array is missing.
            if (jsonObject.optJSONArray(StringDecoder.decryptString(new byte[]{}, 96)) != null) {
                slotList = new SlotList(jsonObject.optJSONArray(TextDecoder.decryptString(new byte[]{}, 235)));
            }

            JSONArray mSlots = jsonObject.optJSONArray(StringDecoder.decryptString(new byte[]{}, 39));
            // Once input is non-null these two are always created, so a missing slot array leaves
            // them empty.
            slots = new ArrayList<Slot>();
            slotsById = new HashMap<String,Slot>();

            if (mSlots != null && mSlots.length() > 0) {
                for (int i = 0; i < mSlots.length(); i++) {
                    JSONObject j = mSlots.getJSONObject(i);
                    Slot slot = new Slot(j);
                    // A duplicate name replaces the earlier map entry, but both slots stay in the
                    // list. A missing name is stored under the empty string.
                    slotsById.put(slot.name, slot);
                    slots.add(slot);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public native Size2 O0oo0o0();

    public native SlotList OO0o0o0();

    public native Size2 o0ooOo0();

    public native int o0oooo();

    public native int ooooO0oo();

    /**
     * Inner, non-static class, so it needs an enclosing AdConfig. Each missing dimension reads as
     * 0.
     */
    public class Size2 {
        public int minWidth;
        public int minHeight;
        public int maxWidth;
        public int maxHeight;
        public int padding;
        public int margin;

        public Size2(JSONObject j) {
            minWidth = j.optInt(TextDecoder.decryptString(new byte[]{}, 57));
            minHeight = j.optInt(StringDecoder.decryptString(new byte[]{}, 91));
            maxWidth = j.optInt(StringDecoder.decryptString(new byte[]{}, 16));
            maxHeight = j.optInt(StringDecoder.decryptString(new byte[]{}, 72));
            padding = j.optInt(StringDecoder.decryptString(new byte[]{}, 141));
            margin = j.optInt(StringDecoder.decryptString(new byte[]{}, 220));
        }

    }

    public class SlotList {
        public List<Placement> items;
        public HashMap<String, Placement> itemsById;

        /**
         * An exception ends the loop, and placements added before it are kept.
         */
        public SlotList(JSONArray mSlots) {
            items = new ArrayList<Placement>();
            itemsById = new HashMap<String,Placement>();

            try {
                for (int i = 0; i < mSlots.length(); i++) {
                    JSONObject j = mSlots.getJSONObject(i);
                    Placement item = new Placement(j);
                    items.add(item);
                    // Placements with equal titles keep only the last one in the map.
                    itemsById.put(item.title, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public class Placement {
        public String title;
        public int type;
        public int weight;
        public int priority;
        public int startTime;
        public int endTime;
        public int maxShows;
        public int delay;
        public int position;

        public Placement(JSONObject j) {
            title = j.optString(TextDecoder.decryptString(new byte[]{}, 13));
            type = j.optInt(TextDecoder.decryptString(new byte[]{}, 103));
            weight = j.optInt(TextDecoder.decryptString(new byte[]{}, 7));
            priority = j.optInt(TextDecoder.decryptString(new byte[]{}, 65));
            startTime = j.optInt(StringDecoder.decryptString(new byte[]{}, 235));
            endTime = j.optInt(TextDecoder.decryptString(new byte[]{}, 6));
            maxShows = j.optInt(TextDecoder.decryptString(new byte[]{}, 104));
            delay = j.optInt(StringDecoder.decryptString(new byte[]{}, 229));
            // A missing position becomes -1, while the other numbers default to 0 and title
            // defaults to an empty string.
            position = j.optInt(TextDecoder.decryptString(new byte[]{}, 42), -1);
        }
    }

    public class Slot {
        public String name;
        public int width;
        public int height;
        public int ratio;
        public int limit;

        public Slot(JSONObject j) {
            name = j.optString(TextDecoder.decryptString(new byte[]{}, 40));
            // width and limit default to -1 when absent. height and ratio default to 0.
            width = j.optInt(StringDecoder.decryptString(new byte[]{}, 4), -1);
            height = j.optInt(StringDecoder.decryptString(new byte[]{}, 153));
            ratio = j.optInt(StringDecoder.decryptString(new byte[]{}, 127));
            limit = j.optInt(TextDecoder.decryptString(new byte[]{}, 158), -1);
        }

        /**
         * Throws NullPointerException for a null slot.
         */
        public static String getName(Slot slot) {
            return slot.name;
        }
    }

    static {
        // Runs once when the class is first loaded.
        T9Yec.classesInit0(355);
    }
}
