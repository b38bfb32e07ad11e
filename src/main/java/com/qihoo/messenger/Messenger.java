package com.qihoo.messenger;

import com.qihoo.messenger.annotation.Keep;

import quabera.ClientImpl;
import quabera.InterfaceIntegrityException;
import quabera.MessengerCore;
import quabera.ServerImpl;

/**
 * <h1>Messenger</h1>
 * <p>
 * 同时作为 Client 与 Server，通过 {@link ChannelRegistry} 提供的信道进行调用。
 */
@Keep
public class Messenger implements Client, Server {

    public static final String TAG = "Messenger";
    public static boolean S_DEBUG;

    /**
     * Client and server share one MessengerCore, so both sides use the same codec and method
     * factory.
     */
    Messenger(MessengerCodec codec, ChannelRegistry registry, MessengerMethodFactory factory) {
        MessengerCore core = new MessengerCore(codec, factory);

        client = new ClientImpl(core, registry);
        server = new ServerImpl(core, registry);
    }

    private final Client client;

    private final Server server;

    /**
     * An integrity failure is rethrown only when S_DEBUG is set. Otherwise it is swallowed and the
     * client goes on to make the proxy, which fails on its own for a type that is not an interface.
     */
    private void checkInterfaceIntegrity(Class<?> intf, boolean isClient) {
        try {
            MessengerCore.verify(intf, isClient);
        } catch (InterfaceIntegrityException e) {
            if (S_DEBUG) {
                throw e;
            }
        }
    }

    @Override
    public <T> T of(Class<T> intf) {
        checkInterfaceIntegrity(intf, true);

        return client.of(intf);
    }

    @Override
    public <T> T of(String name, Class<T> intf) {
        checkInterfaceIntegrity(intf, true);

        return client.of(name, intf);
    }

    @Override
    public void release() {
        // Releases only the server side; the client side is left untouched.
        server.release();
    }

    @Override
    public Server serve(Object server) {
        // 递归添加整个父类链的接口实现类
        serveInherited(server.getClass(), server);
        return this;
    }

    @Override
    public Server serve(String name, Object server) {
        this.server.serve(name, server);
        return this;
    }

    private void serveInherited(Class<?> clazz, Object server) {
        if (null == clazz || clazz == Object.class) {
            return;
        }

        serve(clazz.getName(), server);
        serveInherited(clazz.getSuperclass(), server);
        Class<?>[] interfaces = clazz.getInterfaces();
        for (Class<?> intf : interfaces) {
            serveInherited(intf, server);
        }
    }
}
