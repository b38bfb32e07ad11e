package com.qihoo.messenger;

import android.os.IBinder;

import com.qihoo.messenger.annotation.Keep;

/**
 * Where a client finds the server's binder and where a server publishes it.
 */
@Keep
public interface ChannelRegistry {

    /**
     * The server's binder, or null when none is reachable.
     */
    IBinder get();

    /**
     * Publishes the server's binder; returns whether it was taken.
     */
    boolean set(IBinder binder);
}
