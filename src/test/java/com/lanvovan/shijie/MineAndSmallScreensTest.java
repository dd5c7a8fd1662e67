/*
 * Covers the Mine tab and the small screens it leads to. With the login, session and username
 * preferences set, Mine shows the name and each entry starts its own screen. Sign-out then clears
 * the flag and the session, finishes and opens LoginActivity. FeedBackActivity's counter is
 * checked at the edges of 1 to 400, along with the URL each link screen's WebView loads and
 * AboutActivity's name and version line.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovan.shijie.module.entry.activity.CollectionActivity;
import com.lanvovan.shijie.module.entry.activity.MessageActivity;
import com.lanvovan.shijie.module.entry.activity.ViewHistoryActivity;
import com.lanvovan.shijie.module.mine.activity.AboutActivity;
import com.lanvovan.shijie.module.mine.activity.FeedBackActivity;
import com.lanvovan.shijie.module.mine.activity.GuoShiLinkActivity;
import com.lanvovan.shijie.module.mine.activity.ShiJieLinkActivity;
import com.lanvovan.shijie.module.mine.activity.UserDetailsActivity;
import com.lanvovan.shijie.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineAndSmallScreensTest extends UiSupport {

    @Test
    public void meTabShowsTheNameOpensEachEntryAndSignsOut() throws Exception {
        PreferenceUtil.putBoolean("login", true);
        PreferenceUtil.put("sessionid", "s1");
        PreferenceUtil.put("username", "石友");
        MainActivity m = start(MainActivity.class, new Intent().putExtra("fragment", 3));
        assertEquals("石友", text(m, R.id.user_name));
        // entries and screens are parallel arrays, so entry i must start screens[i]. Both the
        // avatar and settings go to UserDetailsActivity.
        int[] entries = {R.id.user_avatar_face, R.id.user_top_collection, R.id.user_top_view, R.id.user_top_message,
                R.id.guoshi_link, R.id.shijie_link, R.id.mine_feeaback, R.id.mine_about, R.id.mine_settings};
        Class<?>[] screens = {UserDetailsActivity.class, CollectionActivity.class, ViewHistoryActivity.class,
                MessageActivity.class, GuoShiLinkActivity.class, ShiJieLinkActivity.class, FeedBackActivity.class,
                AboutActivity.class, UserDetailsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(m, entries[i]);
            assertEquals(screens[i].getName(), next(m));
        }
        click(m, R.id.signout_btn);
        assertFalse(PreferenceUtil.getBoolean("login", true));
        // A default of "x" proves sessionid was stored as "" rather than just missing.
        assertEquals("", PreferenceUtil.getString("sessionid", "x"));
        assertTrue(m.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(m));
    }

    @Test
    public void feedbackCounterIsBlueOnlyWithin1To400() {
        FeedBackActivity a = start(FeedBackActivity.class, new Intent());
        EditText input = (EditText) a.findViewById(R.id.edittext);
        TextView number = (TextView) a.findViewById(R.id.number);
        for (int n : new int[] {1, 400, 401, 0}) {
            // new char[n] is n NUL chars, each replaced, giving n copies of 石; n = 0 gives "".
            input.setText(new String(new char[n]).replace('\0', '石'));
            assertEquals(n + "/1-400", number.getText().toString());
            // The counter shows n even outside the range; only the colour changes. 1 and 400 give
            // custom_blue, while 0 and 401 give colorAccent.
            int colour = n >= 1 && n <= 400 ? R.color.custom_blue : R.color.colorAccent;
            assertEquals(ContextCompat.getColor(a, colour), number.getCurrentTextColor());
        }
    }

    @Test
    public void linksLoadTheirSitesAndAboutShowsNameAndVersion() throws Exception {
        assertEquals("http://m.portal-one.example", loaded(GuoShiLinkActivity.class));
        assertEquals("http://www.portal-two.example", loaded(ShiJieLinkActivity.class));
        AboutActivity a = start(AboutActivity.class, new Intent());
        assertEquals("石界", text(a, R.id.about_app_name));
        // The version is read from the package manager, so the check follows whatever versionName
        // the build has.
        assertEquals("版本 " + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName, text(a, R.id.about_version));
    }

    /**
     * Starts c and returns the URL its webView last asked to load.
     */
    private static String loaded(Class<? extends Activity> c) {
        return shadowOf((WebView) start(c, new Intent()).findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
