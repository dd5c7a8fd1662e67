/*
 * Gives the Robolectric tests one MockWebServer, started once on the port taken from
 * ConstantsUtil.BASE_URL. It answers each request from answers, keyed by path without the leading
 * slash, and records it in requests. setUpSupport runs before every test: it clears both
 * collections and the session id, resets the Rx hooks and schedulers, and turns ButterKnife's
 * click debouncing back on, so nothing carries from one test to the next. ok, refused, item and
 * list build the JSON bodies put into answers, and sent reads back the form fields the app posted.
 * idleUntil and awaitSent step the main looper while the server answers on its own threads.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovan.shijie.utils.ConstantsUtil;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/**
 * What the Robolectric tests share: the server's answers from a MockWebServer on the base url's
 * port (what the app sent is kept per path), and waiting under the paused main looper.
 */
public abstract class TestSupport {

    /**
     * Static, so the server and its bound port outlive a single test and are reused.
     */
    private static MockWebServer server;
    /** path ("page/index") to the body answered (JSON, or bytes); a missing path answers 500. */
    protected static final Map<String, Object> answers = new ConcurrentHashMap<>();
    /**
     * Every request the dispatcher saw, in arrival order. Copy-on-write because the server's
     * threads add while tests iterate.
     */
    protected static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @org.junit.Before
    public void setUpSupport() throws Exception {
        answers.clear();
        requests.clear();
        // Clears any session id so a login in an earlier test doesn't ride along on this test's
        // requests.
        ConstantsUtil.SESSION_ID = "";
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        // Drops the cached Android main scheduler so it is looked up again for this test.
        AndroidSchedulers.reset();
        // ButterKnife's listener sets this static flag false on a click and posts a runnable to
        // set it back. Forcing it true means a flag left false by an earlier test can't swallow
        // this test's first click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Only the first test creates and starts the server; later tests reuse it, since the fixed
        // port can be bound only once.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    // "/page/index" becomes the key "page/index". A missing key answers 500, a
                    // byte[] goes out raw, and any other value is cast to String.
                    Object body = answers.get(request.getPath().substring(1));
                    return body == null ? new MockResponse().setResponseCode(500)
                            : body instanceof byte[] ? new MockResponse().setBody(new Buffer().write((byte[]) body))
                            : new MockResponse().setBody((String) body);
                }
            });
            int port = Integer.parseInt(ConstantsUtil.BASE_URL.replaceAll(".*:(\\d+)/.*", "$1"));
            server.start(port);
        }
    }

    /** The envelope of a successful answer around results (JSON). */
    protected static String ok(String results) {
        // results is inserted as is, so it must already be valid JSON; err_no 0 marks success.
        return "{\"err_no\":0,\"err_msg\":\"success\",\"results\":" + results + "}";
    }

    protected static String refused(int errNo, String msg) {
        // A failure envelope with null results. msg is inserted unescaped, so it must not contain
        // quotes or backslashes.
        return "{\"err_no\":" + errNo + ",\"err_msg\":\"" + msg + "\",\"results\":null}";
    }

    /** One archive item as the server lists it. */
    protected static String item(int id, int type, String title) {
        // The counts derive from id so rows differ: id 3 gives num_click 30, num_like 4 and
        // num_fav 3. The title is inserted unescaped.
        return "{\"id\":" + id + ",\"type\":" + type + ",\"title\":\"" + title + "\",\"thumb\":\"http://127.0.0.1:1/t.png\","
                + "\"num_click\":" + (id * 10) + ",\"num_like\":" + (id + 1) + ",\"num_fav\":" + id
                + ",\"tags\":[\"寿山\",\"玉雕\"],\"create_time\":\"2017-05-02 10:20\"}";
    }

    protected static String list(int total, String... items) {
        // total is independent of the items given, so list(30, ...) with ten rows tells the app
        // more pages exist. With no items, the list is [].
        return ok("{\"list\":[" + String.join(",", items) + "],\"pager\":{\"total\":" + total + "}}");
    }

    /** The form fields of the requests sent to path, oldest first. */
    protected static List<Map<String, String>> sent(String path) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (RecordedRequest request : requests) {
            // Matches the path exactly, so "search" doesn't also pick up "search/hotwords".
            if (request.getPath().equals("/" + path)) {
                Map<String, String> fields = new HashMap<>();
                // The body is cloned so reading it leaves the recorded buffer intact for later
                // calls.
                for (String pair : request.getBody().clone().readUtf8().split("&")) {
                    // The split is at the first '=' only, so values containing '=' stay whole. A
                    // pair without '=' maps to "", and an empty body gives one "" → "" entry.
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                out.add(fields);
            }
        }
        return out;
    }

    /** Runs the main looper, letting its clock and real time pass, until condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is five seconds of wall time, not looper time.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // Moves the looper clock 10 ms and runs what is due. The 10 ms sleep below then lets
            // server and I/O threads progress and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked before the deadline, so one already true returns after a
            // single step.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 5 s");
            }
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        // Runs only tasks due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the server got n requests to path. */
    protected static void awaitSent(String path, int n) throws Exception {
        // sent throws a checked exception, which BooleanSupplier can't, so it is rethrown
        // unchecked. Using >= lets extra requests pass too.
        idleUntil(() -> {
            try {
                return sent(path).size() >= n;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Runs what the app posted to the main looper at the moment the count was reached.
        idle();
    }

    /** The visible TextView under root whose text is text, or null. */
    protected static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so text under GONE or INVISIBLE parents is never
        // matched. The search is depth-first and returns the first match in child order.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
