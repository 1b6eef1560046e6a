package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.mobilead.provider.ProviderClient;
import com.vivo.mobilead.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device ids. The MSA SDK's classes, the vendor id service and the id provider's URIs
 * are hidden names, so each source runs its own error path and the ids stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void idsStayEmptyWhenNoIdSourceAnswers() {
        DeviceIdProvider provider = DeviceIdProvider.getInstance();

        assertTrue(TextUtils.isEmpty(provider.getOaid()));
        assertTrue(TextUtils.isEmpty(provider.getVaid()));
        assertEquals(-1, provider.getSupportCode());
        assertEquals(0, DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).getVaidStatus());
    }

    @Test
    public void providerClientAnswersNothingOnHiddenUris() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderClient client = new ProviderClient(app);

        assertNull(client.queryColumn(0, null));
        assertNull(client.queryColumn(9, null));
        assertFalse(client.bulkInsert3(8, "x", new ContentValues[0]));
    }
}
