// Stand-in for the RePlugin framework that loads this plug-in in the browser: one process, one
// class loader, one plug-in ("quabera"), and the global binders kept in a static map.
package com.qihoo360.replugin;

import android.app.ActivityThread;
import android.content.Context;
import android.os.IBinder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The framework's static entry points, answered from the running Application.
 */
public class RePlugin {

    private static final String PLUGIN_NAME = "quabera";

    private static final Map<String, IBinder> globalBinders = Collections.synchronizedMap(new HashMap<>());

    /**
     * The running Application, or null outside an Android runtime.
     */
    public static Context getHostContext() {
        return ActivityThread.currentApplication();
    }

    public static Context getPluginContext() {
        return getHostContext();
    }

    public static ClassLoader getHostClassLoader() {
        return RePlugin.class.getClassLoader();
    }

    public static boolean isHostInitialized() {
        return getHostContext() != null;
    }

    /**
     * The one class loader belongs to the one plug-in; any other loader gives null.
     */
    public static String fetchPluginNameByClassLoader(ClassLoader loader) {
        return loader == getHostClassLoader() ? PLUGIN_NAME : null;
    }

    /**
     * Null for a plug-in this stand-in does not hold, or when there is no Application.
     */
    public static PluginInfo getPluginInfo(String name) {
        Context context = fetchContext(name);
        return context == null ? null : new PluginInfo(context.getPackageName());
    }

    public static Context fetchContext(String plugin) {
        return PLUGIN_NAME.equals(plugin) ? getPluginContext() : null;
    }

    public static ClassLoader fetchClassLoader(String plugin) {
        return PLUGIN_NAME.equals(plugin) ? getHostClassLoader() : null;
    }

    /**
     * A null binder is refused; a new one replaces one of the same name.
     */
    public static boolean registerGlobalBinder(String name, IBinder binder) {
        if (binder == null) {
            return false;
        }
        globalBinders.put(name, binder);
        return true;
    }

    public static boolean unregisterGlobalBinder(String name) {
        return globalBinders.remove(name) != null;
    }

    public static IBinder getGlobalBinder(String name) {
        return globalBinders.get(name);
    }

    /**
     * Every process shares the one map, so the binder is looked up by name alone.
     */
    public static IBinder fetchBinder(String plugin, String name) {
        return getGlobalBinder(name);
    }

    /**
     * What the framework knows of a plug-in.
     */
    public static final class PluginInfo {

        private final String packageName;

        PluginInfo(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
