package quabera;

import com.qihoo.messenger.MessengerCodec;
import com.qihoo.messenger.MessengerMethodFactory;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The codec and method handlers shared by a client and a server.
 */
public class MessengerCore {

    private final MessengerCodec codec;

    private final MessengerMethodFactory factory;

    private final Map<Method, MethodHandler> handlers = new ConcurrentHashMap<>();

    public MessengerCore(MessengerCodec codec, MessengerMethodFactory factory) {
        this.codec = codec;
        this.factory = factory;
    }

    public MessengerCodec codec() {
        return codec;
    }

    /**
     * The factory's handler for the method, built once.
     */
    public MethodHandler handler(Method method) {
        return handlers.computeIfAbsent(method, factory::build);
    }

    /**
     * A client can only proxy an interface.
     */
    public static void verify(Class<?> intf, boolean isClient) {
        if (isClient && !intf.isInterface()) {
            throw new InterfaceIntegrityException(intf.getName() + " is not an interface");
        }
    }
}
