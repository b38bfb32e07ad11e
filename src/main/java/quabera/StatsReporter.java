package quabera;

import android.util.Log;

import com.qihoo.browser.Common;

import java.util.Map;

/**
 * Usage events. No statistics SDK is present, so while statistics are enabled in QdasSettings each
 * event and its parameters are written to the log under QdasSettings.TAG.
 */
public final class StatsReporter {

    public static void onEvent(String event) {
        onEventWithParams(event, null);
    }

    public static void onEventWithParams(String event, Map<String, String> params) {
        if (Common.getQdas().enabled) {
            Log.i(QdasSettings.TAG, params == null ? event : event + " " + params);
        }
    }
}
