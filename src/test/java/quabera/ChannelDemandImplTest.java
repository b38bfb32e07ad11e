/*
 * Checks that ChannelDemandImpl turns the host's ChannelDemand switches into plug-in values, and
 * that its ad and auto-update windows count days from the install time kept in the default
 * preferences. Switches that ChannelDemand lacks, such as bai or jumpTo, give the plug-in's
 * defaults.
 */
package quabera;

import static org.junit.Assert.*;

import android.content.Context;

import com.qihoo.browser.util.ChannelDemand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelDemandImplTest {
    ChannelDemandImpl demand = new ChannelDemandImpl();
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void readsHostDemands() {
        assertEquals("Stub privacy", demand.customPrivacyTitle());
        assertTrue(demand.bpn() && demand.badv() && demand.iAU() && demand.videoXigua());
        assertEquals(3, demand.badvt());
        assertEquals(7, demand.iAUT());
        assertEquals(0x7f080001, demand.umcLogoResId());
        assertEquals("https://example.com/stub/privacy", demand.privacyStatementUrl());
        assertFalse(demand.bai());
        assertEquals(0, demand.umcLogoDarkResId());
        assertEquals("", demand.jumpTo());
        // ChannelDemand keeps url, intent and filterChannel as Base64 text, so these calls decode
        // it; the filter list is the decoded text split at commas.
        assertEquals("https://example.com/stub/home", demand.decodeUrl());
        assertEquals("stub://open?from=stub_channel", demand.decodeIntent());
        assertEquals(Arrays.asList("stub_a", "stub_b", "stub_c"), demand.getFilterChannels());
        assertFalse(demand.isQikuVendor());

        // The answer does not change after the host field changes, so the value is read once and
        // kept; the finally restores the static field for later tests.
        String title = ChannelDemand.customPrivacyTitle;
        ChannelDemand.customPrivacyTitle = "changed";
        try {
            assertEquals("Stub privacy", demand.customPrivacyTitle());
        } finally {
            ChannelDemand.customPrivacyTitle = title;
        }
    }

    @Test
    public void windowsFromInstallTime() {
        // badvt is 3 and iAUT is 7, so at 2 days both windows hold, at 4 only auto update holds,
        // and at 8 neither; a null context never skips auto update.
        assertFalse(demand.checkIgnoreAD());
        installedDaysAgo(2);
        assertTrue(demand.checkIgnoreAD());
        assertTrue(demand.checkoutIgnoreAutoUpdate(app));
        assertFalse(demand.checkoutIgnoreAutoUpdate(null));
        installedDaysAgo(4);
        assertFalse(demand.checkIgnoreAD());
        assertTrue(demand.checkoutIgnoreAutoUpdate(app));
        installedDaysAgo(8);
        assertFalse(demand.checkoutIgnoreAutoUpdate(app));
    }

    private void installedDaysAgo(int days) {
        // Install time is stored in seconds, and 86400L keeps the product in long arithmetic.
        AppContext.getDefaultPreferences().edit().putLong("browser_install_time",
                System.currentTimeMillis() / 1000 - days * 86400L).commit();
    }
}
