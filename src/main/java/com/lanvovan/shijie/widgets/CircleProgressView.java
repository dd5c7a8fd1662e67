/*
 * A spinner that draws a 270-degree red arc centered in the view. spin() sets a flag and redraws;
 * while the flag is set, each onDraw advances the start angle by 10 degrees and schedules the next
 * frame, so the animation keeps itself going until stopSpinning() clears the flag. A stopped view
 * still draws the arc at its last angle.
 */
package com.lanvovan.shijie.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载进度圈: spin() 开始转动, stopSpinning() 停止.
 */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean isSpinning = false;
    private float mStartAngle = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setColor(0xFFD32F2F);
    }

    public void spin() {
        isSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        isSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the stroke width keeps the stroke's outer half inside the view, e.g. a
        // 100x60 view with stroke 8 gives a 52 px square.
        float size = Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth();
        mBounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(mBounds, mStartAngle, 270, false, mPaint);
        if (isSpinning) {
            mStartAngle = (mStartAngle + 10) % 360;
            // About 60 frames a second at 16 ms; with 10 degrees per frame one full turn takes 36
            // frames, roughly 0.6 s.
            postInvalidateDelayed(16);
        }
    }
}
