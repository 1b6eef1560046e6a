/*
 * Builds one JSON object of device fields under fixed keys. Each setter writes through put, and
 * toJsonObject hands out that same live object, so a setter called later still changes what a
 * holder of it sees.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device data sent to the anti-fraud server as the device token: local ids, vendor OAID, uid name.
 */
public class DeviceInfo {
    private final JSONObject json = new JSONObject();

    /**
     * An error from org.json is swallowed, so a rejected value is dropped without notice. A second
     * put under the same key replaces the first.
     */
    void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setHashedId(String id) {
        put("hashedId", id);
    }

    public void setFileId(String id) {
        put("fileId", id);
    }

    public void setPropertyId(String id) {
        put("propertyId", id);
    }

    public void setListId(String id) {
        put("listId", id);
    }

    public void setPackageId(String id) {
        put("packageId", id);
    }

    public void setExternalId(String id) {
        put("externalId", id);
    }

    public void setBestId(String id) {
        put("bestId", id);
    }

    public void setOaid(String oaid) {
        put("oaid", oaid);
    }

    public void setSandbox(boolean sandbox) {
        put("sandbox", sandbox);
    }

    /** The app's uid name (UidInfoReader). */
    public void reportId(String uidName) {
        put("uidName", uidName);
    }

    /**
     * Returns the internal object itself, not a copy.
     */
    public JSONObject toJsonObject() {
        return json;
    }
}
