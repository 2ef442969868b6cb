/*
 * Lays out a flowing group of text labels that wrap to a new row when the next label would
 * overflow the width, each label optionally showing a delete icon. Labels are held in tagList,
 * which drives both measuring and layout, so they are positioned in list order rather than child
 * order. addLabel creates labels until limit is reached, then reuses the oldest label by moving it
 * to the end with new text. Clicks on a label's text or delete icon go to the registered
 * OnLabelListener with the trimmed text and the integer id stored in the view's tag.
 */
package com.yj.yanjiu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.yanjiu.R;

import java.util.ArrayList;
import java.util.List;

public class LabelGroup extends ViewGroup {

    /**
     * Order of labels for measure and layout; addLabel, setLimit and clearTags keep it in step
     * with the child views.
     */
    private List<LabelView> tagList;
    private Context context;

    //in px
    private int lineMargin;
    private int tagMargin;

    private OnLabelListener onLabelListener;
    /**
     * Maximum number of labels kept; once it is reached, adding a label recycles the oldest one
     * instead of growing the list.
     */
    private int limit = Integer.MAX_VALUE;
    /**
     * Each LabelView reads this when it is constructed, so disableDelete only affects labels
     * created after it is called.
     */
    private boolean delete = true;

    public LabelGroup(Context context) {
        this(context, null);
    }

    public LabelGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        tagList = new ArrayList<>();
        lineMargin = dp2px(8);
        tagMargin = dp2px(8);
    }

    public void disableDelete() {
        delete = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children must be measured before their measured sizes are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        int rowWidth = 0;// 每一行的宽

        int rowMaxHeight = 0;// 当前子view的高度

        int childCount = tagList.size();
        for (int i = 0; i < childCount; i++) {
            LabelView childView = tagList.get(i);
            int childWidth = childView.getMeasuredWidth();
            // Each row's height is taken from the latest child, not the tallest child in that row.
            rowMaxHeight = childView.getMeasuredHeight();
            // 累加至rowWidth,然后换行计算,因为每个view之间有空隙
            if (rowWidth + childWidth > width) {// 换行
                rowWidth = 0;
                height += rowMaxHeight + lineMargin;
            }
            rowWidth += childWidth + tagMargin;
        }

        // Adds the height of the final row; with no labels, height stays 0.
        height += rowMaxHeight;

        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rowMaxHeight = 0;// 当前子view的高度

        int cl = 0;// 子view的左标
        int ct = 0;// 子view的上标

        int childCount = tagList.size();
        for (int i = 0; i < childCount; i++) {
            LabelView childView = tagList.get(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            rowMaxHeight = childHeight;

            // 放不下当前view时换行
            if (cl + childWidth > (r - l)) {// 换行
                ct += rowMaxHeight + lineMargin;
                cl = 0;
            }

            // 当前view的左右标
            int right = cl + childWidth;

            childView.layout(cl, ct, right, ct + rowMaxHeight);

            // The next label starts after this label's right edge plus the gap.
            cl = tagMargin + right;
        }

    }

    public void clearTags() {
        removeAllViews();
        tagList.clear();
    }

    public void addLabel(String text) {
        // Recycling: the oldest label moves to the end of tagList and takes the new text; it stays
        // the same child view, and only its place in layout order changes.
        if (tagList.size() >= limit) {
            LabelView view = tagList.get(0);
            tagList.remove(0);
            view.setText(text);
            tagList.add(view);
        } else {
            LabelView view = new LabelView(context);
            view.setText(text);
            addView(view);
            tagList.add(view);
        }
        postInvalidate();
    }

    /**
     * Works like addLabel(text) but also stores id in the view's tag, which the click handlers
     * parse back into an int.
     */
    public void addLabel(String text, int id) {
        if (tagList.size() >= limit) {
            LabelView view = tagList.get(0);
            tagList.remove(0);
            view.setText(text);
            view.setTag(id);
            tagList.add(view);
        } else {
            LabelView view = new LabelView(context);
            view.setText(text);
            view.setTag(id);
            addView(view);
            tagList.add(view);
        }
        postInvalidate();
    }

    public void setLimit(int limit) {
        this.limit = limit;
        // Removes the newest labels from the end until the count fits the new limit.
        while (this.tagList.size() > limit) {
            removeView(tagList.remove(tagList.size() - 1));
        }
    }

    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnLabelListener(OnLabelListener onLabelListener) {
        this.onLabelListener = onLabelListener;
    }

    public interface OnLabelListener {
        void onLabelClick(String text, int id);

        void onLabelDelete(String text, int id );
    }

    /**
     * An inner class, so it can read the enclosing group's delete flag and listener.
     */
    public class LabelView extends FrameLayout {
        private TextView label;
        private ImageView delImg;

        public LabelView(Context context) {
            this(context, null);
        }

        public LabelView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            View view = LayoutInflater.from(context).inflate(R.layout.label_item, this, false);
            addView(view);
            label = view.findViewById(R.id.label);
            delImg = view.findViewById(R.id.delete);
            if (!delete) {
                delImg.setVisibility(GONE);
            }
            initView();
        }

        private void initView() {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelListener != null) {
                        // id 保存在 LabelView 的 tag 中
                        Object id = LabelView.this.getTag();
                        // Labels added without an id have no tag, so 0 is reported.
                        int tid = 0;
                        if(id != null) {
                            tid = Integer.parseInt(id.toString());
                        }
                        onLabelListener.onLabelClick(label.getText().toString().trim(), tid );
                    }
                }
            });
            delImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelListener != null) {
                        Object id = LabelView.this.getTag();
                        int tid = 0;
                        if(id != null) {
                            tid = Integer.parseInt(id.toString());
                        }
                        onLabelListener.onLabelDelete(label.getText().toString().trim(),tid );
                    }
                }
            });
        }

        void setText(String text) {
            label.setText(text);
        }
    }
}
