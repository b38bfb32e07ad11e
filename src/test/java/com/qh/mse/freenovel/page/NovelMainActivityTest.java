package com.qh.mse.freenovel.page;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.qh.mse.freenovel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelMainActivityTest {

    @Test
    public void opensWithBothButtons() {
        NovelMainActivity activity = Robolectric.setupActivity(NovelMainActivity.class);
        assertEquals("设为主页",
                ((Button) activity.findViewById(R.id.dynamic_novel_view_button_set_as_homepage)).getText());
        assertEquals("添加到工具箱",
                ((Button) activity.findViewById(R.id.dynamic_novel_view_button_add_to_toolsbox)).getText());
    }
}
