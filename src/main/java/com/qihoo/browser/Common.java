/*
 * Static entry points that hand out process-wide singletons (host delegate, QDAS settings, server
 * parameter marker) and an IV5PluginFetcher proxy made by the service registry's messenger client.
 */
package com.qihoo.browser;

import com.qihoo.browser.v5plugin.api.IV5PluginFetcher;
import com.qihoo.messenger.annotation.Keep;
import com.qihoo360.replugin.RePlugin;

import quabera.HostDelegate;
import quabera.MarkerImpl;
import quabera.Marker;
import quabera.QdasSettings;
import quabera.ServiceRegistry;

/**
 * <h1>动态库启动核心传参</h1>
 */
@Keep
public class Common {

    public static HostDelegate getHost() {
        return HostDelegate.getInstance();
    }

    public static QdasSettings getQdas() {
        return QdasSettings.getInstance();
    }

    public static Marker getServerParameters() {
        return MarkerImpl.INSTANCE;
    }

    public static boolean debug() {
        // Before the RePlugin host is initialized there is no host to ask, so logging defaults to
        // enabled.
        return RePlugin.isHostInitialized() ? getHost().isHostLogEnable() : true;
    }

    public static IV5PluginFetcher getV5PluginFetcher() {
        return ServiceRegistry.Holder.getInstance().client.of(IV5PluginFetcher.class);
    }
}
