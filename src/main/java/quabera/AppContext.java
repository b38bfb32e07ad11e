/*
 * Resolves the Application this code runs against: the RePlugin host context's application when
 * RePlugin supplies one, otherwise one fetched by reflection and cached in a static field. It also
 * gives that application's default SharedPreferences and the plugin's package name.
 */
package quabera;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;

/**
 * 获取宿主 Application、默认 SharedPreferences 以及插件包名
 */
public class AppContext {

    /**
     * Written only inside fetchInitialApplication under the class lock; volatile so that method's
     * unlocked first read sees a finished write.
     */
    static volatile Application application;

    public static Application getApplication() {
        // With a host context present, its application context is cast on every call and the cache
        // is never consulted.
        final Context hostContext = RePlugin.getHostContext();
        if (hostContext == null) {
            return fetchInitialApplication();// 获取初始化的application
        } else {
            return (Application) hostContext.getApplicationContext();
        }
    }

    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication());
    }


    // 插件的包名
    public static String getPluginPackageName() {
        // No plugin context gives "". Otherwise the package comes from the plugin info of the name
        // RePlugin resolves from the context's class loader, or from the context itself when that
        // name is empty.
        Context context = RePlugin.getPluginContext();
        if (context == null) {
            return "";
        } else {
            String pluginName = null;
            if (context == null) {
                pluginName = "";
            } else {
                pluginName = RePlugin.fetchPluginNameByClassLoader(context.getClassLoader());
            }
            if (TextUtils.isEmpty(pluginName)) {
                return context.getPackageName();
            } else {
                return RePlugin.getPluginInfo(pluginName).getPackageName();
            }
        }
    }

    // 通过反射获取初始化的application
    private static Application fetchInitialApplication() {
        if (application != null) {
            return application;
        }
        synchronized (AppContext.class) {
            final ClassLoader appClassLoader = Application.class.getClassLoader();
            // PluginInit.init runs before the reflective AppGlobals.getInitialApplication call; if
            // that call returns null, both run again on the next call.
            if (application == null) {
                PluginInit.init();
                application = (Application) ReflectUtil.invokeStatic(appClassLoader,
                        "android.app.AppGlobals", "getInitialApplication", null, new Object[0]);
            }
        }
        return application;
    }
}
