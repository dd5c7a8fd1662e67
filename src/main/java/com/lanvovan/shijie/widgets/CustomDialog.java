/*
 * Builds two AlertDialogs that edit a TextView in place: a single-line text input and a two-option
 * gender choice. Neither returns a value; the chosen text is written straight into target when the
 * user confirms or picks, and cancelling leaves target unchanged.
 */
package com.lanvovan.shijie.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 个人详情里的编辑对话框.
 */
public class CustomDialog {

    /**
     * Order matters: index 0 or 1 is both the preselected item and the which value passed back on
     * a pick.
     */
    private static final String[] GENDERS = {"男", "女"};

    /**
     * 单行输入框: 输入不为空时写入 target. inputType 是 InputType 的值.
     */
    public static void signleEditDialog(Context context, String title, String message, String hint,
                                        final TextView target, int inputType) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = editText.getText().toString().trim();
                    // Input that is empty after trim, e.g. three spaces, is ignored so the
                    // existing text stays.
                    if (!TextUtils.isEmpty(text)) {
                        target.setText(text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 性别单选: 选中的 "男" 或 "女" 写入 target.
     */
    public static void checkBoxDialog(Context context, String title, final TextView target) {
        // Any text other than the second entry, including empty, preselects the first one.
        int checked = GENDERS[1].equals(target.getText().toString()) ? 1 : 0;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(GENDERS, checked, (dialog, which) -> {
                    target.setText(GENDERS[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
