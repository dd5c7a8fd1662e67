/*
 * A vertical, centered LinearLayout that builds its own two children in code, an image above a
 * line of text, with no XML layout. Callers fill it through setEmptyImage with a drawable resource
 * id and through setEmptyText; both children stay empty until set.
 */
package com.lanvovan.shijie.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空数据/加载失败时显示的视图: 一张图片和下面的一行文字.
 */
public class CustomEmptyView extends LinearLayout {

    private final ImageView mEmptyImg;
    private final TextView mEmptyText;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mEmptyImg = new ImageView(context);
        mEmptyText = new TextView(context);
        mEmptyText.setTextColor(Color.DKGRAY);
        mEmptyText.setGravity(Gravity.CENTER);
        addView(mEmptyImg);
        addView(mEmptyText);
    }

    public void setEmptyImage(int imgRes) {
        mEmptyImg.setImageResource(imgRes);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }
}
