/*
 * Robolectric tests of NovelMainActivity's two buttons against the BrowserHost test double: the
 * labels it shows on start, that setting the novel view as home works only while the host is
 * published, and that adding to the toolbox hands the host exactly one tool entry. BrowserHost
 * keeps static state shared by every test, so each test resets the parts it reads, and the @After
 * step unpublishes so a published host never carries over into the next test.
 */
package com.qh.mse.freenovel.page;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.qh.mse.freenovel.R;
import com.qh.mse.freenovel.view.DynamicNovelView;
import com.qihoo.browser.host.BrowserHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NovelMainActivityTest {

    @After
    public void unpublish() {
        BrowserHost.unpublish();
    }

    @Test
    public void opensWithBothButtons() {
        NovelMainActivity activity = Robolectric.setupActivity(NovelMainActivity.class);
        assertEquals("设为主页",
                ((Button) activity.findViewById(R.id.dynamic_novel_view_button_set_as_homepage)).getText());
        assertEquals("添加到工具箱",
                ((Button) activity.findViewById(R.id.dynamic_novel_view_button_add_to_toolsbox)).getText());
    }

    @Test
    public void setAsHomeReachesHostOnlyWhileServed() {
        NovelMainActivity activity = Robolectric.setupActivity(NovelMainActivity.class);
        // With the host unpublished and currentHome cleared, a home found after the later click
        // can only have come from that click.
        BrowserHost.unpublish();
        BrowserHost.solrador.currentHome = null;
        activity.findViewById(R.id.dynamic_novel_view_button_set_as_homepage).performClick();
        // The failure toast is the only outcome while nothing is published.
        assertEquals("设置为主页失败！", ShadowToast.getTextOfLatestToast());
        BrowserHost.publish();
        activity.findViewById(R.id.dynamic_novel_view_button_set_as_homepage).performClick();
        assertEquals("已将小说设置为主页", ShadowToast.getTextOfLatestToast());
        // The host records a home as a list: plugin name, the code 0 (the code SolradorSDKTest
        // also uses for a view home, against 2 for a web home), the view's class name, and an
        // empty extras map.
        assertEquals(Arrays.asList("quabera", 0, DynamicNovelView.class.getName(), new HashMap<>()),
                BrowserHost.solrador.currentHome);
        // Unpublishing again and getting the failure toast shows the success above depended on the
        // live host and was not remembered.
        BrowserHost.unpublish();
        activity.findViewById(R.id.dynamic_novel_view_button_set_as_homepage).performClick();
        assertEquals("设置为主页失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToToolboxDeliversAllThree() {
        BrowserHost.publish();
        // The tools list is static and may hold entries from earlier tests, so it is cleared
        // before the single expected entry (name, description, plugin URI of the activity) is
        // compared.
        BrowserHost.solrador.tools.clear();
        Robolectric.setupActivity(NovelMainActivity.class)
                .findViewById(R.id.dynamic_novel_view_button_add_to_toolsbox).performClick();
        assertEquals(Arrays.asList(Arrays.asList("摸鱼搜书", "免费小说，搜索神器",
                        "mseplugin://quabera:com.qh.mse.freenovel.page.NovelMainActivity")),
                BrowserHost.solrador.tools);
    }
}
