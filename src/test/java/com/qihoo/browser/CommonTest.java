/*
 * Checks Common against the Robolectric host: the V5 plugin fetcher, reached by serving an object
 * as the host's "main" messenger server and calling it through ServiceRegistry's client, and the
 * debug flag following BuildConfig.LOG_ENABLE.
 */
package com.qihoo.browser;

import static org.junit.Assert.*;

import com.qihoo.messenger.MessengerTest;
import com.qihoo.messenger.Server;
import com.qihoo.messenger.replugin.ReMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quabera.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void v5FetcherIsOnHostMainMessenger() {
        assertNotNull(Common.getV5PluginFetcher());
        // The fetcher has no calls of its own; its client reaches what the host serves as "main".
        Server main = new ReMessenger().asServer(ReMessenger.wrapServerName("main"))
                .serve(new MessengerTest.Base());
        try {
            // Base.twice(3) runs on the served object and its 6 comes back through the client
            // proxy.
            assertEquals(6, ServiceRegistry.Holder.getInstance().client.of(MessengerTest.Echo.class).twice(3));
        } finally {
            // Released in finally so the served object does not outlive the test.
            main.release();
        }
    }

    @Test
    public void debugFollowsHostLogFlag() {
        assertEquals(BuildConfig.LOG_ENABLE, Common.debug());
    }
}
