/*
 * Shows selectable title chips whose look depends on each item's own selected flag and on the
 * adapter-wide click flag. setClick changes that flag and rebinds all rows. convert colours each
 * chip from both values.
 */
package com.yj.yanjiu.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleSelectBean;

import java.util.List;

public class BubbleSelectAdapter extends BaseQuickAdapter<BubbleSelectBean, BaseViewHolder> {

    /**
     * Public and defaults to true. Writing it directly does not refresh rows; only setClick does.
     */
    public boolean click = true;

    public BubbleSelectAdapter(int layoutResId, @Nullable List<BubbleSelectBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BubbleSelectBean item) {
        helper.setText(R.id.title, item.getTitle());

        // When enabled, a selected item gets bubble_select_s with white text, and an unselected
        // one gets bubble_select with text222.
        if (click) {
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.title, R.drawable.bubble_select_s);
                helper.setTextColor(R.id.title, getContext().getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundResource(R.id.title, R.drawable.bubble_select);
                helper.setTextColor(R.id.title, getContext().getResources().getColor(R.color.text222));
            }
        }else {
            // When disabled, every chip gets the unselected background and text999 text whatever
            // its isSelect value, so selections stay stored but are not shown.
            helper.setBackgroundResource(R.id.title, R.drawable.bubble_select);
            helper.setTextColor(R.id.title, getContext().getResources().getColor(R.color.text999));
        }
    }

    /**
     * Rebinding all rows makes every chip switch between its enabled and disabled look at once.
     */
    public void setClick(boolean click) {
        this.click = click;
        notifyDataSetChanged();
    }
}
