package com.qihoo.messenger;

import com.qihoo.messenger.annotation.Keep;

/**
 * Gives proxies whose calls go to a served object through the channel.
 */
@Keep
public interface Client {

    /**
     * Proxy for the server published under the interface's own name.
     */
    <T> T of(Class<T> intf);

    /**
     * Proxy for the server published under the given name.
     */
    <T> T of(String name, Class<T> intf);
}
