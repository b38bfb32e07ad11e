/*
 * Tests SearchResultActivity.start and the screen it opens. The checks cover the NEW_TASK flag,
 * set only when starting from a non-Activity context, the query shown in the title and loaded into
 * the WebView through the search_page_url string, the query tap that goes back to TextBarActivity
 * with the same text, and the query's entry in SearchHistory.
 */
package com.qh.mse.freenovel.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.qh.mse.freenovel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import quabera.SearchHistory;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void showsQueryAndResultsAndReopensSearch() {
        Application app = RuntimeEnvironment.getApplication();
        SearchResultActivity.start(app, "三体 1&2");
        Intent i = shadowOf(app).getNextStartedActivity();
        // Starting from the Application context needs NEW_TASK, because there is no activity task
        // to join.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        TextView query = a.findViewById(R.id.search_result_query);
        assertEquals("三体 1&2", query.getText().toString());
        // The query goes into the URL percent-encoded as UTF-8, with the space as %20 and & as
        // %26; an unescaped & would start a new query parameter.
        assertEquals(a.getString(R.string.search_page_url, "%E4%B8%89%E4%BD%93%201%262"),
                shadowOf((WebView) a.findViewById(R.id.search_result_web)).getLastLoadedUrl());
        query.performClick();
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(TextBarActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("三体 1&2", i.getStringExtra("search_activity_extra"));

        // from an Activity: no NEW_TASK; an empty query is not stored
        SearchResultActivity.start(a, "");
        assertEquals(0, shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // History holds only the first query: the empty one passed to start was not stored,
        // matching SearchHistory.addHistory's empty check.
        assertEquals(Arrays.asList("三体 1&2"), SearchHistory.getHistory(app));
    }
}
