/*
 * Calls RePlugin's static methods through reflective invokers resolved from this class's own class
 * loader. RePluginBridge builds the seven invokers once, on first use, and every public helper
 * calls init() before invoking. Most helpers catch failures, print them only when
 * ReMessengerConfig.debug is set, and return null, "" or false. registerGlobalBinder alone lets
 * invoker exceptions reach its caller.
 */
package com.qihoo.messenger.replugin.utils;

import android.content.Context;
import android.os.IBinder;

import com.qihoo.messenger.annotation.Keep;

import quabera.ReflectiveInvoker;
import quabera.ReMessengerConfig;

/**
 * <h1>ReMessenger插件化参数获取</h1>
 */
@Keep
public class ReMessengerUtil {

    /**
     * RePlugin for reflect invoking
     */
    static class RePluginBridge {
        private static ReflectiveInvoker classLoaderFetcher;
        private static ReflectiveInvoker contextFetcher;
        private static ReflectiveInvoker binderFetcher;
        private static ReflectiveInvoker pluginNameFetcher;
        private static ReflectiveInvoker binderRegistrar;
        private static ReflectiveInvoker binderUnregistrar;
        private static ReflectiveInvoker globalBinderGetter;

        /**
         * Double-checked initialization on the volatile flag of the outer class. The flag is set
         * only after all seven invokers are built, so a thread that reads true also sees every
         * invoker. If any ReflectiveInvoker constructor throws, the flag stays false and the next
         * call tries again.
         */
        static void init() {
            if (bridgeInitialized) {
                return;
            }

            synchronized (RePluginBridge.class) {
                if (bridgeInitialized) {
                    return;
                }

                try {
                    // Every invoker resolves "com.qihoo360.replugin.RePlugin" through the loader
                    // that loaded ReMessengerUtil.
                    ClassLoader classloader = ReMessengerUtil.class.getClassLoader();
                    classLoaderFetcher = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "fetchClassLoader", new Class<?>[]{String.class});
                    contextFetcher = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "fetchContext", new Class<?>[]{String.class});
                    binderFetcher = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "fetchBinder", new Class<?>[]{String.class, String.class});
                    pluginNameFetcher = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "fetchPluginNameByClassLoader", new Class<?>[]{ClassLoader.class});
                    binderRegistrar = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "registerGlobalBinder", new Class<?>[]{String.class, IBinder.class});
                    binderUnregistrar = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "unregisterGlobalBinder", new Class<?>[]{String.class});
                    globalBinderGetter = new ReflectiveInvoker(classloader, "com.qihoo360.replugin.RePlugin",
                            "getGlobalBinder", new Class<?>[]{String.class});
                    bridgeInitialized = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Written only inside the synchronized block but read first without the lock, which is why it
     * is volatile.
     */
    private volatile static boolean bridgeInitialized = false;

    public static IBinder fetchBinder(String plugin, String name) {
        RePluginBridge.init();

        try {
            // Null comes back both when RePlugin throws and when init failed and left this invoker
            // unset, since the resulting NullPointerException lands in the same catch.
            return (IBinder) RePluginBridge.binderFetcher.invoke(plugin, name);
        } catch (Exception e) {
            if (ReMessengerConfig.debug) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        RePluginBridge.init();

        try {
            return (ClassLoader) RePluginBridge.classLoaderFetcher.invoke(pluginName);
        } catch (Exception e) {
            if (ReMessengerConfig.debug) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Context fetchContext(String plugin) {
        RePluginBridge.init();

        try {
            return (Context) RePluginBridge.contextFetcher.invoke(plugin);
        } catch (Exception e) {
            if (ReMessengerConfig.debug) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static IBinder getGlobalBinder(String serviceName) {
        RePluginBridge.init();

        try {
            return (IBinder) RePluginBridge.globalBinderGetter.invoke(serviceName);
        } catch (Exception e) {
            if (ReMessengerConfig.debug) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getPluginName() {
        RePluginBridge.init();

        try {
            // Asks RePlugin which plugin owns this class's loader, and returns "" rather than null
            // on failure.
            return (String) RePluginBridge.pluginNameFetcher.invoke(ReMessengerUtil.class.getClassLoader());
        } catch (Exception e) {
            if (ReMessengerConfig.debug) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean registerGlobalBinder(String serviceName, IBinder binder) {
        RePluginBridge.init();

        // There is no try here, so an invoker exception goes to the caller, and ReMessenger's
        // server registry catches it and reports false. A null result also gives false.
        Object o = RePluginBridge.binderRegistrar.invoke(serviceName, binder);
        return null != o ? (Boolean) o : false;
    }

    public static boolean unregisterGlobalBinder(String serviceName) {
        RePluginBridge.init();

        try {
            Object o = RePluginBridge.binderUnregistrar.invoke(serviceName);
            // A null result falls through to false, and a failed cast is caught and also gives
            // false.
            if (null != o) {
                return (Boolean) o;
            }
        } catch (Exception e) {
            if (ReMessengerConfig.debug) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
