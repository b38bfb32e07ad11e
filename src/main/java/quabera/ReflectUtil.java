package quabera;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static calls and static field reads on classes of another class loader. Reflection failures come
 * out as RuntimeException, so callers need no checked exception handling.
 */
public final class ReflectUtil {

    /**
     * Null types are taken from the classes of args.
     */
    public static Object invokeStatic(ClassLoader loader, String className, String methodName,
                                      Class<?>[] types, Object[] args) {
        try {
            if (types == null) {
                types = new Class<?>[args.length];
                for (int i = 0; i < args.length; i++) {
                    types[i] = args[i].getClass();
                }
            }
            Method method = Class.forName(className, true, loader).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getStaticField(ClassLoader loader, String className, String fieldName) {
        try {
            Field field = Class.forName(className, true, loader).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
