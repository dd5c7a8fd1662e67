/*
 * Feedback form screen. A text watcher recounts the entered text on every change and shows it as
 * "length/min-max". The counter turns blue when the length is inside the inclusive range 1 to 400,
 * and the accent colour otherwise. Tapping send shows a confirmation toast.
 */
package com.lanvovan.shijie.module.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.RxBaseActivity;

public class FeedBackActivity extends RxBaseActivity {
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.edittext)
    EditText feedback_text;

    /**
     * Never changed in this class, so the plain String length is always the count used.
     */
    private boolean chineseIsDoubleCount = false;

    /**
     * min and max form an inclusive range. For example, empty text shows "0/1-400" in the accent
     * colour, and "abc" shows "3/1-400" in blue.
     */
    private int min = 1;
    private int max = 400;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        addTextWatcher();
    }

    @Override
    public void initToolBar() {
        // The toolbar title is left empty so only the custom pager title text shows.
        mToolbar.setTitle("");
        mPagerTitle.setText("反馈");
        mToolbar.setNavigationIcon(R.mipmap.icon_shijie_back_black);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 设置默认的Home图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    private void addTextWatcher() {
        // The counter only updates when the text changes. Until the first edit, the number view
        // shows whatever the layout gave it.
        feedback_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNumberText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setNumberText() {
        int length = 0;
        if (chineseIsDoubleCount) {
            length = textCounter(feedback_text.getText().toString());
        } else {
            length = feedback_text.getText().toString().length();
        }
        number.setText(length + "/" + min + "-" + max);
        if (min <= length && length <= max) {
            number.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.custom_blue));
        } else {
            number.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        }
    }


    /**
     * Counts each char below 128 as one and any other as two, so "a你" gives 3. It counts per
     * UTF-16 char, so a character stored as a surrogate pair counts as 4.
     */
    private int textCounter(String s) {
        int counter = 0;
        char[] ch = s.toCharArray();
        for (char c : ch) {
            if (c < 128) {
                counter++;
            } else {
                counter = counter + 2;
            }
        }
        return counter;
    }

    @OnClick({R.id.send})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.send:
                // The entered text is not read here; the toast is the only effect of the tap.
                Toast.makeText(getApplicationContext(), "反馈提交成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
