package quabera;

import android.os.Parcel;

import com.qihoo.messenger.MessengerCodec;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * How one method is named on the wire, how its arguments and result are written and read, and
 * how it is invoked.
 */
public class MethodHandler {

    private final Method method;

    private final String key;

    public MethodHandler(Method method) {
        this.method = method;
        // Name plus parameter types, so overloads get different keys.
        key = method.getName() + Arrays.toString(method.getParameterTypes());
    }

    public String key() {
        return key;
    }

    public void writeArgs(MessengerCodec codec, Parcel parcel, Object[] args) {
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < types.length; i++) {
            codec.encode(parcel, args[i], types[i]);
        }
    }

    public Object[] readArgs(MessengerCodec codec, Parcel parcel) {
        Type[] types = method.getGenericParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = codec.decode(parcel, types[i]);
        }
        return args;
    }

    public void writeResult(MessengerCodec codec, Parcel parcel, Object result) {
        codec.encode(parcel, result, method.getGenericReturnType());
    }

    public Object readResult(MessengerCodec codec, Parcel parcel) {
        return codec.decode(parcel, method.getGenericReturnType());
    }

    /**
     * The return type's default: null, false, 0 and so on.
     */
    public Object defaultResult() {
        Class<?> type = method.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    /**
     * Made accessible first, so public methods of a non-public class can be called too.
     */
    public Object invoke(Object target, Object[] args) throws Exception {
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
