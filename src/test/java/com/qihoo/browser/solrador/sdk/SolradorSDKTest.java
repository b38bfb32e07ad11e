/*
 * Tests SolradorSDK against the BrowserHost.Solrador test double: openUrl commands sent as
 * Bundles, and home pages set and queried through the host. Both fields point at static
 * singletons, so @Before publishes the host and clears its recorded calls, homes and currentHome,
 * and @After unpublishes.
 */
package com.qihoo.browser.solrador.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.qihoo.browser.host.BrowserHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SolradorSDKTest {
    private final BrowserHost.Solrador host = BrowserHost.solrador;
    private final SolradorSDK sdk = SolradorSDK.getInstance();

    @Before
    public void publish() {
        BrowserHost.publish();
        host.calls.clear();
        host.homes.clear();
        host.currentHome = null;
    }

    @After
    public void unpublish() {
        BrowserHost.unpublish();
    }

    @Test
    public void openUrlDeliversBundle() {
        Bundle extra = new Bundle();
        extra.putInt("from", 3);
        SolradorSDK.openUrl("https://a.example/x", "X", extra);
        // A call with an empty URL is dropped, while one with a null title is still sent: three
        // calls, two recorded.
        SolradorSDK.openUrl("", "none", null);
        SolradorSDK.openUrl("https://b.example", null, null);
        assertEquals(2, host.calls.size());
        List<Object> call = host.calls.get(0);
        assertEquals("cmd_open_url", call.get(0));
        Bundle got = (Bundle) call.get(1);
        assertEquals("https://a.example/x", got.getString("url"));
        assertEquals("X", got.getString("title"));
        // Entries of the caller's extra Bundle sit beside url and title in the delivered Bundle.
        assertEquals(3, got.getInt("from"));
        assertEquals("https://b.example", ((Bundle) host.calls.get(1).get(1)).getString("url"));
    }

    @Test
    public void webHomeAndQueriesAnswerFromHost() {
        Map<String, String> extra = Collections.singletonMap("k", "v");
        // Nothing is added before setViewAsHome.
        assertFalse(sdk.isHomeAdded("a", 0, "1", extra));
        assertTrue(sdk.setViewAsHome("a", "A", extra));
        assertTrue(sdk.setWebAsHome("https://w.example", "W", extra));
        // A web home is recorded as URL, code 2, title and extras, replacing the view home set
        // just before.
        assertEquals(Arrays.asList("https://w.example", 2, "W", extra), host.currentHome);
        assertTrue(sdk.isCurrentHome("https://w.example", 2, "1", extra));
        assertFalse(sdk.isCurrentHome("a", 0, "1", extra));
        // The view home stays in the added homes even though it is no longer current.
        assertTrue(sdk.isHomeAdded("a", 0, "1", extra));
        // The overload without a URL records an empty string in the URL slot.
        assertTrue(sdk.setWebAsHome("T", extra));
        assertEquals(Arrays.asList("", 2, "T", extra), host.currentHome);
    }
}
