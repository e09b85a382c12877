/*
 * Turns a SeekBar upright: width and height are swapped in measuring and sizing, and the canvas is
 * rotated before drawing. Touches set the progress from the vertical position.
 */
package com.fenberen.stylex.phonefree.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and touched upright: the bottom is 0 and the top is the maximum.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is laid out lying down, so width and height swap.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured lying down, then the result is swapped back so the bar stands upright.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // After the quarter turn the bar would lie above the view, so it is shifted back by the
        // height; the start of the bar ends up at the bottom.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    /**
     * Sets the progress and moves the thumb to it.
     */
    public void setProgressAndThumb(int progress) {
        setProgress(progress);
        // onSizeChanged is where SeekBar places the thumb, so calling it moves the thumb to the
        // new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Top is max and bottom is 0: with max 100 and height 200, a touch at y 50 gives
                // 100 - 25 = 75. setProgress clamps values from touches beyond the ends.
                setProgressAndThumb(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }
}
