package quabera;

import com.qihoo.browser.Common;
import com.qihoo.messenger.Messenger;

/**
 * Runs once when the plug-in first reads its application: turns the messenger's debug logging on
 * or off as the host's log flag says.
 */
public final class PluginInit {

    public static void init() {
        boolean debug = Common.debug();
        Messenger.S_DEBUG = debug;
        ReMessengerConfig.debug = debug;
    }
}
