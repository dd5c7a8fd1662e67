/*
 * Starts SplashActivity against answers for client/run and data/area. It must store a non-empty
 * device id under "id" and post it as both deviceid and pushtoken. It must also write the areas to
 * json/area.json on external storage, then start MainActivity and finish. A second start keeps the
 * same id and posts client/run again with a screen field. It does not fetch data/area a second
 * time, since the file already exists.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.lanvovan.shijie.utils.PreferenceUtil;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends TestSupport {

    @Test
    public void storesDeviceIdOncePostsClientRunCachesAreasAndOpensMain() throws Exception {
        answers.put("client/run", ok("{}"));
        answers.put("data/area", ok("[{\"id\":1,\"name\":\"福建省\",\"citys\":[{\"id\":101,\"name\":\"福州市\"}]}]"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String id = PreferenceUtil.getString("id", "");
        assertFalse(id.isEmpty());

        // client/run is posted after setup returns, so this waits for the server to have it.
        awaitSent("client/run", 1);
        Map<String, String> run = sent("client/run").get(0);
        assertEquals(id, run.get("deviceid"));
        assertEquals(id, run.get("pushtoken"));
        File area = new File(Environment.getExternalStorageDirectory(), "json/area.json");
        // The file appears only after the area answer is handled, so it is waited for.
        idleUntil(area::exists);

        // peek doesn't consume the intent, so getNextStartedActivity below still returns it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // a second start keeps the id and does not fetch the cached areas again
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitSent("client/run", 2);
        assertEquals(id, PreferenceUtil.getString("id", ""));
        // Still one request: the cached file is read instead of being fetched again.
        assertEquals(1, sent("data/area").size());
        assertNotNull(sent("client/run").get(1).get("screen"));
    }
}
