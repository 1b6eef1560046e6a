/*
 * Fills the four fields of a JSON payload and checks that toJson writes exactly four keys. The
 * device id, package name and signature are read back under keys given by decoder tokens.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

/** The JSON payload carries its four keys. */
@RunWith(RobolectricTestRunner.class)
public class SmallHoldersTest {

    @Test
    public void payloadHasItsFourKeys() throws Exception {
        JsonPayload payload = new JsonPayload();
        payload.setDeviceId("dev-1");
        payload.setPackageName("com.app.main");
        payload.setExtraInfo("x");
        payload.setSignature("sig");

        JSONObject json = payload.toJson();

        // Four setters and four keys means no field is dropped and none is added. The extra info
        // key is counted here but not looked up by name.
        assertEquals(4, json.length());
        assertEquals("dev-1", json.getString(StringDecoder.decryptString(new byte[]{}, 208)));
        assertEquals("com.app.main", json.getString(StringDecoder.decryptString(new byte[]{}, 51)));
        // The signature key comes from a second decoder class, unlike the two keys above it.
        assertEquals("sig", json.getString(SecondaryStringDecoder.decryptString(new byte[]{}, 178)));
    }
}
