/*
 * Draws a pill-shaped on/off switch with a round thumb at the end that matches status. A tap goes
 * through performClick, which flips status, redraws, runs any click listener, then calls
 * openbutton or closebutton on the switch listener if one is set.
 */
package com.yj.yanjiu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yj.yanjiu.R;

/**
 * An on/off switch. A tap flips it and tells the listener (openbutton when turned on, closebutton
 * when turned off); setStatus only shows a state and tells nobody.
 */
public class SwitchButton extends View {

    private boolean status;
    private OnSwitchListener onSwitchListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Making the view clickable lets taps reach performClick, where the state is flipped.
        setClickable(true);
    }

    public void setStatus(boolean status) {
        this.status = status;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public boolean performClick() {
        status = !status;
        invalidate();
        // super.performClick runs before the switch listener, so a plain OnClickListener sees the
        // new status before openbutton or closebutton is called.
        boolean handled = super.performClick();
        if (onSwitchListener != null) {
            if (status) {
                onSwitchListener.openbutton();
            } else {
                onSwitchListener.closebutton();
            }
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // By default the switch is 48 by 28 dp. resolveSize keeps an exact size from the parent,
        // and shrinks to the parent's limit when that limit is smaller.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track's corner radius is half its height, which gives it round ends. Example: at h =
        // 28 the thumb is centred 14 from its end and has radius 14 - 2.8 = 11.2.
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(status ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float margin = h / 10f;
        float cx = status ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - margin, paint);
    }

    public interface OnSwitchListener {
        void openbutton();

        void closebutton();
    }
}
