/*
 * Adds a divider below rows of a RecyclerView, using the theme's listDivider drawable across the
 * list's padded width. getItemOffsets reserves the gap and onDraw paints into it. Both ask
 * hasDivider, so the reserved space and the drawn line agree row by row. When the theme has no
 * listDivider, no space is reserved and nothing is drawn.
 */
package com.yj.yanjiu.ui.recycleutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider under the rows of a vertical list. With drawLast false the last
 * row gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean drawLast;

    public DividerItemDecoration(Context context, boolean drawLast) {
        // Reads android:listDivider from the context's theme. divider is null when the theme sets
        // none, and both overrides check for that.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || !hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Only the bottom offset is used, equal to the drawable's intrinsic height. For
            // example, a 2 px divider leaves a 2 px gap under the row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin and translationY are added so the line sits under the row's
            // visible edge and follows it while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // Views with no adapter position get no divider. Example: with 5 items and drawLast false,
        // positions 0 to 3 get a divider and position 4 does not.
        return drawLast || position < state.getItemCount() - 1;
    }
}
