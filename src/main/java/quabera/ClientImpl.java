package quabera;

import android.os.IBinder;
import android.os.Parcel;

import com.qihoo.messenger.ChannelRegistry;
import com.qihoo.messenger.Client;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxies whose calls cross the registry's binder; any failure gives the return type's default.
 */
public class ClientImpl implements Client {

    private final MessengerCore core;

    private final ChannelRegistry registry;

    public ClientImpl(MessengerCore core, ChannelRegistry registry) {
        this.core = core;
        this.registry = registry;
    }

    @Override
    public <T> T of(Class<T> intf) {
        return of(intf.getName(), intf);
    }

    @Override
    public <T> T of(String name, Class<T> intf) {
        return intf.cast(Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[]{intf},
                (proxy, method, args) -> call(name, proxy, method, args)));
    }

    /**
     * Object's own methods are answered here; the rest send name, key and arguments, and read a
     * flag and the result.
     */
    private Object call(String name, Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) {
            // equals is identity; hashCode and toString are those of the server name.
            return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(name, args);
        }
        MethodHandler handler = core.handler(method);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder binder = registry.get();
            if (null != binder) {
                data.writeString(name);
                data.writeString(handler.key());
                handler.writeArgs(core.codec(), data, args);
                if (binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && reply.readInt() == 1) {
                    return handler.readResult(core.codec(), reply);
                }
            }
        } catch (Exception e) {
            // An unreachable server gives the default below.
        } finally {
            data.recycle();
            reply.recycle();
        }
        return handler.defaultResult();
    }
}
