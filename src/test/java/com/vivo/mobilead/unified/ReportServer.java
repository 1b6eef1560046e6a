/*
 * JUnit rule that runs a MockWebServer for one test and points the static UrlConfig.REPORT_URL at
 * it. Report requests can then be read back with takeRequest.
 */
package com.vivo.mobilead.unified;

import com.vivo.mobilead.model.UrlConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/** The ads SDK's report address pointed at a local server that answers every report with an empty 200. */
public final class ReportServer extends ExternalResource {
    private final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
        server.start();
        UrlConfig.REPORT_URL = server.url("/report").toString();
    }

    @Override
    protected void after() {
        // Cleared first, so no later test reports to a closed server; a failed shutdown is ignored
        // so teardown never fails the test.
        UrlConfig.REPORT_URL = null;
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    public RecordedRequest takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return server.takeRequest(timeout, unit);
    }
}
