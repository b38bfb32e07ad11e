/*
 * Builds messengers that talk across RePlugin plugins through named global binders. A client looks
 * up the binder for "plugin:<name>:Messenger" lazily when its channel is asked for, loading the
 * target plugin if nothing is registered yet. A server publishes its binder under the same name
 * pattern. Both sides use a Gson codec and an optional method factory, which the setters must
 * supply before asClient or asServer to take effect.
 */
package com.qihoo.messenger.replugin;

import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.qihoo.messenger.ChannelRegistry;
import com.qihoo.messenger.Client;
import com.qihoo.messenger.Messenger;
import com.qihoo.messenger.MessengerBuilder;
import com.qihoo.messenger.MessengerCodec;
import com.qihoo.messenger.MessengerMethodFactory;
import com.qihoo.messenger.Server;
import com.qihoo.messenger.annotation.Keep;
import com.qihoo.messenger.replugin.utils.ReMessengerUtil;

import quabera.GsonCodec;

/**
 * <h1>基于RePlugin的Messenger Builder构造</h1>
 *
 * @deprecated use {@link MessengerBuilder#create()}
 */
@Deprecated
@Keep
public class ReMessenger {

    private MessengerCodec codec;
    private MessengerMethodFactory methodFactory;
    protected String tag = "RePlugin";

    public static String getHostPluginName() {
        return "main";
    }

    /**
     * A null name becomes "_". For example, "solrador" gives "plugin:solrador:Messenger".
     */
    public static String wrapServerName(String serverName) {
        if (null == serverName) {
            serverName = "_";
        }
        return String.format("plugin:%s:%s", serverName, Messenger.TAG);
    }

    public static String defaultServerName() {
        // 以插件名为服务名
        return wrapServerName(ReMessengerUtil.getPluginName());
    }

    private MessengerBuilder getMessengerBuilder() {
        if (null == codec) {
            // The Gson codec is made once and kept, so every builder from this instance shares it.
            // A null methodFactory is passed on and replaced by DefaultMethodFactory in the
            // builder.
            codec = new GsonCodec(new Gson());
        }
        return MessengerBuilder
                .create()
                .codec(codec)
                .methodFactory(methodFactory);
    }

    /**
     * create a messenger client instance by plugin name
     * @param plugin plugin name to be connected
     * @return client instance
     */
    public Client asClient(String plugin) {
        String name = wrapServerName(plugin);

        return asClient(plugin, name);
    }

    /**
     * create client instance by plugin name and server name
     *
     * @param plugin target plugin name
     * @param name   server name
     */
    public Client asClient(final String plugin, final String name) {
        if (Messenger.S_DEBUG) {
            Log.d(Messenger.TAG, String.format("asClient(%s): plugin = %s, name = %s", tag, plugin, name));
        }

        // Each client gets its own registry caching one binder. set() always returns false, so
        // this registry never takes a binder from outside.
        ChannelRegistry registry = new ChannelRegistry() {
            private IBinder binder;

            private boolean isAlive(IBinder binder) {
                return null != binder && binder.isBinderAlive();
            }

            @Override
            public final IBinder get() {
                // This fast path skips the lock when the cached binder is still alive. The check
                // is repeated under the lock so that concurrent callers replace a dead binder
                // once.
                if (isAlive(binder)) {
                    return binder;
                }

                synchronized (this) {
                    if (!isAlive(binder)) {
                        binder = ReMessengerUtil.getGlobalBinder(name);

                        // With no binder registered, fetchContext is called for the plugin before
                        // one more lookup, since starting the plugin may register its server
                        // binder. The result can still be null.
                        if (null == binder) {
                            ReMessengerUtil.fetchContext(plugin);
                            binder = ReMessengerUtil.getGlobalBinder(name);
                        }
                    }
                }

                if (Messenger.S_DEBUG) {
                    Log.d(Messenger.TAG, String.format("asClient(%s): get plugin = %s, name = %s, binder = %s", tag, plugin, name, binder));
                }

                return binder;
            }

            @Override
            public final boolean set(IBinder binder) {
                return false;
            }
        };

        return getMessengerBuilder().registry(registry).asClient();
    }

    /**
     * create default server instance
     */
    public Server asServer() {
        return asServer(defaultServerName());
    }

    /**
     * create server instance by name
     */
    public Server asServer(final String name) {
        if (Messenger.S_DEBUG) {
            Log.d(Messenger.TAG, String.format("asServer(%s): name = %s", tag, name));
        }

        ChannelRegistry registry = new ChannelRegistry() {
            @Override
            public final IBinder get() {
                // A server never reads a channel; it only publishes its binder through set().
                return null;
            }

            @Override
            public final boolean set(IBinder binder) {
                // A failed registration is printed and reported as false.
                try {
                    return ReMessengerUtil.registerGlobalBinder(name, binder);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        };

        return getMessengerBuilder().registry(registry).asServer();
    }

    public ReMessenger setCodec(MessengerCodec codec) {
        this.codec = codec;
        return this;
    }

    public ReMessenger setMethodFactory(MessengerMethodFactory methodFactory) {
        this.methodFactory = methodFactory;
        return this;
    }

    public ReMessenger setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
