package com.qihoo.messenger;

import com.qihoo.messenger.annotation.Keep;

/**
 * Publishes objects by name so that clients can call them through the channel.
 */
@Keep
public interface Server {

    /**
     * Serves the object under its class name.
     */
    Server serve(Object server);

    /**
     * Serves the object under the given name.
     */
    Server serve(String name, Object server);

    /**
     * Stops serving every object; later calls get the return type's default.
     */
    void release();
}
