/*
 * Implements the Host interface by forwarding to the host. Device identifiers come from static
 * methods of a host SystemInfo class called by reflection. Build and channel values come from a
 * Bundle assembled once from host static fields, and resource ids come through LocalHostProxy. The
 * OAID and manifest metadata come from preferences and the package manager. Most failures are
 * printed and fall back to empty strings, zeros, false or null.
 */
package quabera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.browser.host.inferfaces.Host;
import com.qihoo360.replugin.RePlugin;

public final class HostConfigImpl implements Host {

    /**
     * Filled once by loadHostBundle and never refreshed; volatile for the unlocked first read
     * there.
     */
    private static volatile Bundle hostBundle;

    @Override
    public String getAndroidId() {
        String androidId = "";
        // "" remains only when the call throws; a null returned by the host method is passed
        // through.
        try {
            androidId = (String) ReflectUtil.invokeStatic(RePlugin.getHostClassLoader(),
                    "com.qihoo.browser.util.SystemInfo", "getAndroidId", null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    @Override
    public String getAAid() {
        // Same raw Android ID as getAndroidId, unhashed.
        return getAndroidId();
    }

    @Override
    public String getAID() {
        String androidId = getAndroidId();
        // Only a non-empty ID is hashed to MD5 hex; null or empty gives "".
        if (!TextUtils.isEmpty(androidId)) {
            androidId = Md5Util.md5(androidId);
        } else {
            androidId = "";
        }
        return androidId;
    }

    @Override
    public String getIMEI() {
        String imei = "";
        try {
            imei = (String) ReflectUtil.invokeStatic(RePlugin.getHostClassLoader(),
                    "com.qihoo.browser.util.SystemInfo",
                    "getImei", new Class[]{Context.class}, new Object[]{AppContext.getApplication()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    @Override
    public String getVerifyId() {
        String verifyId = "";
        try {
            verifyId = (String) ReflectUtil.invokeStatic(RePlugin.getHostClassLoader(),
                    "com.qihoo.browser.util.SystemInfo", "getVerifyId", null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifyId;
    }

    @Override
    public int getHostVersionCode() {
        // A key missing from the Bundle reads as 0 here, null for strings and false for booleans,
        // per Bundle defaults.
        return loadHostBundle().getInt("version_code_key");
    }

    @Override
    public String getHostVersionName() {
        return loadHostBundle().getString("version_name_key");
    }

    @Override
    public String getM1() {
        // With a null IMEI, Md5Util catches the resulting exception and returns null.
        return Md5Util.md5(getIMEI());
    }

    @Override
    public String getM2() {
        return getVerifyId();
    }

    @Override
    public int getResourceId(int id) {
        // getInstance is null while the host's binder is not published.
        LocalHostProxy proxy = LocalHostProxy.getInstance();
        // 0 when no proxy exists yet.
        return proxy == null ? 0 : proxy.getResourceId(id);
    }

    @Override
    public String getChannel() {
        return loadHostBundle().getString("channel");
    }

    @Override
    public BuildType getHostBuildType() {
        return BuildType.fromName(loadHostBundle().getString("build_type_key"));
    }

    @Override
    public Flavor getHostFlavor() {
        return Flavor.fromName(loadHostBundle().getString("flavor_key"));
    }

    @Override
    public boolean isHostLogEnable() {
        return loadHostBundle().getBoolean("log_enable_key");
    }

    @Override
    public String getHostQdasKey() {
        return loadHostBundle().getString("host_qdas_dc_key");
    }

    @Override
    public String getOAID() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
        // Returns "" when nothing is stored under "oaid_id".
        return defaultSharedPreferences.getString("oaid_id", "");
    }

    @Override
    public Bundle getHostMetaData() {
        Bundle hostMetaData = null;
        // Null when the host is not initialized, the lookup throws, or the manifest declares no
        // meta-data.
        if (RePlugin.isHostInitialized()) {
            try {
                Context hostContext = RePlugin.getHostContext();
                ApplicationInfo applicationInfo = hostContext.getPackageManager().getApplicationInfo(
                        hostContext.getPackageName(),
                        PackageManager.GET_META_DATA
                );

                if (applicationInfo != null) {
                    hostMetaData = applicationInfo.metaData;
                }
            } catch (Exception e) {
                Log.d("BrowserHost", "getHostMetaData error", e);
            }
        }
        return hostMetaData;
    }

    private static Bundle loadHostBundle() {
        if (hostBundle != null) {
            return hostBundle;
        }
        // Locks on HostDelegate.class rather than this class; the second null check stops two
        // threads both building the Bundle.
        synchronized (HostDelegate.class) {
            if (hostBundle != null) {
                return hostBundle;
            }
            ClassLoader hostClassLoader = RePlugin.getHostClassLoader();
            Bundle bundle = new Bundle();
            try {
                String channel = (String) ReflectUtil.invokeStatic(hostClassLoader,
                        "com.qihoo.browser.util.SystemInfo", "getChannel", null, new Object[0]);
                bundle.putString("channel", channel);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // One try covers all six puts, so an exception on one line leaves that key and the
            // ones after it absent.
            try {
                bundle.putString("host_qdas_dc_key", getReflectedOrDefault("com.qihoo.browser.util.DottingUtil", "QDAS_APP_KEY", ""));
                bundle.putString("build_type_key", getReflectedOrDefault("com.qihoo.browser.BuildConfig", "BUILD_TYPE", ""));
                bundle.putString("flavor_key", getReflectedOrDefault("com.qihoo.browser.BuildConfig", "FLAVOR", ""));
                bundle.putInt("version_code_key", getReflectedOrDefault("com.qihoo.browser.BuildConfig", "VERSION_CODE", 0));
                bundle.putString("version_name_key", getReflectedOrDefault("com.qihoo.browser.BuildConfig", "VERSION_NAME", ""));
                bundle.putBoolean("log_enable_key", getReflectedOrDefault("com.qihoo.browser.BuildConfig", "LOG_ENABLE", false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Published only after filling, and cached even if some puts failed, so missing keys
            // stay missing for the process lifetime.
            hostBundle = bundle;
        }
        return hostBundle;
    }

    private static <T> T getReflectedOrDefault(String cls, String field, T defaultVal) {
        T res = defaultVal;
        try {
            // An uninitialized host or a null field value gives the default.
            if (RePlugin.isHostInitialized()) {
                Object val = ReflectUtil.getStaticField(
                        RePlugin.getHostClassLoader(),
                        cls,
                        field);
                if (val != null) {
                    res = (T) val;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the field name with the default that will be returned.
            Log.d("BrowserHost", field + " 返回默认值:" + defaultVal);
        }
        return res;
    }
}
