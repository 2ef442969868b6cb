/*
 * Shows a list of strings as tags, styled by row position rather than by content.
 */
package com.yj.yanjiu.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;

import java.util.List;

public class BubbleLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BubbleLabelAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.text, item);
        // Position picks the background: position 0 gets textlabelbg1 and position 4 gets
        // textlabelbg5. Positions 5 and above match no case and keep whatever background the
        // recycled view already had.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setBackgroundResource(R.id.text, R.drawable.bubble_textlabelbg1);
                break;
            case 1:
                helper.setBackgroundResource(R.id.text, R.drawable.bubble_textlabelbg2);
                break;
            case 2:
                helper.setBackgroundResource(R.id.text, R.drawable.bubble_textlabelbg3);
                break;
            case 3:
                helper.setBackgroundResource(R.id.text, R.drawable.bubble_textlabelbg4);
                break;
            case 4:
                helper.setBackgroundResource(R.id.text, R.drawable.bubble_textlabelbg5);
                break;

        }

    }

}
