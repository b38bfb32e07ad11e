package com.qihoo.messenger;

import com.qihoo.messenger.annotation.Keep;

import quabera.MethodHandler;

import java.lang.reflect.Method;

/**
 * <h1>方法解析工厂类</h1>
 * <p>
 * 提供扩展机制，自定义方法映射
 */
@Keep
public interface MessengerMethodFactory {
    /**
     * 根据方法生成方法调用处理器
     *
     * @param method 反射方法
     * @return 方法调用处理器
     */
    MethodHandler build(Method method);
}
