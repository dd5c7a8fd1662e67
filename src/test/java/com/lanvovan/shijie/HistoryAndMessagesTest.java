/*
 * Robolectric tests for the viewing-history and message screens, both of which send the device id
 * stored under the preference key "id". The @Before step stores dev9 there so each request can be
 * checked for it. History rows open the details screen matching their type; message rows switch
 * from the unread to the read icon when tapped; an empty message list or a failed history load
 * shows the empty layout instead of the list.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanvovan.shijie.module.entry.activity.MessageActivity;
import com.lanvovan.shijie.module.entry.activity.ViewHistoryActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;
import com.lanvovan.shijie.utils.PreferenceUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndMessagesTest extends UiSupport {

    @Before
    public void device() {
        // PreferenceUtil writes with commit(), so the value is in place before any screen starts.
        PreferenceUtil.put("id", "dev9");
    }

    @Test
    public void historyListsTheDevicesViewsAndOpensTheirDetails() throws Exception {
        answers.put("user_log/archive", list(2, item(21, 3, "视频"), item(22, 2, "图集")));
        ViewHistoryActivity a = start(ViewHistoryActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycle_view);
        idleUntil(() -> rv.getChildCount() == 2);
        // The history request must carry the stored device id as deviceid.
        assertEquals("dev9", sent("user_log/archive").get(0).get("deviceid"));
        assertNotNull(findText(rv, "阅读(210)"));
        // Row 0 is the type-3 item, so it opens the video screen and also passes its title as an
        // extra.
        rv.getChildAt(0).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(21, video.getIntExtra("id", 0));
        assertEquals("视频", video.getStringExtra("title"));
        rv.getChildAt(1).performClick();
        Intent pictures = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureDetailsActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(22, pictures.getIntExtra("id", 0));
    }

    @Test
    public void messagesListAndATapMarksAnUnreadOneRead() throws Exception {
        // Message template: id, title number and is_read as a string, where "0" is shown unread
        // and "1" read.
        String m = "{\"id\":%d,\"title\":\"标题%d\",\"content\":\"内容\",\"create_time\":\"2017-05-02\",\"is_read\":\"%d\"}";
        answers.put("push/lists", ok("{\"list\":[" + String.format(m, 1, 1, 0) + "," + String.format(m, 2, 2, 1) + "]}"));
        MessageActivity a = start(MessageActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycle_view);
        idleUntil(() -> rv.getChildCount() == 2);
        Map<String, String> asked = sent("push/lists").get(0);
        assertEquals("dev9", asked.get("deviceid"));
        // Loading starts from page 1.
        assertEquals("1", asked.get("page"));
        assertNotNull(findText(rv, "标题2"));
        assertEquals(R.mipmap.icon_shijie_message_unread, icon(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        // The icon changes right after the click, without waiting on any request.
        assertEquals(R.mipmap.icon_shijie_message_readed, icon(rv.getChildAt(0)));
    }

    @Test
    public void noMessagesOrAFailedHistoryShowTheEmptyView() throws Exception {
        answers.put("push/lists", ok("{\"list\":[]}"));
        // Both screens start up front; no history answer is set, so that load fails while messages
        // load an empty list.
        for (Activity a : new Activity[] {start(MessageActivity.class, new Intent()), start(ViewHistoryActivity.class, new Intent())}) {
            idleUntil(() -> a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, a.findViewById(R.id.recycle_view).getVisibility());
        }
    }

    private static int icon(View row) {
        // Identifies the icon by the resource id its drawable was created from, for comparison
        // with the two message mipmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.item_isRead)).getDrawable()).getCreatedFromResId();
    }
}
