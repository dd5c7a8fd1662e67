/*
 * Converts dp to pixels with the display density; adding 0.5 before the int cast rounds positive
 * values, e.g. 10.3 dp at density 3 gives 30.9 + 0.5 = 31.4, so 31 px.
 */
package com.lanvovan.shijie.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
