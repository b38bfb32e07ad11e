/*
 * Tests the messenger binder round trip. The builder pairs a server and a client through an
 * in-memory ChannelRegistry; ReMessenger goes through RePlugin's global binder under a per-plugin
 * name; bad setups are refused. On the served side ServerImpl replies 0 when a name, method or
 * call fails, and the client proxy then yields null or 0.
 */
package com.qihoo.messenger;

import static org.junit.Assert.*;

import android.os.IBinder;

import com.qihoo.messenger.replugin.ReMessenger;
import com.qihoo360.replugin.RePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quabera.InterfaceIntegrityException;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    public interface Echo {
        String echo(String s);

        int twice(int n);
    }

    public static class Base implements Echo {
        public String echo(String s) {
            return "<" + s.trim() + ">";
        }

        public int twice(int n) {
            return 2 * n;
        }
    }

    static class Impl extends Base implements Runnable {
        public void run() {
        }
    }

    /**
     * set always accepts, so ServerImpl publishes its binder on the first serve.
     */
    static class Reg implements ChannelRegistry {
        IBinder binder;

        public IBinder get() {
            return binder;
        }

        public boolean set(IBinder b) {
            binder = b;
            return true;
        }
    }

    @Test
    public void builderServesClassSuperclassesAndInterfacesUntilReleased() {
        Reg reg = new Reg();
        Server server = MessengerBuilder.create().registry(reg).asServer().serve(new Impl());
        Client client = MessengerBuilder.create().registry(reg).asClient();
        assertNotNull(reg.binder);
        for (Class<?> c : new Class<?>[]{Impl.class, Base.class, Echo.class, Runnable.class}) {
            // The served object is reachable under its class, its superclass and each interface
            // name; echo trims " a" and brackets it as "<a>".
            assertEquals("<a>", client.of(c.getName(), Echo.class).echo(" a"));
        }
        assertEquals(42, client.of(Echo.class).twice(21));
        // No server named "other", so the reply flag is 0 and the proxy returns null.
        assertNull(client.of("other", Echo.class).echo("a"));
        // s.trim() throws on null; ServerImpl catches it and replies 0, giving null.
        assertNull(client.of(Echo.class).echo(null)); // the served call throws
        // release clears the served map, so after it every call misses: null for a String, 0 for
        // an int.
        server.release();
        assertNull(client.of(Echo.class).echo("a"));
        assertEquals(0, client.of(Echo.class).twice(21));
    }

    @Test
    public void reMessengerUsesPluginGlobalBinder() {
        // The served binder is registered as a RePlugin global binder under
        // "plugin:quabera:Messenger"; the finally block unregisters it so the next test starts
        // without it.
        new ReMessenger().asServer().serve(new Impl());
        try {
            assertNotNull(RePlugin.getGlobalBinder("plugin:quabera:Messenger"));
            Echo echo = new ReMessenger().asClient("quabera").of(Echo.class);
            assertEquals("<b>", echo.echo("b"));
            assertEquals(8, echo.twice(4));
            // A client for a plugin with no registered binder gets null.
            assertNull(new ReMessenger().asClient("nobody").of(Echo.class).echo("b"));
        } finally {
            RePlugin.unregisterGlobalBinder("plugin:quabera:Messenger");
        }
    }

    @Test
    public void badSetupIsRefused() {
        // Neither side can be built without a registry.
        assertThrows(IllegalArgumentException.class, () -> MessengerBuilder.create().asClient());
        assertThrows(IllegalArgumentException.class, () -> MessengerBuilder.create().asServer());
        Client client = MessengerBuilder.create().registry(new Reg()).asClient();
        // Messenger.S_DEBUG is static, so it is saved here and restored in finally.
        boolean debug = Messenger.S_DEBUG;
        try {
            Messenger.S_DEBUG = true;
            // With S_DEBUG on, asking for a class instead of an interface fails the integrity
            // check.
            assertThrows(InterfaceIntegrityException.class, () -> client.of(Base.class));
            Messenger.S_DEBUG = false;
            // Swallowed: only the proxy factory refuses the class.
            assertThrows(IllegalArgumentException.class, () -> client.of(Base.class));
        } finally {
            Messenger.S_DEBUG = debug;
        }
    }
}
