// Stand-in for the host browser's per-channel switches, which quabera.ChannelDemandImpl reads by
// reflection. Only some fields exist, so the plug-in's defaults show for the others.
package com.qihoo.browser.util;

import android.util.Base64;

/**
 * Invented switches of a channel; url, intent and filterChannel hold Base64 texts.
 */
public final class ChannelDemand {

    public static String customPrivacyTitle = "Stub privacy";
    public static boolean bpn = true;
    /** Ads are hidden for the first badvt days after install. */
    public static boolean badv = true;
    public static int badvt = 3;
    /** Auto update is skipped for the first iAUT days after install. */
    public static boolean iAU = true;
    public static int iAUT = 7;
    public static int umcLogoResId = 0x7f080001;
    public static boolean xiguaTab = true;
    public static String privacyStatementUrl = "https://example.com/stub/privacy";
    public static String url = encode("https://example.com/stub/home");
    public static String intent = encode("stub://open?from=stub_channel");
    public static String filterChannel = encode("stub_a,stub_b,stub_c");

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }
}
