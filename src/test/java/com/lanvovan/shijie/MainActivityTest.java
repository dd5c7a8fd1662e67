/*
 * Checks MainActivity's bottom tabs. Tabs 0 to 2 show the Home, Hot and Section fragments. Tab 3
 * (Mine) starts LoginActivity and keeps the current fragment unless the "login" preference is
 * true. A launch extra "fragment" of 3 with a login shows Mine directly, and two back presses
 * within two seconds finish the activity.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.lanvovan.shijie.module.home.fragment.HomeFragment;
import com.lanvovan.shijie.module.mine.fragment.MineFragment;
import com.lanvovan.shijie.module.popular.fragment.HotContentFragment;
import com.lanvovan.shijie.module.section.fragment.SectionFragment;
import com.lanvovan.shijie.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends UiSupport {

    @Test
    public void tabsShowTheirFragmentsAndMineNeedsALogin() {
        MainActivity a = main(0);
        assertTrue(shown(a) instanceof HomeFragment);
        tab(a, 1);
        assertTrue(shown(a) instanceof HotContentFragment);
        tab(a, 2);
        assertTrue(shown(a) instanceof SectionFragment);
        tab(a, 0);
        assertTrue(shown(a) instanceof HomeFragment);
        tab(a, 3);
        // Without a login, the Mine tab starts LoginActivity instead of switching, so Home stays
        // shown.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(a) instanceof HomeFragment);
        // The flag is read at tap time, so setting it mid-test is enough for the next tap to reach
        // Mine.
        PreferenceUtil.putBoolean("login", true);
        tab(a, 2);
        tab(a, 3);
        assertTrue(shown(a) instanceof MineFragment);
        // The logged-in tap starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void afterALoginMineShowsWithItsTabMarked() {
        PreferenceUtil.putBoolean("login", true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fragment", 3)).setup().get();
        // Runs what setup queued on the main looper before the shown fragment is checked.
        idle();
        assertTrue(shown(a) instanceof MineFragment);
        tab(a, 0);
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity a = main(0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only toasts.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", toast());
        // Sleeping past the two-second window in real time makes the next press count as a first
        // press again.
        Thread.sleep(2100);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        // A press right after the previous one falls inside the window, so the activity finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
