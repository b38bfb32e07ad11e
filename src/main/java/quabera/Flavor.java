package quabera;

/**
 * The host's product flavor, from its BuildConfig.FLAVOR.
 */
public enum Flavor {
    NORMAL, UNKNOWN;

    /**
     * Matches the name without regard to case; any other name, null included, gives UNKNOWN.
     */
    public static Flavor fromName(String name) {
        for (Flavor flavor : values()) {
            if (flavor.name().equalsIgnoreCase(name)) {
                return flavor;
            }
        }
        return UNKNOWN;
    }
}
