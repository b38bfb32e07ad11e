/*
 * Tests DynamicNovelView as the host would use it: built by class name through its Context
 * constructor, typed as DynamicHomeView, and driven through create, resume, pause, back and
 * destroy. A tap on its search box must log novel008 with a source taken from the onshown_mode
 * extra and open TextBarActivity. ItemAdapter is also checked for filling a RecyclerView and for a
 * null list. The statistics switch is static, so the @After step turns it off.
 */
package com.qh.mse.freenovel.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qh.mse.freenovel.R;
import com.qh.mse.freenovel.page.TextBarActivity;
import com.qihoo.browser.solrador.api.DynamicHomeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quabera.QdasSettings;

@RunWith(RobolectricTestRunner.class)
public class DynamicNovelViewTest {

    @After
    public void tearDown() {
        QdasSettings.getInstance().enabled = false;
    }

    @Test
    public void hostBuildsViewAndTapReportsSourceAndOpensSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity act = Robolectric.setupActivity(Activity.class);
        // Indexed by mode + 1: no extra gives "function", onshown_mode 0 gives "index", 1 gives
        // "unknown", and null means no log expected.
        String[] src = {"function", "index", "unknown", null};
        // Four passes, mode -1 to 2; mode -1 puts no onshown_mode extra in the bundle.
        for (int mode = -1; mode < 3; mode++) {
            // mode 2: statistics off; the app context needs NEW_TASK
            QdasSettings.getInstance().enabled = mode < 2;
            // Only mode 0 uses the Activity; the Application context of the other passes must add
            // NEW_TASK.
            Context ctx = mode == 0 ? act : app;
            DynamicHomeView v = (DynamicHomeView) Class.forName(DynamicNovelView.class.getName())
                    .getConstructor(Context.class).newInstance(ctx);
            Bundle extras = new Bundle();
            // mode & 1 sends 0 for modes 0 and 2 and 1 for mode 1; mode 2 still logs nothing,
            // because statistics are off.
            if (mode >= 0) extras.putInt("onshown_mode", mode & 1);
            v.onCreate(extras, null);
            v.onResume();
            // Clears anything logged by create and resume, so only the tap's event is counted.
            ShadowLog.clear();
            ((View) v).findViewById(R.id.dynamic_novel_view_edittext).performClick();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QDas");
            assertEquals(src[mode + 1] == null ? 0 : 1, logs.size());
            // The parameters map prints as {src=...} after the event name, as StatsReporter joins
            // them.
            if (src[mode + 1] != null) assertEquals("novel008 {src=" + src[mode + 1] + "}", logs.get(0).msg);
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals(TextBarActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(ctx == app, (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            v.onPause();
            // The view does not consume back, so the host handles it.
            assertFalse(v.onBackPressed());
            v.onDestroy();
        }
    }

    @Test
    public void itemAdapterFillsRecyclerView() {
        Activity act = Robolectric.setupActivity(Activity.class);
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(new ItemAdapter(new ArrayList<>(Arrays.asList("三体", "球状闪电"))));
        act.setContentView(rv);
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView create its
        // children; without layout getChildCount would be 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getChildCount());
        assertEquals("球状闪电", ((TextView) rv.getChildAt(1).findViewById(R.id.item_text)).getText().toString());
        // A null list counts as zero items rather than throwing.
        assertEquals(0, new ItemAdapter(null).getItemCount());
    }
}
