package quabera;

/**
 * The plug-in's single view of the host: its theme through ThemeClient and its build details
 * through HostConfigImpl.
 */
public final class HostDelegate {

    private final ThemeClient theme = new ThemeClient();

    private final HostConfigImpl config = new HostConfigImpl();

    private HostDelegate() {
    }

    public static HostDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isNightMode() {
        return theme.isNightMode();
    }

    public boolean isHostLogEnable() {
        return config.isHostLogEnable();
    }

    static final class InstanceHolder {
        private static final HostDelegate INSTANCE = new HostDelegate();
    }
}
