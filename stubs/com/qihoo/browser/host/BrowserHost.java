// Stand-in for the host browser that runs this plug-in: the services it publishes to plug-ins
// (the "solrador" plug-in's messenger server, the IBrowserHelper and "local_host_manager"
// binders), which keep what they are sent so tests can read it.
package com.qihoo.browser.host;

import android.os.Bundle;
import android.os.IBinder;

import com.qihoo.browser.solrador.api.DynamicHomeApi;
import com.qihoo.browser.solrador.api.ISolradorInvoke;
import com.qihoo.browser.solrador.api.ToolBoxStatusApi;
import com.qihoo.messenger.Server;
import com.qihoo.messenger.replugin.ReMessenger;
import com.qihoo360.replugin.RePlugin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import quabera.BrowserHelper;
import quabera.HostManager;

/**
 * The host's services, published as global binders by {@link #publish()}.
 */
public final class BrowserHost {

    public static final String HOST_MANAGER = "local_host_manager";

    /** Lives across publish and unpublish, as clients keep what they first fetched. */
    public static final Solrador solrador = new Solrador();
    public static final Manager hostManager = new Manager();
    /** Replaced by publish once it has died. */
    public static volatile Helper helper = new Helper();

    private static Server server;
    /** The server's one binder, kept so a republish hands clients the binder they already hold. */
    private static IBinder solradorBinder;

    private BrowserHost() {
    }

    /**
     * Serves solrador (on one server and binder for the whole run) and (re)registers the
     * binders, replacing a helper that has died.
     */
    public static synchronized void publish() {
        if (!helper.isBinderAlive()) {
            helper = new Helper();
        }
        String name = ReMessenger.wrapServerName("solrador");
        if (server == null) {
            server = new ReMessenger().asServer(name).serve(solrador);
            solradorBinder = RePlugin.getGlobalBinder(name);
        } else {
            server.serve(solrador);
            RePlugin.registerGlobalBinder(name, solradorBinder);
        }
        RePlugin.registerGlobalBinder(BrowserHelper.DESCRIPTOR, helper);
        RePlugin.registerGlobalBinder(HOST_MANAGER, hostManager);
    }

    /**
     * Releases the server and unregisters every binder; binders already fetched stay usable.
     */
    public static synchronized void unpublish() {
        if (server != null) {
            server.release();
        }
        RePlugin.unregisterGlobalBinder(ReMessenger.wrapServerName("solrador"));
        RePlugin.unregisterGlobalBinder(BrowserHelper.DESCRIPTOR);
        RePlugin.unregisterGlobalBinder(HOST_MANAGER);
    }

    /**
     * The "solrador" plug-in's messenger server. Each record is the argument list as sent: a home
     * is [tabId, pageType, title, extra], a toolbox entry [title, description, uri], a call
     * [cmd, bundle].
     */
    public static final class Solrador implements DynamicHomeApi, ToolBoxStatusApi, ISolradorInvoke {
        /** Null until a home is set. */
        public volatile List<Object> currentHome;
        public final List<List<Object>> homes = new CopyOnWriteArrayList<>();
        public final List<List<Object>> tools = new CopyOnWriteArrayList<>();
        public final List<List<Object>> calls = new CopyOnWriteArrayList<>();

        @Override
        public boolean setHome(String tabId, int pageType, String title, Map extra) {
            currentHome = Arrays.asList(tabId, pageType, title, extra);
            homes.add(currentHome);
            return true;
        }

        @Override
        public boolean isCurrentHome(String tabId, int pageType, String pageVersion, Map extra) {
            List<Object> home = currentHome;
            return home != null && home.subList(0, 2).equals(Arrays.asList(tabId, pageType));
        }

        @Override
        public boolean isHomeAdded(String tabId, int pageType, String pageVersion, Map extra) {
            for (List<Object> home : homes) {
                if (home.subList(0, 2).equals(Arrays.asList(tabId, pageType))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void doAdd(String title, String description, String uri) {
            tools.add(Arrays.asList(title, description, uri));
        }

        @Override
        public void call(String cmd, Bundle bundle) {
            calls.add(Arrays.asList(cmd, bundle));
        }
    }

    /**
     * The night mode and theme the host shows. A local binder never dies by itself, so
     * {@link #die()} stands in for the host process going away.
     */
    public static final class Helper extends BrowserHelper.Stub {
        public volatile boolean nightMode;
        public volatile String themeColor;
        public volatile int brightness;
        public volatile int themeMode;
        private volatile boolean alive = true;
        private final List<DeathRecipient> recipients = new CopyOnWriteArrayList<>();

        @Override
        public boolean isNightMode(long id) {
            return nightMode;
        }

        @Override
        public String getThemeColor(long id) {
            return themeColor;
        }

        @Override
        public void setNightModeBrightnessValue(long id, int value) {
            brightness = value;
        }

        @Override
        public int getNightModeBrightnessValue(long id) {
            return brightness;
        }

        @Override
        public void setThemeMode(long id, int mode, String color) {
            themeMode = mode;
            themeColor = color;
        }

        @Override
        public boolean isBinderAlive() {
            return alive;
        }

        /**
         * A recipient linked after death is never called, as there is nothing left to report.
         */
        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) {
            if (alive) {
                recipients.add(recipient);
            }
        }

        @Override
        public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            return recipients.remove(recipient);
        }

        /**
         * Marks the binder dead, drops its registration as a dead host's would go, and tells
         * every linked recipient once.
         */
        public void die() {
            alive = false;
            if (RePlugin.getGlobalBinder(DESCRIPTOR) == this) {
                RePlugin.unregisterGlobalBinder(DESCRIPTOR);
            }
            for (DeathRecipient recipient : recipients) {
                recipients.remove(recipient);
                recipient.binderDied();
            }
        }
    }

    /**
     * Maps the plug-in's resource ids to the host's; put entries into resourceIds.
     */
    public static final class Manager extends HostManager.Stub {
        public final Map<Integer, Integer> resourceIds = new ConcurrentHashMap<>();
        /** The package name of the last plug-in that asked. */
        public volatile String lastPackageName;

        @Override
        public int getResourceId(int id, String pluginPackageName) {
            lastPackageName = pluginPackageName;
            return resourceIds.getOrDefault(id, 0);
        }
    }
}
