/*
 * Robolectric UI tests for the favourites list, using UiSupport's answers keyed by request path
 * and its record of sent parameters. The first test checks that each row opens the details screen
 * for its type with its id, then swipes the middle row left to reveal and press its delete button,
 * and checks the remove request and the shortened list. The second registers no answer, so the
 * load fails and the empty view must replace the list.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lanvovan.shijie.module.entry.activity.CollectionActivity;
import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest extends UiSupport {

    @Test
    public void rowsOpenTheirDetailsAndSwipeDeleteRemovesOne() throws Exception {
        // Types 1, 2 and 3 pair with article, picture and video, so row i maps to screens[i]
        // below.
        answers.put("fav/lists", list(3, item(11, 1, "文"), item(12, 2, "图"), item(13, 3, "视")));
        answers.put("fav/remove", ok("{}"));
        CollectionActivity a = start(CollectionActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.swipe_menu_listview);
        idleUntil(() -> list.getChildCount() == 3);
        Class<?>[] screens = {ArticleDetailsActivity.class, PictureDetailsActivity.class, VideoDetailsActivity.class};
        for (int i = 0; i < 3; i++) {
            // Each row must show its own title character before its click is checked.
            assertNotNull(findText(list.getChildAt(i), "文图视".substring(i, i + 1)));
            shadowOf(list).performItemClick(i);
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Ids 11, 12, 13 follow the row order, so an adapter that reorders rows fails here.
            assertEquals(11 + i, opened.getIntExtra("id", 0));
        }

        View row = list.getChildAt(1);
        // Vertical middle of the second row, so all three touch events land on row 1.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A press at x 200 dragged to x 50 and released there: a 150 px leftward swipe that
        // reveals the row's delete button.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], y, 0));
        }
        idle();
        findText(row, "删除").performClick();
        awaitSent("fav/remove", 1);
        Map<String, String> removed = sent("fav/remove").get(0);
        // Both id and aid carry the removed row's id, 12.
        assertEquals("12", removed.get("id"));
        assertEquals("12", removed.get("aid"));
        idleUntil(() -> list.getChildCount() == 2);
        // The picture row's title must be gone from the whole list, not just from row 1.
        assertNull(findText(list, "图"));
    }

    @Test
    public void failedLoadShowsTheEmptyView() throws Exception {
        CollectionActivity a = start(CollectionActivity.class, new Intent());
        idleUntil(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.swipe_menu_listview).getVisibility());
    }
}
