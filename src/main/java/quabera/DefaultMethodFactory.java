package quabera;

import com.qihoo.messenger.MessengerMethodFactory;

import java.lang.reflect.Method;

/**
 * Builds a plain MethodHandler for each method.
 */
public class DefaultMethodFactory implements MessengerMethodFactory {

    @Override
    public MethodHandler build(Method method) {
        return new MethodHandler(method);
    }
}
