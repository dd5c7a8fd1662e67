/*
 * Drives TotalStationSearchActivity through its static launch with a keyword. Eight hot words are
 * fetched with size 20. Six show as tags, and the rest sit in a hidden scroll view that the more
 * control toggles while its label flips. An empty search toasts and sends nothing, while a tapped
 * tag or typed text posts the keyword, trimmed, with type 0. A launch keyword fills the box and is
 * searched at once, and a failed search toasts.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovan.shijie.module.search.TotalStationSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends UiSupport {

    /**
     * Goes through a plain Activity so the intent that launch builds is the one the activity is
     * built from.
     */
    static TotalStationSearchActivity launch(String keyword) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TotalStationSearchActivity.launch(from, keyword);
        return Robolectric.buildActivity(TotalStationSearchActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void hotTagsShowMoreAndSearch() throws Exception {
        answers.put("search/hotwords", ok("[\"w1\",\"w2\",\"w3\",\"w4\",\"w5\",\"w6\",\"w7\",\"w8\"]"));
        answers.put("search", list(1, item(9, 2, "S9")));
        TotalStationSearchActivity s = launch("");
        ViewGroup tags = (ViewGroup) s.findViewById(R.id.tags_layout);
        // Eight words are answered but six become tags.
        idleUntil(() -> tags.getChildCount() == 6);
        assertEquals("20", sent("search/hotwords").get(0).get("size"));
        View hidden = s.findViewById(R.id.hide_scroll_view);
        TextView more = (TextView) s.findViewById(R.id.tv_more);
        assertEquals(View.GONE, hidden.getVisibility());
        assertTrue(s.findViewById(R.id.more_layout).isShown());
        click(s.findViewById(R.id.more_layout));
        // findText skips views that aren't shown, so a hit proves the hidden view became visible.
        assertNotNull(findText(hidden, "w8"));
        assertEquals("收起", more.getText().toString());
        click(s.findViewById(R.id.more_layout));
        assertEquals(View.GONE, hidden.getVisibility());
        assertEquals("更多", more.getText().toString());

        click(s.findViewById(R.id.search_img));
        // An empty box toasts instead of searching, so the tag tap below is request 0.
        assertEquals("请输入搜索内容", toast());
        click(findText(tags, "w2"));
        assertEquals("w2", field("search", 0, "keyword"));
        assertEquals("0", sent("search").get(0).get("type"));
        idleUntil(() -> findText(s.findViewById(R.id.recycle_view), "S9") != null);
        ((EditText) s.findViewById(R.id.search_edit)).setText(" 玉 ");
        click(s.findViewById(R.id.search_img));
        // Surrounding spaces are trimmed before sending.
        assertEquals("玉", field("search", 1, "keyword"));
        // Only the tag tap and the typed search reached the server.
        assertEquals(2, sent("search").size());
    }

    @Test
    public void aLaunchKeywordIsSearchedAtOnce() throws Exception {
        TotalStationSearchActivity s = launch("寿山");
        assertEquals("寿山", field("search", 0, "keyword"));
        assertEquals("寿山", ((EditText) s.findViewById(R.id.search_edit)).getText().toString());
        // No answer is put for search, so it gets a 500 and the failure toast.
        idleUntil(() -> "搜索失败,请检查网络".equals(toast()));
        assertEquals(1, sent("search").size());
    }
}
