/*
 * Drives RegisterActivity. Before each test, a 12×5 PNG made with ImageIO is served as the captcha
 * and a fresh activity is built. The first test checks that the captcha decodes to a 12-pixel-wide
 * bitmap. It also checks that an SMS code is asked for only with a well-formed phone number,
 * together with the captcha text, and that the button then stops taking clicks. The second test
 * walks the local field checks in order, then two refusal codes and a successful registration that
 * stores the session and opens Mine.
 */
package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvovan.shijie.utils.PreferenceUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends UiSupport {
    /**
     * setUp replaces this before every test.
     */
    RegisterActivity a;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(12, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // A byte array answer goes out raw, as PNG bytes.
        answers.put("data/captcha", png.toByteArray());
        a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Expects the toast straight after the click, so it suits only checks made before any request.
     */
    void register(String msg) {
        click(a.findViewById(R.id.btn_register));
        assertEquals(msg, toast());
    }

    @Test
    public void captchaThenSmsCode() throws Exception {
        ImageView img = (ImageView) a.findViewById(R.id.im_photoCode);
        idleUntil(() -> img.getDrawable() != null);
        assertEquals(12, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        answers.put("data/verify", ok("{}"));
        // Ten digits starting with 2 are refused, whereas the eleven-digit number below is
        // accepted.
        type(R.id.et_phone, "2380000000");
        type(R.id.et_photoCode, "1234");
        click(a.findViewById(R.id.btn_msgCode));
        assertEquals("手机号的格式不正确", toast());
        type(R.id.et_phone, "13800000000");
        click(a.findViewById(R.id.btn_msgCode));
        assertEquals("13800000000", field("data/verify", 0, "mobile"));
        assertEquals("1234", sent("data/verify").get(0).get("captcha"));
        // After the verify request, the button stops being clickable, so a further click adds no
        // request and the count stays at 1.
        idleUntil(() -> !a.findViewById(R.id.btn_msgCode).isClickable());
        click(a.findViewById(R.id.btn_msgCode));
        assertEquals(1, sent("data/verify").size());
    }

    @Test
    public void fieldChecksAndServerCodes() throws Exception {
        // The checks run in a fixed order: SMS code, username, password, confirmation, then
        // equality. Each step fills one field so the next message shows.
        register("短信验证码为空");
        type(R.id.et_msgCode, "123456");
        register("用户名为空");
        type(R.id.et_username, "shi");
        register("密码为空");
        type(R.id.et_pwd, "secret");
        register("确认密码为空");
        // This differs from the password only in case, so the comparison is case-sensitive.
        type(R.id.et_re_pwd, "secreT");
        register("两次输入密码不一致");
        // None of the refused forms reached the server.
        assertEquals(0, sent("account/register").size());
        type(R.id.et_re_pwd, "secret");
        // Code 3007 gives a message naming an existing username.
        answers.put("account/register", refused(3007, "taken"));
        click(a.findViewById(R.id.btn_register));
        idleUntil(() -> "注册失败，用户名已经存在".equals(toast()));
        assertEquals("shi", sent("account/register").get(0).get("username"));
        answers.put("account/register", refused(3999, "odd"));
        click(a.findViewById(R.id.btn_register));
        // An unmapped code such as 3999 gives only the prefix, with nothing after the comma.
        idleUntil(() -> "注册失败，".equals(toast()));
        answers.put("account/register", ok("{\"sessionid\":\"s9\"}"));
        click(a.findViewById(R.id.btn_register));
        idleUntil(a::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals("s9", PreferenceUtil.getString("sessionid", ""));
        assertTrue(PreferenceUtil.getBoolean("login", false));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Success finishes the activity and opens MainActivity on fragment 3, the Mine tab.
        assertEquals(3, i.getIntExtra("fragment", 0));
    }
}
