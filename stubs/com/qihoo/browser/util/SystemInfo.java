// Stand-in for the host browser's device and install info, which quabera.HostConfigImpl calls by
// reflection.
package com.qihoo.browser.util;

import android.content.Context;
import android.provider.Settings;

import com.qihoo360.replugin.RePlugin;

/**
 * Device ids and the install channel as the host reports them; the fields can be set.
 */
public final class SystemInfo {

    public static String channel = "stub_channel";
    public static String imei = "stub_imei";
    public static String verifyId = "stub_verify_id";

    public static String getChannel() {
        return channel;
    }

    /**
     * The ANDROID_ID secure setting, or null without a host context.
     */
    public static String getAndroidId() {
        Context context = RePlugin.getHostContext();
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        return imei;
    }

    public static String getVerifyId() {
        return verifyId;
    }
}
