/*
 * Builds an error report from an exception and checks its JSON. A nested info object carries the
 * stored device id under two keys, an empty file id and the stack trace. Beside it sit a checksum
 * of that object and an integer flag of 1. The id is saved first because the report reads it back
 * from the store.
 */
package com.vivo.mobilead.antifraud.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.codec.Hasher;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

/** The error report carries the device, the local ids and the stack. */
@RunWith(RobolectricTestRunner.class)
public class AntiFraudReportTest {

    @Test
    public void reportHoldsIdsStackAndChecksum() throws Exception {
        // Seeding the store lets the test expect this exact value under both hashedId and bestId.
        DeviceIdStore.getInstance().saveValue("B-report-5");

        // The report comes back as a JSON string, so it is parsed before its keys can be read.
        JSONObject report = new JSONObject(AntiFraudReport.getInstance().reportError(new IllegalStateException("no id")));

        JSONObject info = report.getJSONObject(StringDecoderB.decryptString(new byte[]{}, 246));
        assertEquals("B-report-5", info.getString("hashedId"));
        assertEquals("B-report-5", info.getString("bestId"));
        assertEquals("", info.getString("fileId"));
        assertTrue(info.getString("stackTrace").startsWith("java.lang.IllegalStateException: no id"));
        // The checksum must equal Hasher.hash over the info object's serialized text, so any
        // change to what info holds changes this value too.
        assertEquals(Hasher.hash(info.toString().getBytes()), report.getString(StringDecoderB.decryptString(new byte[]{}, 20)));
        assertEquals(1, report.getInt(StringDecoder.decryptString(new byte[]{}, 54)));
    }
}
