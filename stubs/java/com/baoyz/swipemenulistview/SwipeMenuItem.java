// Stand-in for the SwipeMenuListView library (not served by any registry): only what this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;

/** One menu button: a title on a background (drawable or colour resource). */
public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int width;
    private String title;
    private int titleSize = 14;
    private int titleColor = 0xFFFFFFFF;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A drawable or colour resource id. */
    public void setBackground(int drawableOrColorRes) {
        background = drawableOrColorRes;
    }

    public int getBackground() {
        return background;
    }

    /** Width in px (0 = as wide as the title needs). */
    public void setWidth(int px) {
        width = px;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Text size in sp. */
    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
