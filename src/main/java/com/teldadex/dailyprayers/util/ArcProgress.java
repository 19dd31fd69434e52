/*
 * Draws a ring with an opening at the bottom. The full unfinished track is painted first, then the
 * finished arc over it, whose sweep is progress/max of the track. The progress number and the
 * bottom text go inside. Each setter only stores its value and calls invalidate, so the change
 * appears on the next onDraw. onDraw recomputes every size from the current width and height, so
 * the ring always fits the shorter side and stays centred.
 */
package com.teldadex.dailyprayers.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc whose finished part is progress over max, with the progress number inside and a
 * bottom text under it. Progress past the max wraps around (progress % max).
 */
public class ArcProgress extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock. The track starts at lower left and ends at 405
     * degrees, which is 45, lower right, leaving a 90-degree opening at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int finishedStrokeColor = 0xffffffff;
    private int unfinishedStrokeColor = 0xff888888;
    private int progress = 0;
    private int max = 100;
    private String bottomText = "";

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Only values above max wrap: with max 33, 34 becomes 1 while 33 stays 33 and shows a full
        // ring. Int % 0 throws, so max must not be zero once progress exceeds it. A later setMax
        // does not rewrap the stored value.
        this.progress = progress > max ? progress % max : progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The bounds are inset by one stroke width so the round-capped stroke stays inside the
        // view. For 240 by 300 this gives stroke 20 and bounds from (20, 50) to (220, 250).
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcBounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(finishedStrokeColor);
        // Float arithmetic: progress 11 of max 33 gives 270 * 11 / 33 = 90 degrees.
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * progress / max, false, arcPaint);

        float centerX = getWidth() / 2f;
        textPaint.setTextSize(size / 4f);
        canvas.drawText(String.valueOf(progress), centerX, arcBounds.centerY() + size / 12f, textPaint);
        textPaint.setTextSize(size / 10f);
        // The bottom text's baseline sits on the arc bounds' bottom edge, inside the opening.
        canvas.drawText(bottomText, centerX, arcBounds.bottom, textPaint);
    }
}
