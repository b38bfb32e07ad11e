/*
 * Implements the ChannelDemand interface by reading named static fields of a host class through
 * RePlugin's host class loader, each accessor giving a field name and a default. Values found are
 * cached per field name for the process lifetime. A null field, a failed lookup or an
 * uninitialized host yields the default without caching, so a later call retries. Two checks
 * combine a flag and a day count with an install time in seconds kept in default preferences, to
 * tell whether the app is still inside an initial window of N days.
 */
package quabera;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.browser.Common;
import com.qihoo.browser.host.inferfaces.ChannelDemand;
import com.qihoo360.replugin.RePlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelDemandImpl implements ChannelDemand {

    /**
     * Preference key for the install time in epoch seconds, read by both window checks; a missing
     * value reads as 0.
     */
    private static String installTimeKey = "browser_install_time";
    /**
     * Static, so shared by all instances; ConcurrentHashMap rejects null values, and only non-null
     * field values are put.
     */
    private static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    @Override
    public boolean isQikuVendor() {
        try {
            // A failed reflective read leaves "", so the comparison with the fixed brand string is
            // false.
            String brand = getSystemProperty("ro.vendor.name");
            if (brand != null) {
                return "QIKU".equals(brand);
            }
        } catch (Exception e) {

        }
        return false;
    }

    private static String getSystemProperty(String key) {
        String res = "";
        try {
            // SystemProperties.get(String) is static, so the Class object passed as receiver is
            // ignored; any failure is printed and "" is returned.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            res = (String) getMethod.invoke(systemPropertiesClass, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public String customPrivacyTitle() {
        return getDemandValue("customPrivacyTitle", "");
    }

    @Override
    public boolean bpn() {
        return getDemandValue("bpn", false);
    }

    @Override
    public boolean badv() {
        return getDemandValue("badv", false);
    }

    @Override
    public int badvt() {
        return getDemandValue("badvt", 5);
    }

    @Override
    public boolean checkIgnoreAD() {
        try {
            // Needs both the flag and a positive day count. Example: badvt 5 gives 5*86400 =
            // 432000 s; installed 1000 s ago, 1000 < 432000, true. With no stored time, elapsed is
            // the whole epoch, so false.
            if (badv() && badvt() > 0) {
                long installTime = PreferenceManager.getDefaultSharedPreferences(RePlugin.getHostContext()).getLong(installTimeKey, 0);
                long elapsedSeconds = System.currentTimeMillis() / 1000 - installTime;
                return elapsedSeconds < badvt() * 60 * 60 * 24;
            }
        } catch (Exception e) {
            logDemandError("checkIgnoreAD", e);
        }

        return false;
    }

    @Override
    public boolean bai() {
        return getDemandValue("bai", false);
    }

    @Override
    public boolean bcp() {
        return getDemandValue("bcp", false);
    }

    @Override
    public String url() {
        return getDemandValue("url", "");
    }

    @Override
    public boolean blank() {
        return getDemandValue("blank", false);
    }

    @Override
    public int umcLogoDarkResId() {
        return getDemandValue("umcLogoDarkResId", 0);
    }

    @Override
    public int umcLogoResId() {
        return getDemandValue("umcLogoResId", 0);
    }

    @Override
    public String intent() {
        return getDemandValue("intent", "");
    }

    @Override
    public String defaultToolbar() {
        return getDemandValue("defaultToolbar", "");
    }

    @Override
    public boolean block360Items() {
        return getDemandValue("block360Items", false);
    }

    @Override
    public boolean deleteZhushouGame() {
        return getDemandValue("deleteZhushouGame", false);
    }

    @Override
    public boolean blockPrivacyDialog() {
        return getDemandValue("blockPrivacyDialog", false);
    }

    @Override
    public boolean cleanTab() {
        return getDemandValue("cleanTab", false);
    }

    @Override
    public boolean iAU() {
        return getDemandValue("iAU", false);
    }

    @Override
    public boolean checkoutIgnoreAutoUpdate(Context context) {
        try {
            // context 为 null 时在此抛出异常，返回 false
            context.getResources();
            if (iAU() && iAUT() > 0) {
                // Host preferences are used when the host is initialized, else those of the given
                // context; the default iAUT of 30 days gives a 2592000 s window.
                long installTime = PreferenceManager.getDefaultSharedPreferences(RePlugin.isHostInitialized() ? RePlugin.getHostContext() : context).getLong(installTimeKey, 0);
                long elapsedSeconds = System.currentTimeMillis() / 1000 - installTime;
                return elapsedSeconds < iAUT() * 60 * 60 * 24;
            }
        } catch (Exception e) {
            logDemandError("checkoutIgnoreAutoUpdate", e);
        }
        return false;
    }

    @Override
    public int iAUT() {
        return getDemandValue("iAUT", 30);
    }

    @Override
    public boolean videoXigua() {
        // Reads the field named xiguaTab, not one matching the method name.
        return getDemandValue("xiguaTab", false);
    }

    @Override
    public String privacyStatementUrl() {
        return getDemandValue("privacyStatementUrl", "");
    }

    @Override
    public String userDealStatementUrl() {
        return getDemandValue("userDealStatementUrl", "");
    }

    @Override
    public String decodeIntent() {
        // The stored value is encoded; the result of Decoder.decode is wrapped in a new String,
        // and an empty field is passed to the decoder as well.
        return new String(Decoder.decode(intent()));
    }

    @Override
    public String decodeUrl() {
        return new String(Decoder.decode(url()));
    }

    @Override
    public String filterChannel() {
        return getDemandValue("filterChannel", "");
    }

    @Override
    public List<String> getFilterChannels() {
        List<String> res = new ArrayList<>();
        try {
            String channel = filterChannel();
            // An empty raw value returns the empty ArrayList; otherwise the decoded text is split
            // on commas, and Arrays.asList gives a fixed-size list, so only the early-return and
            // exception results accept add or remove.
            if (TextUtils.isEmpty(channel))
                return res;
            String json = new String(Decoder.decode(filterChannel()));
            if (TextUtils.isEmpty(json))
                return res;

            res = Arrays.asList(json.split(","));
        } catch (Exception ignored) {

        }
        return res;
    }

    @Override
    public boolean iph() {
        return getDemandValue("iph", false);
    }

    @Override
    public String jumpTo() {
        return getDemandValue("jumpTo", "");
    }

    @Override
    public String improvementUrl() {
        return getDemandValue("improvementUrl", "");
    }

    @Override
    public int urlRepeatCount() {
        return getDemandValue("urlRepeatCount", 0);
    }

    private static void logDemandError(String msg, Throwable t) {
        // Errors are logged only when Common.debug() is true and are otherwise dropped.
        if (Common.debug()) {
            Log.d("ChannelDemand", msg, t);
        }
    }

    // 从宿主的 ChannelDemand 读取配置值并缓存，取不到时返回默认值
    @SuppressWarnings("unchecked")
    private static <T> T getDemandValue(String field, T defaultVal) {
        T res = defaultVal;
        try {
            // Once a field is cached, reflection is not repeated, so later changes to the host
            // field are not seen.
            if (cache.containsKey(field)) {
                return (T) cache.get(field);
            }
            // Before the host is initialized, nothing is read or cached and the default is
            // returned.
            if (RePlugin.isHostInitialized()) {
                Object val = ReflectUtil.getStaticField(
                        RePlugin.getHostClassLoader(),
                        "com.qihoo.browser.util.ChannelDemand",
                        field);
                if (val != null) {
                    res = (T) val;
                    cache.put(field, val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
