/*
 * Checks that ThemeClient forwards night mode, theme and brightness to the helper binder
 * BrowserHost publishes, and falls back to false, null and 0 when none is registered.
 */
package quabera;

import static org.junit.Assert.*;

import com.qihoo.browser.host.BrowserHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeClientTest {
    ThemeClient theme = new ThemeClient();

    /**
     * BrowserHost keeps its helper in a static field, so its state and registration are reset
     * after each test.
     */
    @After
    public void tearDown() {
        BrowserHost.helper.nightMode = false;
        BrowserHost.unpublish();
    }

    @Test
    public void themeThroughHostHelper() {
        BrowserHost.publish();
        BrowserHost.helper.nightMode = true;
        assertTrue(theme.isNightMode());
        theme.setThemeMode(2, "#123456");
        assertEquals(2, BrowserHost.helper.themeMode);
        assertEquals("#123456", theme.getThemeColor());
        theme.setNightModeBrightnessValue(40);
        assertEquals(40, theme.getNightModeBrightnessValue());

        // die unregisters the helper, so the client answers false; publishing again registers a
        // fresh Helper, which BrowserHost.helper then points to, and the client reaches it.
        BrowserHost.helper.die();
        assertFalse(theme.isNightMode());
        BrowserHost.publish();
        BrowserHost.helper.nightMode = true;
        assertTrue(theme.isNightMode());
    }

    @Test
    public void fallbacksWithoutHelper() {
        BrowserHost.unpublish();
        theme.setNightModeBrightnessValue(40);
        theme.setThemeMode(2, "#123456");
        assertFalse(theme.isNightMode());
        assertNull(theme.getThemeColor());
        assertEquals(0, theme.getNightModeBrightnessValue());
    }
}
