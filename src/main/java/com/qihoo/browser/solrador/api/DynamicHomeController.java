package com.qihoo.browser.solrador.api;

import com.qihoo.messenger.annotation.Keep;

/**
 * Handed to a DynamicHomeView by the host that shows it.
 */
@Keep
public interface DynamicHomeController {
}
