/*
 * Fluent builder that collects a codec, method factory and channel registry and turns them into a
 * Messenger, returned as its Client or Server side. build fills in defaults first:
 * DefaultMessengerCodec and DefaultMethodFactory when unset, while a missing registry aborts with
 * IllegalArgumentException.
 */
package com.qihoo.messenger;

import com.qihoo.messenger.annotation.Keep;
import com.qihoo.messenger.internal.DefaultMessengerCodec;

import quabera.DefaultMethodFactory;

/**
 * <h1>Messenger构造器</h1>
 * <p>
 * ps：构造器中要求 {@link ChannelRegistry} 一定要设置，因为这是通信信道渠道。
 * <p>
 * {@link MessengerCodec} 默认将使用 {@link DefaultMessengerCodec}
 * <p>
 * {@link MessengerMethodFactory} 默认将使用 {@link DefaultMethodFactory}
 */
@Keep
public final class MessengerBuilder {

    private MessengerCodec codec;

    private MessengerMethodFactory methodFactory;

    private ChannelRegistry registry;

    private MessengerBuilder() {
    }

    /**
     * Build messenger instance.
     */
    private Messenger build() {
        wrapperParameters();

        // Each asClient or asServer call builds a new Messenger, and the builder keeps its fields,
        // so it can build again with the same settings.
        return new Messenger(codec, registry, methodFactory);
    }

    /**
     * Create messenger builder instance.
     */
    public static MessengerBuilder create() {
        return new MessengerBuilder();
    }

    private void wrapperParameters() {

        if (null == codec) {
            codec = new DefaultMessengerCodec();
        }

        if (null == registry) {
            // The check runs before anything is built, so no Messenger is ever made without a
            // channel.
            throw new IllegalArgumentException("ChannelRegistry must set!");
        }

        if (null == methodFactory) {
            methodFactory = new DefaultMethodFactory();
        }

    }

    public final Client asClient() {
        return build();
    }

    public final Server asServer() {
        return build();
    }

    public final MessengerBuilder codec(MessengerCodec codec) {
        this.codec = codec;
        return this;
    }

    public final MessengerBuilder methodFactory(MessengerMethodFactory factory) {
        this.methodFactory = factory;
        return this;
    }

    public final MessengerBuilder registry(ChannelRegistry registry) {
        this.registry = registry;
        return this;
    }
}
