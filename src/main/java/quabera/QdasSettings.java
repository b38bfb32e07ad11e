/*
 * One process-wide instance built on the first getInstance through a holder class; enabled is
 * public and starts false, settings starts null.
 */
package quabera;

public final class QdasSettings {
    private  ConfigHolder settings = null;
    public  boolean  enabled = false;

    public static String TAG = "QDas";
    public static QdasSettings getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private QdasSettings() {
    }

    // 静态内部类，达到线程安全的效果，也兼顾了lazy init的特性。
    static final class InstanceHolder {
        private static final QdasSettings INSTANCE = new QdasSettings();
    }
}
