/*
 * Lays out child views left to right in rows, starting a new row when the next child would pass
 * the available width, with the same gap between tags in a row and between rows. addTag builds
 * each tag as a padded TextView on a rounded grey background, and its click passes the tag text to
 * the listener set with setOnTagListener. onMeasure and onLayout apply the same row-breaking test,
 * so the rows counted while measuring are the rows placed in layout, as long as the laid-out width
 * is at least the widest measured row.
 */
package com.yj.yanjiu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tags (TextViews) laid out left to right, wrapping to a new row when the next one does not fit.
 * A tap on a tag hands its text to the OnTagListener.
 */
public class TagGroup extends ViewGroup {

    /**
     * Gap in pixels, used both between tags in a row and between rows; 8dp converted once in the
     * constructor.
     */
    private final int spacing;
    private OnTagListener onTagListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp2px(8);
    }

    public void setOnTagListener(OnTagListener onTagListener) {
        this.onTagListener = onTagListener;
    }

    public void addTag(final String tag) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#666666"));
        view.setPadding(dp2px(12), dp2px(4), dp2px(12), dp2px(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(dp2px(14));
        view.setBackground(background);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after tags are
                // added; with none set, the click is ignored.
                if (onTagListener != null) {
                    onTagListener.onTagClick(tag);
                }
            }
        });
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit the cap is Integer.MAX_VALUE, so every tag stays in the first row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The rowWidth > 0 check puts a tag wider than the limit alone in its row instead of
            // leaving an empty row behind. For example, with limit 300, spacing 24 and widths 120,
            // 120, 120, the row grows to 120, then 264, and then 408 > 300 wraps the third tag.
            if (rowWidth > 0 && rowWidth + spacing + childWidth > maxWidth) {
                height += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // Adds the last row, which the loop never closes; with no children the height stays 0 and
        // only the padding is measured.
        height += rowHeight;

        // resolveSize lets an exact width or height win; under AT_MOST the group takes its widest
        // row, capped at the parent's limit.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the previous tag's trailing spacing, so this test equals the
            // measure test rowWidth + spacing + childWidth > available width.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    private int dp2px(float dp) {
        // Truncates rather than rounds; for example, 8dp at density 2.75 gives 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnTagListener {
        void onTagClick(String tag);
    }
}
