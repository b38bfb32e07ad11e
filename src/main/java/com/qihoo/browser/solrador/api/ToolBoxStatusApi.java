package com.qihoo.browser.solrador.api;

import com.qihoo.messenger.annotation.Keep;

/**
 * The host's toolbox, reached over the messenger of the "solrador" plug-in.
 */
@Keep
public interface ToolBoxStatusApi {

    void doAdd(String title, String description, String uri);
}
