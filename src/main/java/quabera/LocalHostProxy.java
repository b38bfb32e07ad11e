/*
 * Lazily creates one proxy around the HostManager binder that the host publishes under a RePlugin
 * global-binder name. It forwards resource-id lookups to that binder together with the plugin's
 * package name.
 */
package quabera;

import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;

public class LocalHostProxy {

    private HostManager manager;

    private static volatile LocalHostProxy instance;

    private LocalHostProxy(HostManager manager) {
        this.manager = manager;
    }

    public static LocalHostProxy getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LocalHostProxy.class) {
            if (instance != null) {
                return instance;
            }
            HostManager manager = HostManager.Stub.asInterface(
                    RePlugin.getGlobalBinder("local_host_manager")
            );
            // With no binder published yet, null is returned and nothing is cached, so later calls
            // retry.
            if (manager == null)
                return null;
            instance = new LocalHostProxy(manager);
        }
        return instance;
    }

    public int getResourceId(int id) {
        try {
            if (manager != null) {
                // A RemoteException is printed and gives 0, as does a null manager.
                return manager.getResourceId(id,
                        AppContext.getPluginPackageName()
                );
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
