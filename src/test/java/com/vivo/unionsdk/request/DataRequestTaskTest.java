/*
 * Tests that DataLoader stays silent while the SDK is disabled and, once enabled, reports a single
 * failure without reaching the server. load() starts one request against a MockWebServer URL. Its
 * listener counts every callback and keeps the last success or failure, and its parser returns an
 * empty DataResponse. The test runs load() twice in order, disabled and then enabled, and the
 * shared fields keep counting across both runs.
 */
package com.vivo.unionsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.unionsdk.login.SdkInitializer;

import crypto.StringDecoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DataLoader sends the request through DataRequestTask on the worker thread, only after the
 * privacy consent. The request method is a hidden name, so the connection refuses it before anything
 * is sent: the listener gets one failure with code 0 (an exception) and its message, never a success.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRequestTaskTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts both kinds of callback over both loads, so a final value of 1 means the disabled load
     * never called back and the enabled one called back once.
     */
    private final AtomicInteger calls = new AtomicInteger();
    private final AtomicReference<DataLoadError> failure = new AtomicReference<>();
    private final AtomicReference<DataResponse> success = new AtomicReference<>();
    /**
     * Replaced on each load(). The listener reads this field only when it fires, so a late
     * callback from the first load would count down the second latch and push calls to 2.
     */
    private CountDownLatch done;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void load() {
        done = new CountDownLatch(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        DataLoader.load(server.url("/api").toString(), params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                calls.incrementAndGet();
                success.set(response);
                done.countDown();
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                calls.incrementAndGet();
                failure.set(error);
                done.countDown();
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject response) {
                return new DataResponse();
            }
        });
    }

    @Test
    public void requestRunsOnlyAfterConsentAndFailsOnceWithTheExceptionCode() throws Exception {
        // This body is served only if a request reaches the server. The final request count shows
        // none does.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        SdkInitializer.getInstance().setEnabledAndChannel(false, 1);
        load();
        // The await result is ignored because timing out is the expected outcome. The 300 ms are
        // the window in which a disabled load could wrongly call back.
        done.await(300, TimeUnit.MILLISECONDS);
        assertEquals(0, calls.get());

        SdkInitializer.getInstance().setEnabledAndChannel(true, 1);
        load();
        done.await(5, TimeUnit.SECONDS);
        // Waits after the latch so that a second, duplicate callback has time to arrive before
        // calls is checked.
        Thread.sleep(100);

        assertEquals(1, calls.get());
        assertNull(success.get());
        assertEquals(0, failure.get().getErrorCode());
        assertEquals(StringDecoder.decryptString(new byte[]{}, 190), failure.get().getMessage());
        // Zero requests on the server shows the failure was raised before any bytes were sent.
        assertEquals(0, server.getRequestCount());
    }
}
