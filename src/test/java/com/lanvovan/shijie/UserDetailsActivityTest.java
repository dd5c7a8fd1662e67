package com.lanvovan.shijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lanvovan.shijie.module.mine.activity.UserDetailsActivity;
import com.lanvovan.shijie.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest extends UiSupport {

    private UserDetailsActivity a;

    @Before
    public void open() throws Exception {
        JsonUtils.saveToSDCard("area.json", "{\"results\":[{\"id\":1,\"name\":\"福建省\",\"citys\":[{\"id\":101,\"name\":\"福州市\"},"
                + "{\"id\":102,\"name\":\"厦门市\"}]},{\"id\":2,\"name\":\"浙江省\",\"citys\":[{\"id\":201,\"name\":\"杭州市\"}]}]}");
        answers.put("account/detail", ok("{\"realname\":\"张三\",\"gender\":1,\"birthday\":\"1980-01-02\",\"mobile\":\"13800000000\","
                + "\"email\":\"z@s.cn\",\"prov\":1,\"city\":102,\"prov_name\":\"福建省\",\"city_name\":\"厦门市\"}"));
        a = start(UserDetailsActivity.class, new Intent());
        idleUntil(() -> text(a, R.id.item_username).equals("张三"));
    }

    @Test
    public void showsTheProfileAndSavesPickedAreaGenderAndBirthday() throws Exception {
        assertEquals("男", text(a, R.id.item_gender));
        assertEquals("1980-01-02", text(a, R.id.item_birth));
        assertEquals("13800000000", text(a, R.id.item_mobile));
        assertEquals("z@s.cn", text(a, R.id.item_email));
        assertEquals("福建省-厦门市", text(a, R.id.item_location));

        click(a, R.id.layout_location);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker, NumberPicker.class, columns);
        columns.get(0).setValue(1);
        columns.get(1).setValue(0);
        findText(picker, "确定").performClick();
        assertEquals("浙江省-杭州市", text(a, R.id.item_location));

        click(a, R.id.layout_gender);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(a, R.id.item_gender));

        click(a, R.id.layout_birth);
        a.onDateSet(null, 1990, 2, 5);
        assertEquals("1990-03-05", text(a, R.id.item_birth));

        click(a, R.id.layout_name);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> edits = new ArrayList<>();
        collect(name.getWindow().getDecorView(), EditText.class, edits);
        edits.get(0).setText("李四");
        click(name.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("李四", text(a, R.id.item_username));

        answers.put("account/modify", ok("{}"));
        click(a, R.id.submit_btn);
        awaitSent("account/modify", 1);
        Map<String, String> m = sent("account/modify").get(0);
        assertEquals("2", m.get("gender"));
        assertEquals("1990-03-05", m.get("birthday"));
        assertEquals("2", m.get("prov"));
        assertEquals("201", m.get("city"));
        assertEquals("李四", m.get("realname"));
        assertEquals("z@s.cn", m.get("email"));
        toast("修改个人信息成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void birthdayRuleNothingToSaveAndARefusedSave() throws Exception {
        click(a, R.id.submit_btn);
        toast("没有新的修改需要保存");
        assertTrue(sent("account/modify").isEmpty());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        click(a, R.id.layout_birth);
        a.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        toast("不是合法的日期");
        assertEquals("1980-01-02", text(a, R.id.item_birth));
        day.add(Calendar.DAY_OF_MONTH, -1);
        a.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(String.format("%tF", day), text(a, R.id.item_birth));

        answers.put("account/modify", refused(3011, "城市不在该省"));
        click(a, R.id.submit_btn);
        toast("城市不在该省");
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutTheLoadedProfileNothingIsSent() throws Exception {
        answers.remove("account/detail");
        UserDetailsActivity b = start(UserDetailsActivity.class, new Intent());
        toast("获取个人详情失败");
        click(b, R.id.layout_gender);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(b, R.id.submit_btn);
        toast("获取个人详情失败");
        assertTrue(sent("account/modify").isEmpty());
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
