package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the screen tests: start, tap, scroll, pull, read, toasts, and what was opened. */
abstract class UiSupport extends TestSupport {
    static final String ERR = "加载失败~(≧▽≦)~啦啦啦.", NONE = "没有数据~(≧▽≦)~啦啦啦.";

    /** Lets requests still on their way arrive, so none lands in the next test's list. */
    @After
    public void settle() throws Exception {
        for (int n = -1; n != requests.size(); Thread.sleep(150)) {
            n = requests.size();
        }
    }

    static String items(int from, int n, int type) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++) {
            s[i] = item(from + i, type, "T" + (from + i));
        }
        return String.join(",", s);
    }

    static MainActivity main(int tab) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        if (tab > 0) {
            tab(a, tab);
        }
        return a;
    }

    static void tab(MainActivity a, int i) {
        click(((ViewGroup) a.findViewById(R.id.bottom_navigation)).getChildAt(i));
    }

    static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** Taps the home tab's page i (文章, 图片, 视频) and returns its view. */
    static View page(MainActivity a, int i) {
        ViewGroup t = (ViewGroup) a.findViewById(R.id.sliding_tabs);
        click(((ViewGroup) t.getChildAt(0)).getChildAt(i));
        return shown(a).getChildFragmentManager().getFragments().get(i).getView();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the row under root showing text, taps it, and returns the screen it opened. */
    static Intent tap(Activity a, View root, String text) throws Exception {
        idleUntil(() -> findText(root, text) != null);
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent opened(Intent i, Class<?> c, int id) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getIntExtra("id", -1));
        return i;
    }

    /** Field key of the n-th (from 0) request to path, once sent. */
    static String field(String path, int n, String key) throws Exception {
        awaitSent(path, n + 1);
        return sent(path).get(n).get(key);
    }

    /** The insert notices ("start+count") that rv's adapter sends from now on. */
    static List<String> inserts(RecyclerView rv) {
        List<String> notices = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notices.add(start + "+" + count);
            }
        });
        return notices;
    }

    static void scrollEnd(RecyclerView rv) {
        rv.scrollBy(0, 100000);
        idle();
    }

    /** The pull to refresh: the layout's listener (its end-of-animation call never comes here). */
    static void pull(View v) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        idle();
    }

    /** root shows its empty view with text instead of its list. */
    static void empty(View root, int list, String text) throws Exception {
        idleUntil(() -> findText(root.findViewById(R.id.empty_layout), text) != null);
        assertEquals(View.GONE, root.findViewById(list).getVisibility());
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Class name of the next screen a started, or null. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits for a (new) toast with text t. */
    static void toast(String t) throws InterruptedException {
        idleUntil(() -> t.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** archive/detail's answer: an item plus its own fields. */
    static String detail(int id, int type, String extra) {
        return ok(item(id, type, "玉" + id).replaceFirst("}$", "," + extra + "}"));
    }
}
