package quabera;

/**
 * The host's build type, from its BuildConfig.BUILD_TYPE.
 */
public enum BuildType {
    DEBUG, RELEASE, UNKNOWN;

    /**
     * Matches the name without regard to case; any other name, null included, gives UNKNOWN.
     */
    public static BuildType fromName(String name) {
        for (BuildType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
