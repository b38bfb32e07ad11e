/*
 * Tests AppContext under Robolectric: the application and default preferences it hands out, the
 * plugin package name, and the fallback taken when RePlugin has no host context, which also
 * switches on both messenger debug flags only the first time.
 */
package quabera;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.qihoo.messenger.Messenger;
import com.qihoo360.replugin.RePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hostApplicationPrefsAndPackage() {
        assertSame(app, AppContext.getApplication());
        AppContext.getDefaultPreferences().edit().putInt("n", 3).commit();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("n", 0));
        assertEquals("com.qh.mse.freenovel", AppContext.getPluginPackageName());
    }

    /**
     * Shadow that makes RePlugin.getHostContext return null, so AppContext must find the
     * application some other way.
     */
    @Implements(RePlugin.class)
    public static class NoHost {
        @Implementation
        protected static Context getHostContext() {
            return null;
        }
    }

    @Test
    @Config(shadows = NoHost.class)
    public void initialApplicationAfterPluginInitOnce() {
        // Clearing the cached application makes getApplication go through its set-up path again.
        AppContext.application = null;
        Messenger.S_DEBUG = ReMessengerConfig.debug = false;
        assertSame(app, AppContext.getApplication());
        // The first fallback call turns on both Messenger.S_DEBUG and ReMessengerConfig.debug.
        assertTrue(Messenger.S_DEBUG && ReMessengerConfig.debug);
        Messenger.S_DEBUG = false;
        // Now the application is cached, so set-up does not run again and S_DEBUG stays off.
        assertSame(app, AppContext.getApplication());
        assertFalse(Messenger.S_DEBUG);
    }
}
