/*
 * Home-page card the host shows through DynamicHomeView: it inflates a search field that acts as a
 * button. Tapping it reports where the card is shown and opens TextBarActivity. onCreate reads
 * onshown_mode from the host's extras, and that value picks the src tag sent with the tap event.
 */
package com.qh.mse.freenovel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qh.mse.freenovel.R;
import com.qh.mse.freenovel.page.TextBarActivity;
import com.qihoo.browser.solrador.api.DynamicHomeController;
import com.qihoo.browser.solrador.api.DynamicHomeView;

import quabera.StatsReporter;

import java.util.HashMap;
import java.util.Map;

public class DynamicNovelView extends FrameLayout implements DynamicHomeView, View.OnClickListener {

    /**
     * Stays -1 unless onCreate receives onshown_mode. onClick maps -1, 0 and 1 to different src
     * tags.
     */
    private int onShownMode = -1;

    public DynamicNovelView(Context context) {
        this(context, null);
    }

    public DynamicNovelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicNovelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_novel_view, this);
        findViewById(R.id.dynamic_novel_view_edittext).setOnClickListener(this);

        // Reported on construction. onCreate reports it again only when no onshown_mode was
        // supplied.
        StatsReporter.onEvent("novel007");
    }

    @Override
    public void onCreate(Bundle extras, DynamicHomeController dynamicHomeController) {
        if (extras != null && extras.containsKey("onshown_mode")) {
            onShownMode = extras.getInt("onshown_mode", -1);
        }
        if (onShownMode == -1) {
            StatsReporter.onEvent("novel007");
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Sends novel008 with a single src parameter, for example src=index when onShownMode is 0.
     */
    private static void reportEvent(String source) {
        Map<String, String> map = new HashMap<>();
        map.put("src", source);
        StatsReporter.onEventWithParams("novel008", map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_novel_view_edittext:
                // -1 maps to function, 0 to index and 1 to unknown. Any other value sends no event
                // but still opens the search screen.
                if(onShownMode == -1) {
                    reportEvent("function");
                } else if (onShownMode == 0) {
                    reportEvent("index");
                } else if (onShownMode == 1) {
                    reportEvent("unknown");
                }
                Context context = getContext();
                Intent intent = new Intent();
                intent.setClassName(context, TextBarActivity.class.getName());
                // A context that is not an Activity has no task to start into, so NEW_TASK is
                // required there.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            default:
                break;
        }
    }
}
