/*
 * Drives the plug-in through a Robolectric run and prints the visible text at each step. Each step
 * gets its class from the step before: the main activity from the plug-in URI, the home view from
 * the value the host recorded after the tap, and the search activity from the Intent that the
 * search-field tap started. BrowserHost.publish runs before anything else.
 */
package com.qh.mse.freenovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.browser.host.BrowserHost;
import com.qihoo.browser.solrador.api.DynamicHomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the browser's part: publishes its services, opens the plug-in's main screen, taps 设为主页,
 * builds the home view from the class name the browser received, taps its search field and prints
 * what each screen shows. Run: mvn -q test -Dtest=NovelPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class NovelPluginExample {

    @Test
    public void run() throws Exception {
        BrowserHost.publish();

        String uri = "mseplugin://quabera:com.qh.mse.freenovel.page.NovelMainActivity";
        Class<? extends Activity> main =
                Class.forName(uri.substring(uri.indexOf(':', 12) + 1)).asSubclass(Activity.class);
        Activity mainScreen = Robolectric.buildActivity(main).setup().get();
        print("Main screen (" + uri + ")", mainScreen);

        mainScreen.findViewById(R.id.dynamic_novel_view_button_set_as_homepage).performClick();
        System.out.println("Tapped 设为主页; toast: " + ShadowToast.getTextOfLatestToast());
        // The entry at index 2 of the recorded home is used below as a class name.
        String home = (String) BrowserHost.solrador.currentHome.get(2);
        System.out.println("The browser holds as home: " + home);

        Activity browser = Robolectric.setupActivity(Activity.class);
        // The home view is built from that name through its Context constructor, with a plain
        // activity as the context.
        View view = (View) Class.forName(home).getConstructor(Context.class).newInstance(browser);
        // onCreate gets these extras and a null controller, and onResume follows, both before
        // setContentView attaches the view.
        Bundle extras = new Bundle();
        extras.putInt("onshown_mode", 0);
        ((DynamicHomeView) view).onCreate(extras, null);
        ((DynamicHomeView) view).onResume();
        browser.setContentView(view);
        print("Home view (" + home + ")", view);

        view.findViewById(R.id.dynamic_novel_view_edittext).performClick();
        // Robolectric only records the started Intent, so the search screen is built from its
        // component class with that same Intent, and the extras go with it.
        Intent search = shadowOf(browser).getNextStartedActivity();
        Activity searchScreen = Robolectric.buildActivity(
                Class.forName(search.getComponent().getClassName()).asSubclass(Activity.class), search)
                .setup().get();
        print("Search screen, opened by a tap on the search field", searchScreen);
    }

    private static void print(String title, Activity activity) {
        print(title, activity.findViewById(android.R.id.content));
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        texts(root, "  ");
    }

    /** Prints each shown TextView's text (its hint in brackets when empty), indented by depth. */
    private static void texts(View v, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field shows its hint in brackets, and a field with no hint prints "[null]".
            String text = t.length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
            System.out.println(indent + v.getClass().getSimpleName() + ": " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), indent + " ");
            }
        }
    }
}
