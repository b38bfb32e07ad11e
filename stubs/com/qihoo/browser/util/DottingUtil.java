// Stand-in for the host browser's statistics helper, whose app key quabera.HostConfigImpl reads
// by reflection.
package com.qihoo.browser.util;

/**
 * The host's statistics settings.
 */
public final class DottingUtil {

    public static String QDAS_APP_KEY = "stub_qdas_key";
}
