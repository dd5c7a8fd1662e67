/*
 * Robolectric tests for the article, picture and video details screens. Each test registers an
 * archive/detail answer, starts the screen with an id extra, waits until loaded fields appear,
 * then checks what is shown and the parameters sent for like, favourite and share actions. The
 * last test registers no answer and expects each screen to toast a load failure and to open no
 * share dialog from its menu.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.webkit.WebView;

import com.lanvovan.shijie.tabs.activity.ArticleDetailsActivity;
import com.lanvovan.shijie.tabs.activity.PictureDetailsActivity;
import com.lanvovan.shijie.tabs.activity.VideoDetailsActivity;

import java.util.Arrays;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivitiesTest extends UiSupport {

    @Test
    public void articleShowsItsTextsAndPageThenLikesFavouritesAndShares() throws Exception {
        String page = "http://127.0.0.1:1/c.html";
        answers.put("archive/detail", detail(5, 1, "\"content\":\"" + page
                + "\",\"categorys\":[{\"id\":2,\"name\":\"寿山\"},{\"id\":3,\"name\":\"田黄\"}]"));
        answers.put("like/add", ok("{\"num_like\":7}"));
        answers.put("fav/add", ok("{}"));
        ArticleDetailsActivity a = start(ArticleDetailsActivity.class, new Intent().putExtra("id", 5));
        idleUntil(() -> text(a, R.id.content_title).equals("玉5"));
        assertEquals("5", sent("archive/detail").get(0).get("id"));
        assertEquals("2017-05-02 10:20", text(a, R.id.content_createTime));
        // Only the first of the two categories appears.
        assertEquals("分类：寿山", text(a, R.id.content_category));
        // The read count is not in the extra JSON above, so it comes from detail's own fields for
        // id 5.
        assertEquals("阅读 (50)", text(a, R.id.content_click));
        // The article's content field is a URL and must reach the WebView unchanged.
        assertEquals(page, shadowOf((WebView) a.findViewById(R.id.content_webView)).getLastLoadedUrl());

        click(a, R.id.content_zanBtn);
        // The shown count, 7, is the num_like from the like/add reply rather than a local
        // increment.
        assertEquals(" 赞(7)", text(a, R.id.content_zanBtn));
        toast(a.getString(R.string.click_zan_success));
        assertEquals("5", sent("like/add").get(0).get("aid"));

        click(a, R.id.content_favBtn);
        // The fav/add reply carries no count, so 6 is worked out on the screen side from the
        // loaded details.
        assertEquals(" 收藏(6)", text(a, R.id.content_favBtn));
        toast(a.getString(R.string.add_collection_success));
        assertEquals("5", sent("fav/add").get(0).get("aid"));

        // The inline share button shares directly, without going through the bottom dialog.
        click(a, R.id.content_share_wechat);
        toast("分享成功");
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.id_action_share, 0);
        idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ShareButtonDialog");
        // Sharing from the dialog must report success with the same toast as the inline button.
        d.getDialog().findViewById(R.id.share_wechat).performClick();
        toast("分享成功");
    }

    @Test
    public void pictureCounterAndCaptionFollowThePage() throws Exception {
        // Template for one image: the caption number and curr are both the 1-based index, and
        // total is 3.
        String img = "{\"img\":\"http://127.0.0.1:1/i.png\",\"des\":\"图%d\",\"curr\":%d,\"total\":3}";
        answers.put("archive/detail", detail(6, 2, "\"images\":[" + String.format(img, 1, 1) + ","
                + String.format(img, 2, 2) + "," + String.format(img, 3, 3) + "]"));
        PictureDetailsActivity a = start(PictureDetailsActivity.class, new Intent().putExtra("id", 6));
        idleUntil(() -> text(a, R.id.content_desc).equals("图1"));
        assertEquals("1/3", text(a, R.id.content_pager_num));
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        // Pages are visited backwards, 2 then 1 then 0, so counter and caption must follow every
        // change, not just advance.
        for (int i : new int[] {2, 1, 0}) {
            // false turns off smooth scrolling so the page change happens without animation before
            // idle().
            pager.setCurrentItem(i, false);
            idle();
            assertEquals((i + 1) + "/3", text(a, R.id.content_pager_num));
            assertEquals("图" + (i + 1), text(a, R.id.content_desc));
        }
    }

    @Test
    public void videoShowsTitleCountsAndPlaysItsUrlThenLikes() throws Exception {
        answers.put("archive/detail", detail(7, 3, "\"video\":\"http://127.0.0.1:1/v.mp4\""));
        answers.put("like/add", ok("{\"num_like\":9}"));
        VideoDetailsActivity a = start(VideoDetailsActivity.class,
                new Intent().putExtra("id", 7).putExtra("title", "视频七"));
        // The title comes from the intent extra and is checked before any load completes.
        assertEquals("视频七", text(a, R.id.pager_title));
        // The like count 8 appears only once the details have loaded, so it marks the load as
        // done.
        idleUntil(() -> text(a, R.id.ap_like_num).equals("8"));
        assertEquals("70", text(a, R.id.ap_zan_num));
        assertEquals("http://127.0.0.1:1/v.mp4", ((JCVideoPlayerStandard) a.findViewById(R.id.content_video)).url);
        click(a, R.id.layout_zan);
        // The video screen shows the loaded count plus one, 71, not the reply's num_like of 9.
        assertEquals("71", text(a, R.id.ap_zan_num));
        // The like request goes out asynchronously, so its arrival is awaited before its
        // parameters are read.
        awaitSent("like/add", 1);
        assertEquals("7", sent("like/add").get(0).get("aid"));
    }

    @Test
    public void aFailedLoadToastsOnEachDetailsScreenAndLeavesNothingToShare() throws Exception {
        for (Class<? extends Activity> c : Arrays.asList(ArticleDetailsActivity.class, PictureDetailsActivity.class,
                VideoDetailsActivity.class)) {
            Activity a = start(c, new Intent().putExtra("id", 8));
            // No archive/detail answer is set up in this test, so each screen's load fails.
            toast("加载失败啦,请重新加载~");
            Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
            // Screens whose toolbar menu is empty skip the share check.
            if (menu.size() > 0) {
                menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
                idle();
                // With no loaded details, tapping the first menu item must not open the share
                // dialog.
                assertNull(((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("ShareButtonDialog"));
            }
        }
    }
}
