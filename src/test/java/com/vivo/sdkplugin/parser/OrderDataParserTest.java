package com.vivo.sdkplugin.parser;

import static org.junit.Assert.assertEquals;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import com.vivo.sdkplugin.model.OrderDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The status reply's fields reach the monitor's getters (status, order id, token, minutes left, check interval). */
@RunWith(RobolectricTestRunner.class)
public class OrderDataParserTest {

    @Test
    public void statusReplyFillsTheMonitorsFields() throws Exception {
        JSONObject result = new JSONObject()
                .put(StringDecoderB.decryptString(new byte[]{}, 239), 0)
                // status and order number are read under two decoder calls that give one token
                .put(StringDecoder.decryptString(new byte[]{}, 100), 1)
                .put(StringDecoderB.decryptString(new byte[]{}, 175), "tok-9")
                .put(StringDecoder.decryptString(new byte[]{}, 152), 25)
                .put(StringDecoderB.decryptString(new byte[]{}, 87), 5);
        JSONObject reply = new JSONObject().put(StringDecoderB.decryptString(new byte[]{}, 207), result);

        OrderDetail detail = (OrderDetail) new OrderDataParser().parseData(reply);

        assertEquals(1, detail.getStatus());
        assertEquals("1", detail.getOrderId());
        assertEquals("tok-9", detail.getToken());
        assertEquals(25, detail.getRemainingMinutes());
        assertEquals(5, detail.getIntervalMinutes());
    }
}
