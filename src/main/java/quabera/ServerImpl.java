package quabera;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.messenger.ChannelRegistry;
import com.qihoo.messenger.Server;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves objects by name through one binder, published on the first serve the registry takes.
 */
public class ServerImpl implements Server {

    private final MessengerCore core;

    private final ChannelRegistry registry;

    private final Map<String, Object> servers = new ConcurrentHashMap<>();

    private Binder binder;

    public ServerImpl(MessengerCore core, ChannelRegistry registry) {
        this.core = core;
        this.registry = registry;
    }

    @Override
    public Server serve(Object server) {
        return serve(server.getClass().getName(), server);
    }

    @Override
    public synchronized Server serve(String name, Object server) {
        servers.put(name, server);
        if (null == binder) {
            binder = new ServerBinder();
            // A binder the registry did not take is published again on the next serve.
            if (!registry.set(binder)) {
                binder = null;
            }
        }
        return this;
    }

    @Override
    public void release() {
        servers.clear();
    }

    /**
     * Replies 1 and the result, or 0 when there is no such server or method or the call fails.
     */
    private class ServerBinder extends Binder {

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            try {
                Object target = servers.get(data.readString());
                String key = data.readString();
                // The served object's public method whose key matches.
                for (Method method : null == target ? new Method[0] : target.getClass().getMethods()) {
                    MethodHandler handler = core.handler(method);
                    if (handler.key().equals(key)) {
                        Object result = handler.invoke(target, handler.readArgs(core.codec(), data));
                        reply.writeInt(1);
                        handler.writeResult(core.codec(), reply, result);
                        return true;
                    }
                }
            } catch (Exception e) {
                // Overwrites the flag of a partly written reply.
                reply.setDataPosition(0);
            }
            reply.writeInt(0);
            return true;
        }
    }
}
