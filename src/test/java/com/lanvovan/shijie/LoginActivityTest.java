/*
 * Drives LoginActivity through its form: fill builds a fresh activity, types both fields and taps
 * login. A good answer must post account and pass, store the session id and the login flag,
 * finish, and open MainActivity on fragment 3. Empty fields are refused locally with a toast and
 * send nothing. A refused answer and a 500 each toast their own message, leave the flag false and
 * keep the activity open.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanvovan.shijie.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends UiSupport {

    /**
     * Each call builds a new activity, and it returns that activity so a test can watch it finish.
     */
    static LoginActivity fill(String name, String pass) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(pass);
        click(a.findViewById(R.id.btn_login));
        return a;
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensMine() throws Exception {
        answers.put("account/login", ok("{\"sessionid\":\"s1\"}"));
        LoginActivity a = fill("shi", "secret");
        assertEquals("shi", field("account/login", 0, "account"));
        assertEquals("secret", sent("account/login").get(0).get("pass"));
        // The reply is handled on the main looper after the server answers, so the preferences are
        // read only once the activity finishes.
        idleUntil(a::isFinishing);
        assertEquals("s1", PreferenceUtil.getString("sessionid", ""));
        assertTrue(PreferenceUtil.getBoolean("login", false));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Fragment 3 is the Mine tab.
        assertEquals(3, i.getIntExtra("fragment", 0));
    }

    @Test
    public void emptyFieldsAreRefusedAndARefusalToasts() throws Exception {
        fill("", "x");
        assertEquals("用户名不能为空", toast());
        fill("shi", "");
        assertEquals("密码不能为空", toast());
        answers.put("account/login", refused(4002, "账号或密码错误"));
        LoginActivity a = fill("shi", "bad");
        idleUntil(() -> "登录失败，账号或密码错误".equals(toast()));
        // Only this third fill reached the server, because both empty-field attempts were stopped
        // before any request.
        assertEquals(1, sent("account/login").size());
        // Removing the answer turns the next login into a 500, which gives the generic retry
        // toast.
        answers.remove("account/login");
        fill("shi", "secret");
        idleUntil(() -> "登录失败，请稍后重试...".equals(toast()));
        assertFalse(PreferenceUtil.getBoolean("login", false));
        // `a` is the activity from the refused login, which must not have finished.
        assertFalse(a.isFinishing());
    }
}
