// Stand-in for the host browser's build config, which quabera.HostConfigImpl reads by reflection.
package com.qihoo.browser;

/**
 * The host's build values, invented for the stand-in.
 */
public final class BuildConfig {

    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "normal";
    public static final int VERSION_CODE = 1001;
    public static final String VERSION_NAME = "1.0.1-stub";
    public static final boolean LOG_ENABLE = true;
}
