package com.qh.mse.freenovel.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qh.mse.freenovel.R;
import com.qihoo360.replugin.loader.a.PluginActivity;

import quabera.SearchHistory;

/**
 * Results for one query: the query on top, which opens the search screen again when tapped, and
 * the search page for it below.
 */
public class SearchResultActivity extends PluginActivity {
    private static final String EXTRA_QUERY = "search_result_query";

    /**
     * Stores the query in the search history and opens the results for it.
     */
    public static void start(Context context, String query) {
        SearchHistory.addHistory(context, query);
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_QUERY, query);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);
        final String query = getIntent().getStringExtra(EXTRA_QUERY);

        TextView queryView = findViewById(R.id.search_result_query);
        queryView.setText(query);
        queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TextBarActivity.class);
                intent.putExtra("search_activity_extra", query);
                startActivity(intent);
            }
        });
        WebView webView = findViewById(R.id.search_result_web);
        webView.loadUrl(getString(R.string.search_page_url, Uri.encode(query)));
    }
}
