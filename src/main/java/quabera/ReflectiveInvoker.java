package quabera;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls one public static method found by name through a class loader.
 */
public class ReflectiveInvoker {

    private final Method method;

    public ReflectiveInvoker(ClassLoader loader, String className, String methodName, Class<?>[] params)
            throws ClassNotFoundException, NoSuchMethodException {
        method = loader.loadClass(className).getMethod(methodName, params);
    }

    /**
     * Checked reflection failures come back wrapped in a RuntimeException.
     */
    public Object invoke(Object... args) {
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
