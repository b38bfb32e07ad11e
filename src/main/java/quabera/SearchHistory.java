package quabera;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Past search queries, newest first and each once, kept as a JSON array under "items" in the
 * "novel_search_bar_history_items" preferences. An empty value there means no history.
 */
public final class SearchHistory {

    private static final String PREFS = "novel_search_bar_history_items";
    private static final String KEY = "items";

    public static ArrayList<String> getHistory(Context context) {
        String items = prefs(context).getString(KEY, "");
        if (TextUtils.isEmpty(items)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(items, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Puts the query first, dropping its older copy; an empty query is not stored.
     */
    public static void addHistory(Context context, String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        ArrayList<String> items = getHistory(context);
        items.remove(query);
        items.add(0, query);
        save(context, items);
    }

    public static void removeHistory(Context context, String query) {
        ArrayList<String> items = getHistory(context);
        items.remove(query);
        save(context, items);
    }

    private static void save(Context context, ArrayList<String> items) {
        prefs(context).edit().putString(KEY, new Gson().toJson(items)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
