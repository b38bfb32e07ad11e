/*
 * Checks HostConfigImpl against the host's BuildConfig, SystemInfo and DottingUtil values, the
 * ANDROID_ID secure setting, the "oaid_id" preference and the app's meta data. It also checks the
 * resource id lookup through the host manager binder that BrowserHost publishes.
 */
package quabera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.qihoo.browser.host.BrowserHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HostConfigImplTest {
    HostConfigImpl host = new HostConfigImpl();
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsHostBuildAndIds() {
        assertEquals(1001, host.getHostVersionCode());
        assertEquals("1.0.1-stub", host.getHostVersionName());
        assertEquals("stub_channel", host.getChannel());
        assertEquals(BuildType.DEBUG, host.getHostBuildType());
        assertEquals(Flavor.NORMAL, host.getHostFlavor());
        assertTrue(host.isHostLogEnable());
        assertEquals("stub_qdas_key", host.getHostQdasKey());
        // A name with no matching constant, or null, gives UNKNOWN rather than failing.
        assertEquals(BuildType.UNKNOWN, BuildType.fromName("beta"));
        assertEquals(Flavor.UNKNOWN, Flavor.fromName(null));

        // An empty Android id gives an empty AID, while a non-empty one gives a 32-digit lowercase
        // hex digest; getAndroidId and getAAid return the raw setting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("", host.getAID());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", host.getAndroidId());
        assertEquals("abc", host.getAAid());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", host.getAID());
        assertEquals("stub_imei", host.getIMEI());
        assertEquals("f1f593168837e2bd24d2391593422aaa", host.getM1());
        assertEquals("stub_verify_id", host.getM2());

        // With no "oaid_id" preference the OAID is empty.
        assertEquals("", host.getOAID());
        AppContext.getDefaultPreferences().edit().putString("oaid_id", "o1").commit();
        assertEquals("o1", host.getOAID());

        Bundle meta = new Bundle();
        meta.putString("k", "v");
        // Sets meta data on the package info Robolectric keeps for the app, which getHostMetaData
        // then returns.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("v", host.getHostMetaData().getString("k"));
    }

    @Test
    public void resourceIdFromHostManager() {
        // Starts with nothing published and LocalHostProxy's static instance cleared, so the
        // lookup finds no host manager and gives 0.
        BrowserHost.unpublish();
        ReflectionHelpers.setStaticField(LocalHostProxy.class, "instance", null);
        assertEquals(0, host.getResourceId(7));
        // Once published, the mapped id comes back and the manager records the package name the
        // plug-in sent; the finally unpublishes so later tests see no binders.
        BrowserHost.hostManager.resourceIds.put(7, 0x7f0a0001);
        BrowserHost.publish();
        try {
            assertEquals(0x7f0a0001, host.getResourceId(7));
            assertEquals("com.qh.mse.freenovel", BrowserHost.hostManager.lastPackageName);
        } finally {
            BrowserHost.unpublish();
        }
    }
}
