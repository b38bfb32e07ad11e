package com.qihoo.browser.v5plugin.api;

import com.qihoo.messenger.annotation.Keep;

/**
 * The host's plug-in fetcher, reached over the host's "main" messenger.
 */
@Keep
public interface IV5PluginFetcher {
}
