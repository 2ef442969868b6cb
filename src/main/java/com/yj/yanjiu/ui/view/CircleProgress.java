/*
 * Draws a gray background ring, a gradient arc covering value / maxValue of the circle starting at
 * the top, and the unit text centred inside. Each setter stores its value and calls invalidate, so
 * onDraw recomputes the sizes and sweep from the current fields and view size.
 */
package com.yj.yanjiu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by value / maxValue, in the gradient colours, with the
 * unit text (e.g. "37%") in its middle.
 */
public class CircleProgress extends View {

    private float maxValue = 100f;
    private float value;
    private String unit = "";
    private int[] gradientColors = {Color.GRAY, Color.GRAY};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4 dp stroke is shared by the background ring and the arc, so the arc lies exactly over
        // the ring.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the stroked ring stays inside the view. For example, a
        // 100 px view with a 4 px stroke gets radius 46.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        // A view too small to fit the ring draws nothing, not even the text.
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // The fraction is capped at 1, so a value above maxValue draws a full ring, and a maxValue
        // of zero or less draws no arc. Example: value 37 with max 100 gives 133.2 degrees. A
        // negative value gives a negative sweep, which the check below skips.
        float sweep = maxValue > 0 ? 360f * Math.min(value / maxValue, 1f) : 0f;
        if (sweep > 0) {
            // The shader is rebuilt each draw so it follows the current centre and colours.
            // Rotating the canvas by -90 moves both the arc's start and the gradient's start from
            // the 3 o'clock position to the top.
            arcPaint.setShader(new SweepGradient(cx, cy, gradientColors, null));
            canvas.save();
            canvas.rotate(-90, cx, cy);
            canvas.drawArc(oval, 0, sweep, false, arcPaint);
            canvas.restore();
        }

        // The text size is half the radius. Since ascent is negative, subtracting the average of
        // descent and ascent puts the text's middle at cy.
        textPaint.setTextSize(radius / 2f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(unit, cx, baseline, textPaint);
    }
}
