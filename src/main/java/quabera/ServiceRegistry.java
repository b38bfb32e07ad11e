package quabera;

import com.qihoo.messenger.Client;
import com.qihoo.messenger.replugin.ReMessenger;

/**
 * Holds the messenger client of the host's own server, named after ReMessenger's host plugin name.
 */
public final class ServiceRegistry {

    public final Client client = new ReMessenger().asClient(ReMessenger.getHostPluginName());

    private ServiceRegistry() {
    }

    public static final class Holder {
        private static final ServiceRegistry INSTANCE = new ServiceRegistry();

        public static ServiceRegistry getInstance() {
            return INSTANCE;
        }
    }
}
