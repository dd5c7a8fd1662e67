/*
 * Covers the Hot tab (main(1)), the Sections tab (main(2)) and the SectionListActivity a section
 * opens. Hot rows open a details screen chosen by their type: 1 for article, 2 for picture set, 3
 * for video. They also page on when scrolled to the end. A section tap passes its id and name on,
 * the list posts that id as cate_id, and it stops adding rows once the total is reached. With no
 * answers at all, each of the three screens shows its error view.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvovan.shijie.module.section.activity.SectionListActivity;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotAndSectionsTest extends UiSupport {

    @Test
    public void hotRowsOpenByTypeAndPageOn() throws Exception {
        // Three rows of different types come first so each type's target can be tapped, and a
        // total of 30 leaves room for page 2.
        answers.put("page/hot", list(30, item(1, 1, "H1"), item(2, 2, "H2"), item(3, 3, "H3"), items(4, 7, 1)));
        MainActivity a = main(1);
        View v = shown(a).getView();
        opened(tap(a, v, "H1"), ArticleDetailsActivity.class, 1);
        opened(tap(a, v, "H2"), PictureDetailsActivity.class, 2);
        opened(tap(a, v, "H3"), VideoDetailsActivity.class, 3);
        assertEquals("1", field("page/hot", 0, "page"));
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycle);
        List<String> inserted = inserts(rv);
        scrollEnd(rv);
        assertEquals("2", field("page/hot", 1, "page"));
        // 21 rows once the second answer is in, recorded as a single insert.
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals(Arrays.asList("10+10"), inserted);
    }

    @Test
    public void sectionOpensItsListWhichStopsAtTheTotal() throws Exception {
        answers.put("archive/categorys", ok("[{\"id\":4,\"name\":\"寿山石\",\"thumb\":\"http://127.0.0.1:1/t.png\"}]"));
        MainActivity a = main(2);
        Intent i = tap(a, shown(a).getView(), "寿山石");
        opened(i, SectionListActivity.class, 4);
        assertEquals("寿山石", i.getStringExtra("title"));
        // The section list posts type 0.
        assertEquals("0", field("archive/categorys", 0, "type"));

        answers.put("archive/lists", list(20, items(1, 15, 1)));
        // Building with the tapped intent hands the list its section id and title.
        SectionListActivity s = Robolectric.buildActivity(SectionListActivity.class, i).setup().get();
        assertEquals("4", field("archive/lists", 0, "cate_id"));
        assertEquals("1", sent("archive/lists").get(0).get("page"));
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.recycle_view);
        // One answer of this list brings the count to 16, and page 2 brings it to 31.
        idleUntil(() -> rv.getAdapter().getItemCount() == 16);
        List<String> inserted = inserts(rv);
        scrollEnd(rv);
        assertEquals("2", field("archive/lists", 1, "page"));
        idleUntil(() -> rv.getAdapter().getItemCount() == 31);
        assertEquals(Arrays.asList("15+15"), inserted);
        // Page 3 is still requested, but the rows are already past the total of 20. The count
        // stays at 31 and the no-more-data text appears instead.
        scrollEnd(rv);
        assertEquals("3", field("archive/lists", 2, "page"));
        idleUntil(() -> findText(rv, "没有更多数据了") != null);
        assertEquals(31, rv.getAdapter().getItemCount());
    }

    @Test
    public void failuresShowTheErrorView() throws Exception {
        // No answers are put, so every request in this test gets a 500.
        MainActivity a = main(1);
        empty(shown(a).getView(), R.id.recycle, ERR);
        tab(a, 2);
        empty(shown(a).getView(), R.id.recycle, ERR);
        // Built with no intent extras, the list still ends in its error view.
        SectionListActivity s = Robolectric.buildActivity(SectionListActivity.class).setup().get();
        empty(s.getWindow().getDecorView(), R.id.recycle_view, ERR);
    }
}
