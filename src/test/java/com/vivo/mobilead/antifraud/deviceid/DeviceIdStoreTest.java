package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.antifraud.codec.Hasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crypto.StringDecoder;

/** The local id, kept by the app's start in the app's prefs. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    @Test
    public void savedIdIsKeptInTheAppsPrefsAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start ran init(app id, token); both settings are empty without manifest meta-data
        String prefsName = Hasher.hashString("" + StringDecoder.decode(new byte[]{}, 74) + app.getPackageName());

        DeviceIdStore.getInstance().saveValue("B-saved-3");

        assertEquals("B-saved-3", DeviceIdStore.getInstance().getBestId());
        assertEquals("B-saved-3", app.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(prefsName, null));
        // the file sources name their roots by hidden strings and stay missing (stripped data)
        assertEquals("", DeviceIdStore.getInstance().getFileId());
        DeviceInfo info = new DeviceInfo();
        DeviceIdStore.getInstance().fillInfo(info);
        assertEquals("B-saved-3", info.toJsonObject().optString("bestId"));
    }
}
