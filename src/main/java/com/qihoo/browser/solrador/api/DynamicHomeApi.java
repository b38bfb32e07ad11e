package com.qihoo.browser.solrador.api;

import com.qihoo.messenger.annotation.Keep;

import java.util.Map;

/**
 * The host's home page settings, reached over the messenger of the "solrador" plug-in.
 */
@Keep
public interface DynamicHomeApi {

    boolean setHome(String tabId, int pageType, String title, Map extra);

    boolean isCurrentHome(String tabId, int pageType, String pageVersion, Map extra);

    boolean isHomeAdded(String tabId, int pageType, String pageVersion, Map extra);
}
