/*
 * Implements the Theme interface by forwarding each call to a host helper binder, with 0L as the
 * first argument. Every call first runs bindHelper and uses the helper only while its binder is
 * alive. On failure, getters give false, null or 0 and setters do nothing. The helper is looked up
 * as a RePlugin global binder, with RePlugin.fetchBinder as the fallback. A death recipient clears
 * it so the next call looks it up again.
 */
package quabera;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo.browser.host.inferfaces.Theme;
import com.qihoo360.replugin.RePlugin;

public class ThemeClient implements Theme {

    /**
     * Written by bindHelper and the death callback under the ThemeClient class lock, which is
     * shared across instances.
     */
    private BrowserHelper helper;

    @Override
    public boolean isNightMode() {
        boolean res = false;
        try {
            bindHelper();
            if (isHelperConnected()) {
                res = helper.isNightMode(0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public String getThemeColor() {
        String res = null;
        try {
            bindHelper();
            if (isHelperConnected()) {
                res = helper.getThemeColor(0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void setNightModeBrightnessValue(int value) {
        try {
            bindHelper();
            if (isHelperConnected()) {
                helper.setNightModeBrightnessValue(0L, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getNightModeBrightnessValue() {
        int res = 0;
        try {
            bindHelper();
            if (isHelperConnected()) {
                res = helper.getNightModeBrightnessValue(0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void setThemeMode(int mode, String color) {
        try {
            bindHelper();
            if (isHelperConnected()) {
                helper.setThemeMode(0L, mode, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHelperConnected() {
        // A helper whose binder died since the last call reports false, so the call is skipped.
        return helper != null && helper.asBinder().isBinderAlive();
    }

    // 获取宿主的 helper binder，binder 死亡时清空以便下次重新获取
    private void bindHelper() {
        if (helper != null)
            return;
        synchronized (ThemeClient.class) {
            if (helper != null)
                return;
            IBinder iBinder = RePlugin.getGlobalBinder("com.qihoo.browpf.IBrowserHelper");
            if (iBinder == null) {
                // Example: host package p gives the name p.browser; without a host context the
                // name is .browser.
                iBinder = RePlugin.fetchBinder(
                        RePlugin.getHostContext() != null
                                ? RePlugin.getHostContext().getPackageName() + ".browser"
                                : ".browser",
                        "com.qihoo.browpf.IBrowserHelper"
                );

            }
            // A null binder gives a null helper, so nothing is linked and the next call retries
            // the lookup.
            helper = BrowserHelper.Stub.asInterface(iBinder);
            if (helper != null) {
                try {
                    helper.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Takes the same lock as bindHelper so clearing cannot interleave with
                            // a lookup in progress.
                            synchronized (ThemeClient.class) {
                                if (helper != null) {
                                    try {
                                        helper.asBinder().unlinkToDeath(this, 0);
                                    } catch (Exception ignored) {
                                    }
                                }
                                helper = null;
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // Already dead: no death callback will come, so fetch again on the next call.
                    helper = null;
                }
            }
        }
    }
}
