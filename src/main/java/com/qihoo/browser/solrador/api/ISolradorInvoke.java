package com.qihoo.browser.solrador.api;

import android.os.Bundle;

import com.qihoo.messenger.annotation.Keep;

/**
 * Commands such as "cmd_open_url" sent to the host with their arguments in a Bundle.
 */
@Keep
public interface ISolradorInvoke {

    void call(String cmd, Bundle bundle);
}
