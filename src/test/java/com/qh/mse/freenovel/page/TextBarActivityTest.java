/*
 * Robolectric tests of TextBarActivity, the search input screen. The first test covers the theme
 * following the host's night mode, the cancel and clear/search buttons swapping as text comes and
 * goes, a search starting once until the screen resumes, and the ways the screen closes. The
 * second covers history chips: searching from one, shortening long text, and long-press delete
 * mode. Statistics reach the log under the "QDas" tag only while QdasSettings is enabled, so setUp
 * turns them on and lastStat reads the newest event. Night mode and the statistics switch are
 * static, so tearDown restores both.
 */
package com.qh.mse.freenovel.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qh.mse.freenovel.R;
import com.qihoo.browser.host.BrowserHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import quabera.QdasSettings;
import quabera.SearchHistory;

@RunWith(RobolectricTestRunner.class)
public class TextBarActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BrowserHost.publish();
        // Without this, StatsReporter logs nothing and lastStat would find no entries.
        QdasSettings.getInstance().enabled = true;
    }

    @After
    public void tearDown() {
        BrowserHost.helper.nightMode = false;
        QdasSettings.getInstance().enabled = false;
    }

    /**
     * setup() runs create, start and resume, so the returned screen is ready to take clicks.
     */
    private ActivityController<TextBarActivity> open(String extra) {
        return Robolectric.buildActivity(TextBarActivity.class,
                new Intent(app, TextBarActivity.class).putExtra("search_activity_extra", extra)).setup();
    }

    private static int vis(TextBarActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Events without parameters are logged as the bare event name, so callers compare against
     * names such as "novel002"; with no entries, get(-1) throws.
     */
    private static String lastStat() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QDas");
        return logs.get(logs.size() - 1).msg;
    }

    private Intent next() {
        // Takes the oldest queued start intent off the queue; null when none is left, which the
        // assertNull checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Buttons cancel, clear-text, search. */
    private static void buttons(TextBarActivity a, int cancel, int other) {
        // Cancel is the opposite of the other two: cancel is shown with an empty field, clear and
        // search are shown while there is text.
        assertEquals(cancel, vis(a, R.id.button_cancel));
        assertEquals(other, vis(a, R.id.button_clear_text));
        assertEquals(other, vis(a, R.id.button_start_search));
    }

    @Test
    public void searchScreenFollowsThemeTypingAndSearches() {
        ActivityController<TextBarActivity> c = null;
        TextBarActivity a = null;
        // One screen is opened per mode; the day screen, opened last, is the one kept for the rest
        // of the test.
        for (boolean night : new boolean[] {true, false}) {
            BrowserHost.helper.nightMode = night;
            a = (c = open("三体")).get();
            assertEquals(app.getColor(night ? R.color.night_panel : R.color.day_panel),
                    ((ColorDrawable) a.findViewById(R.id.search_bar_panel).getBackground()).getColor());
            assertEquals(night ? R.drawable.window_bg_night : R.drawable.window_bg_day,
                    shadowOf(a.getWindow().getDecorView().getBackground()).getCreatedFromResId());
            // The status bar is transparent in both modes; only the icon colour changes.
            assertEquals(Color.TRANSPARENT, a.getWindow().getStatusBarColor());
            // The light-status-bar flag, which gives dark icons, is set only in day mode.
            assertEquals(!night, (a.getWindow().getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        }
        EditText edit = a.findViewById(R.id.search_text_edit);
        assertEquals("三体", edit.getText().toString());
        buttons(a, View.GONE, View.VISIBLE);
        a.findViewById(R.id.button_clear_text).performClick();
        assertEquals("", edit.getText().toString());
        buttons(a, View.VISIBLE, View.GONE);
        // setText alone fires the text watcher, so the buttons flip back without any typing.
        edit.setText("斗罗 大陆");
        buttons(a, View.GONE, View.VISIBLE);
        a.findViewById(R.id.button_start_search).performClick();
        // A search from the button logs novel002 and starts the result screen with the typed text,
        // space included.
        assertEquals("novel002", lastStat());
        assertEquals("斗罗 大陆", next().getStringExtra("search_result_query"));
        // a second tap and the keyboard action start nothing until the screen resumes
        a.findViewById(R.id.button_start_search).performClick();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Neither the second tap nor the keyboard action started anything.
        assertNull(next());
        // The log is cleared so the next lastStat can only come from the search made after resume.
        ShadowLog.clear();
        // A pause and resume re-arms searching, so the keyboard action now works.
        c.pause().resume();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("novel002", lastStat());
        assertEquals("斗罗 大陆", next().getStringExtra("search_result_query"));

        // A tap on the panel itself must not close the screen, unlike the cancel button, the back
        // key and a tap on the root.
        a.findViewById(R.id.search_bar_panel).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.button_cancel).performClick();
        assertTrue(a.isFinishing());
        // A null extra opens an empty field, so cancel is shown.
        a = open(null).get();
        buttons(a, View.VISIBLE, View.GONE);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = open(null).get();
        a.findViewById(R.id.textbar_root).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Child index picks the chip in the flex box; id picks a view inside that chip.
     */
    private static View chip(TextBarActivity a, int index, int id) {
        return ((ViewGroup) a.findViewById(R.id.flex_box_view)).getChildAt(index).findViewById(id);
    }

    /**
     * Delete mode shows text_clear and the first chip's delete icon; the finishing check shows
     * that leaving delete mode by back or a root tap did not close the screen.
     */
    private static void deleteMode(TextBarActivity a, boolean on) {
        int v = on ? View.VISIBLE : View.GONE;
        assertEquals(v, vis(a, R.id.text_clear));
        assertEquals(v, chip(a, 0, R.id.item_delete).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void historyChipsSearchAndDelete() {
        String longQuery = "凡人修仙传之仙界篇续集";
        // History is kept newest first and each once: after 三体, the long query, then 三体 again, it
        // holds 三体 then the long query, hence two chips.
        for (String q : new String[] {"三体", longQuery, "三体"}) SearchResultActivity.start(app, q);
        // Drops the intents the three start calls queued, so next() sees only starts from this
        // screen.
        shadowOf(app).clearNextStartedActivities();
        TextBarActivity a = open(null).get();
        assertEquals(2, a.<ViewGroup>findViewById(R.id.flex_box_view).getChildCount());
        assertEquals("三体", ((TextView) chip(a, 0, R.id.item_text)).getText().toString());
        // The 11-character query is shown as its first 9 characters followed by "...".
        assertEquals("凡人修仙传之仙界篇...", ((TextView) chip(a, 1, R.id.item_text)).getText().toString());
        chip(a, 1, R.id.item_text).performClick();
        assertEquals("novel001", lastStat());
        // The chip searches with the full query, not its shortened label, and logs novel001.
        assertEquals(longQuery, next().getStringExtra("search_result_query"));

        // The long click is consumed and turns on delete mode.
        assertTrue(chip(a, 0, R.id.item_text).performLongClick());
        deleteMode(a, true);
        // In delete mode a chip tap starts no search.
        chip(a, 0, R.id.item_text).performClick(); // ignored in delete mode
        assertNull(next());
        a.onBackPressed();
        deleteMode(a, false);
        // Outside delete mode, button_clear only turns delete mode on; it does not clear anything
        // yet.
        a.findViewById(R.id.button_clear).performClick();
        deleteMode(a, true);
        a.findViewById(R.id.textbar_root).performClick();
        deleteMode(a, false);
        // The first tap on a delete icon outside delete mode only turns delete mode on; the second
        // removes an entry, leaving history with just the long query and one chip.
        chip(a, 1, R.id.item_delete).performClick();
        deleteMode(a, true);
        chip(a, 1, R.id.item_delete).performClick();
        assertEquals(Arrays.asList(longQuery), SearchHistory.getHistory(app));
        assertEquals(1, a.<ViewGroup>findViewById(R.id.flex_box_view).getChildCount());
        deleteMode(a, true);
        // In delete mode, button_clear empties the whole history; the history area then becomes
        // INVISIBLE and text_clear is hidden.
        a.findViewById(R.id.button_clear).performClick();
        assertTrue(SearchHistory.getHistory(app).isEmpty());
        assertEquals(View.INVISIBLE, vis(a, R.id.text_history_root));
        assertEquals(View.GONE, vis(a, R.id.text_clear));
    }
}
