/*
 * Exercises the three list pages under the Home tab (page 0, 1 and 2) against canned page/index
 * answers. The tests check that tapping a row opens the matching details screen with that row's
 * id. They also check the type and page fields the app posts, paging when scrolled to the end, and
 * that pull-to-refresh goes back to page 1. The picture page keeps only type 2 rows, and an empty
 * answer, an article-only answer or a 500 leaves a page showing its empty view. Answers are put
 * before the screen is built so the first load already finds them.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends UiSupport {

    @Test
    public void articlesOpenPageOnAndRefreshFromPageOne() throws Exception {
        // A total of 30 is larger than the first answer, so scrolling to the end has a further
        // page to ask for.
        answers.put("page/index", list(30, items(1, 10, 1)));
        MainActivity a = main(0);
        View page = page(a, 0);
        opened(tap(a, page, "T2"), ArticleDetailsActivity.class, 2);
        // The article page posts type 1, and its first request asks for page 1.
        assertEquals("1", field("page/index", 0, "type"));
        assertEquals("1", sent("page/index").get(0).get("page"));
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.recycle);
        scrollEnd(rv);
        assertEquals("2", field("page/index", 1, "page"));
        // The first load shows 11 rows and each answer adds 10, so 11 + 10 = 21 once page 2 has
        // arrived.
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        // A refresh must ask for page 1 again; that is the third request to this path.
        pull(page.findViewById(R.id.swipe_refresh_layout));
        assertEquals("1", field("page/index", 2, "page"));
        // The count falls back to 11 rather than growing to 31, so a refresh replaces the rows
        // instead of appending them.
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void picturesKeepOnlyPictureSetsAndVideosOpenWithTitle() throws Exception {
        // Types 2, 1, 2 and 3 are mixed, so the picture page should list only P1 and P3.
        answers.put("page/index", list(4, item(1, 2, "P1"), item(2, 1, "A2"), item(3, 2, "P3"), item(5, 3, "V5")));
        MainActivity a = main(0);
        View pics = page(a, 1);
        opened(tap(a, pics, "P3"), PictureDetailsActivity.class, 3);
        assertNull(findText(pics, "A2"));
        assertNull(findText(pics, "V5"));
        assertEquals("2", field("page/index", 1, "type"));
        // The picture page asks for 15 rows per request.
        assertEquals("15", sent("page/index").get(1).get("size"));
        // The answer is swapped before the video page is built, so its load returns only V5.
        answers.put("page/index", list(1, item(5, 3, "V5")));
        View videos = page(a, 2);
        assertEquals("V5", opened(tap(a, videos, "V5"), VideoDetailsActivity.class, 5).getStringExtra("title"));
        assertEquals("3", field("page/index", 2, "type"));
    }

    @Test
    public void picturesPageOnByInsertingTheRowsKept() throws Exception {
        // There are fourteen type 2 rows plus one article, so the article is dropped from the
        // picture page.
        answers.put("page/index", list(30, items(1, 14, 2), item(15, 1, "A15")));
        MainActivity a = main(0);
        RecyclerView rv = (RecyclerView) page(a, 1).findViewById(R.id.recycle);
        idleUntil(() -> rv.getAdapter().getItemCount() == 15);
        List<String> inserted = inserts(rv);
        scrollEnd(rv);
        // Two loads to this path come before the paging request, so it is request number 2.
        assertEquals("2", field("page/index", 2, "page"));
        // 29 minus 15 is 14 added rows, which are the kept picture rows rather than all 15 items
        // that were answered.
        idleUntil(() -> rv.getAdapter().getItemCount() == 29);
        assertEquals(Arrays.asList("14+14"), inserted);
    }

    @Test
    public void emptyAndFailedPagesShowTheEmptyView() throws Exception {
        // There are no items and the total is 0.
        answers.put("page/index", list(0));
        MainActivity a = main(0);
        empty(page(a, 0), R.id.recycle, NONE);
        // An answer holding only an article still leaves the picture page empty, because
        // non-picture rows are dropped.
        answers.put("page/index", list(1, item(2, 1, "A2")));
        empty(page(a, 1), R.id.recycle, NONE);
        // With no answer for the path, the server replies 500, so the video page shows the error
        // form of the empty view.
        answers.remove("page/index");
        empty(page(a, 2), R.id.recycle, ERR);
    }
}
