/*
 * Full-screen search box for the novel plugin: a query field above a wrapping list of saved search
 * history. It starts SearchResultActivity from the search button, the keyboard's search action or
 * a tapped history entry. onCreate picks the day or night layout from the host and wires the views
 * in initViews. onResume resets searchPending, rebuilds the history chips and forces the keyboard
 * open. searchPending is shared by every search path, so only one result screen starts per resume.
 * inDeleteMode is shared by the chips, the clear button, back and root taps, and switches the
 * history between browsing and deleting.
 */
package com.qh.mse.freenovel.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.qh.mse.freenovel.R;
import com.qh.mse.freenovel.view.HistoryItem;
import com.qihoo.browser.Common;
import com.qihoo360.replugin.loader.a.PluginActivity;

import quabera.SearchHistory;
import quabera.StatsReporter;
import quabera.StatusBarUtils;

import java.util.ArrayList;

public class TextBarActivity extends PluginActivity implements View.OnClickListener {
    private final String sourceKey = "jump_source";

    private EditText searchEditText = null;
    private FlexboxLayout flexBoxView = null;
    private TextView clearHistoryText = null;
    private View historyRoot = null;
    private View startSearchButton = null;
    private View cancelButton = null;
    private View clearTextButton = null;
    /**
     * Read once in onCreate from the host's night-mode flag, and it picks the layout, window
     * background and status bar mode.
     */
    private boolean nightMode = true;

    /**
     * Set by whichever search path fires first and cleared only in onResume. Repeated taps before
     * the result screen appears therefore start it at most once.
     */
    private boolean searchPending = false;

    /**
     * While true, the clear-all label and every chip's delete button are shown. HistoryItem then
     * ignores label taps, and a second tap on the clear button wipes the history.
     */
    private boolean inDeleteMode = false;

    /**
     * Mirrors the chips added to flexBoxView so updateDeleteMode can reach each one.
     * refreshHistoryItems rebuilds it.
     */
    private final ArrayList<HistoryItem> historyItems = new ArrayList<>();

    /**
     * Pushes inDeleteMode to the views, so the clear-all label and all delete buttons appear or
     * hide together.
     */
    private void updateDeleteMode() {
        if (inDeleteMode) {
            clearHistoryText.setVisibility(View.VISIBLE);
        } else {
            clearHistoryText.setVisibility(View.GONE);
        }
        for (int i = 0; i < historyItems.size(); ++i) {
            historyItems.get(i).showDeleteButton(inDeleteMode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Toggling here closes the keyboard opened in onResume before leaving. In delete
                // mode the tap only leaves that mode, keyboard and all.
                if (!inDeleteMode) {
                    toggleSoftKeyboard();
                }
                onBackPressed();
                break;
            case R.id.button_start_search:
                // This path does not check for empty text. The button is visible only while the
                // field has text, because afterTextChanged hides it otherwise.
                if (!searchPending) {
                    searchPending = true;
                    toggleSoftKeyboard();
                    String queryText = searchEditText.getText().toString();
                    StatsReporter.onEvent("novel002");
                    SearchResultActivity.start(v.getContext(), queryText);
                }
                break;
            case R.id.button_clear_text:
                searchEditText.setText("", TextView.BufferType.NORMAL);
                break;
            case R.id.button_clear:
                // A second tap while deleting leaves delete mode and writes an empty string to the
                // "items" key of these preferences, then rebuilds the chips from SearchHistory. A
                // first tap only enters delete mode.
                if (inDeleteMode) {
                    inDeleteMode = false;
                    SharedPreferences sharedPreferences =
                            v.getContext().getSharedPreferences("novel_search_bar_history_items", MODE_PRIVATE);
                    sharedPreferences.edit().putString("items", "").apply();
                    refreshHistoryItems();
                    updateDeleteMode();
                } else {
                    inDeleteMode = true;
                    updateDeleteMode();
                }
                break;
            // The panel consumes its own taps, so they never reach the textbar_root listener,
            // which would close the screen.
            case R.id.search_bar_panel:
                break;
        }
    }

    /**
     * Callers use it just before leaving, while the keyboard from onResume is up, so it closes it.
     */
    private void toggleSoftKeyboard() {
        InputMethodManager im = (InputMethodManager) searchEditText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Because this is a toggle, calling it while the keyboard is hidden would show it instead
        // of closing it.
        im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Looks up and wires every view. The findViewById override throws on a missing id, and any
     * failure is logged and ends the activity instead of leaving it half-wired.
     */
    private void initViews() {
        try {
            searchEditText = findViewById(R.id.search_text_edit);
            flexBoxView = findViewById(R.id.flex_box_view);

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Same path as the search button and shares searchPending; returning false
                    // while a search is pending or the box is empty leaves the action to the IME.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEditText.getText())) {
                        if (!searchPending) {
                            searchPending = true;
                            toggleSoftKeyboard();
                            String queryText = searchEditText.getText().toString();
                            StatsReporter.onEvent("novel002");
                            SearchResultActivity.start(v.getContext(), queryText);
                            return true;
                        }
                    }
                    return false;
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {

                // Swaps the right-hand buttons by content: with text, clear and search show and
                // cancel hides; when the field is empty, only cancel shows. The buttons it touches
                // are looked up further down, before the intent's text is set, so they exist by
                // the time this first runs.
                @Override
                public void afterTextChanged(Editable s) {
                    String str = searchEditText.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        cancelButton.setVisibility(View.GONE);
                        clearTextButton.setVisibility(View.VISIBLE);
                        startSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        cancelButton.setVisibility(View.VISIBLE);
                        clearTextButton.setVisibility(View.GONE);
                        startSearchButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            findViewById(R.id.button_clear).setOnClickListener(this);
            cancelButton = findViewById(R.id.button_cancel);
            cancelButton.setOnClickListener(this);
            clearTextButton = findViewById(R.id.button_clear_text);
            clearTextButton.setOnClickListener(this);
            startSearchButton = findViewById(R.id.button_start_search);
            startSearchButton.setOnClickListener(this);

            clearHistoryText = findViewById(R.id.text_clear);
            historyRoot = findViewById(R.id.text_history_root);
            findViewById(R.id.search_bar_panel).setOnClickListener(this);
            // A tap outside the panel first leaves delete mode and rebuilds the chips. Otherwise
            // it closes the keyboard and finishes, and isFinishing stops repeated taps from
            // finishing twice.
            findViewById(R.id.textbar_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inDeleteMode) {
                        inDeleteMode = false;
                        refreshHistoryItems();
                        updateDeleteMode();
                    } else {
                        if (!isFinishing()) {
                            toggleSoftKeyboard();
                            finish();
                        }
                    }
                }
            });

            // Prefills the query from the caller's extra, and the text watcher then shows the
            // clear and search buttons.
            if (getIntent() != null &&
                !TextUtils.isEmpty(getIntent().getStringExtra("search_activity_extra"))) {

                searchEditText.setText(getIntent().getStringExtra("search_activity_extra"));
            }
            // Suppresses the opening animation. finish does the same for closing.
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
            Log.i("TextBarActivity", "exception: " + e);
            finish();
        }
    }

    /**
     * Rebuilds the chips from SearchHistory on every call. It empties the FlexboxLayout, then
     * creates one HistoryItem per stored string in list order, each with the current delete state
     * and a listener bound to this activity. A null list clears historyItems without adding views.
     * historyRoot becomes INVISIBLE, keeping its space, when no chips remain.
     */
    private void refreshHistoryItems() {
        if (flexBoxView != null) {
            flexBoxView.removeAllViews();
            ArrayList<String> items = SearchHistory.getHistory(this);
            if (items != null) {
                historyItems.clear();
                for (String item : items) {
                    HistoryItem historyItem = new HistoryItem(this);
                    historyItem.setText(item);
                    historyItem.setActionListener(new HistoryItem.ActionListener() {
                        @Override
                        public void onClick(String text) {
                            if (!searchPending) {
                                searchPending = true;
                                StatsReporter.onEvent("novel001");
                                toggleSoftKeyboard();
                                SearchResultActivity.start(TextBarActivity.this, text);
                            }
                        }

                        // The first delete tap only enters delete mode. Later taps remove that
                        // entry and rebuild the list, and delete mode stays on because new chips
                        // take inDeleteMode.
                        @Override
                        public void onDelete(String text) {
                            if (inDeleteMode) {
                                SearchHistory.removeHistory(TextBarActivity.this, text);
                                refreshHistoryItems();
                            } else {
                                inDeleteMode = true;
                                updateDeleteMode();
                            }
                        }

                        @Override
                        public boolean onLongClick(String text) {
                            // Returns true, consuming the press, only when the long press turns
                            // delete mode on. In delete mode it does nothing and returns false.
                            boolean result = false;
                            if (!inDeleteMode) {
                                result = true;
                                if (inDeleteMode) {
                                    SearchHistory.removeHistory(TextBarActivity.this, text);
                                    refreshHistoryItems();
                                } else {
                                    inDeleteMode = true;
                                    updateDeleteMode();
                                }
                            }
                            return result;
                        }
                    });
                    // New chips start in the current mode, so a rebuild during delete mode keeps
                    // their delete buttons shown.
                    historyItem.showDeleteButton(inDeleteMode);
                    flexBoxView.addView(historyItem);
                    historyItems.add(historyItem);
                }
            } else {
                historyItems.clear();
            }
        }
        if (historyItems.isEmpty()) {
            historyRoot.setVisibility(View.INVISIBLE);
        } else {
            historyRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Throws for a missing id instead of returning null. initViews catches the exception and
     * finishes the activity.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View result = super.findViewById(id);
        if (result != null) {
            return (T) result;
        }
        throw new RuntimeException("findViewById: not found id=" + id);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StatusBarUtils.isSupported()) {
            StatusBarUtils.setTransparentStatusBar(getWindow());
        }
        // 初始化界面
        nightMode = Common.getHost().isNightMode();
        // Layout, window background and status bar mode all follow the host flag read here.
        // HistoryItem reads the same flag for each chip it inflates.
        if (nightMode) {
            getWindow().setBackgroundDrawableResource(R.drawable.window_bg_night);
            setContentView(R.layout.text_bar_activity_night);
            StatusBarUtils.setStatusBarDarkMode(this, false);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.window_bg_day);
            setContentView(R.layout.text_bar_activity_day);
            StatusBarUtils.setStatusBarDarkMode(this, true);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to this screen, such as coming back from SearchResultActivity,
        // so a new search can start.
        searchPending = false;
        refreshHistoryItems();
        if (searchEditText != null) {
            searchEditText.requestFocus();
            searchEditText.selectAll();
            InputMethodManager im = (InputMethodManager) searchEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Opens the keyboard on each resume. toggleSoftKeyboard relies on it being up, so that
            // toggling closes it.
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the closing transition to match the opening one set in initViews.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode, and only a second back closes the screen.
        if (inDeleteMode) {
            inDeleteMode = false;
            updateDeleteMode();
        } else {
            super.onBackPressed();
        }
    }
}
