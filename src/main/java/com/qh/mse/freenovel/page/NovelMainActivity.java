/*
 * Demo screen with two buttons that register the novel plugin with the host browser through the
 * host SDK. One asks the host to use DynamicNovelView as its home page. The other adds a toolbox
 * entry whose URI points back to this activity inside the quabera plugin.
 */
package com.qh.mse.freenovel.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qh.mse.freenovel.R;
import com.qh.mse.freenovel.view.DynamicNovelView;
import com.qihoo.browser.solrador.sdk.SolradorSDK;
import com.qihoo360.replugin.loader.a.PluginActivity;

import java.util.HashMap;

public class NovelMainActivity extends PluginActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_day);

        findViewById(R.id.dynamic_novel_view_button_set_as_homepage).setOnClickListener(this);
        findViewById(R.id.dynamic_novel_view_button_add_to_toolsbox).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_novel_view_button_set_as_homepage:
                // The view is passed by class name, not as an instance, with an empty parameter
                // map; "quabera" is the same plugin name used in the mseplugin URI below.
                boolean result = SolradorSDK.getInstance().setViewAsHome(
                        "quabera",
                        DynamicNovelView.class.getName(),
                        new HashMap<>());
                // setViewAsHome returns whether the host accepted the view, and the toast shows
                // the success or failure message to match.
                Toast.makeText(this, result ? "已将小说设置为主页" : "设置为主页失败！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.dynamic_novel_view_button_add_to_toolsbox:
                // No result is checked here. The arguments are the entry's title, its subtitle and
                // a plugin URI naming this activity inside quabera.
                SolradorSDK.getInstance().getToolsApi().doAdd(
                        "摸鱼搜书",
                        "免费小说，搜索神器",
                        "mseplugin://quabera:com.qh.mse.freenovel.page.NovelMainActivity");
                break;
        }
    }
}
