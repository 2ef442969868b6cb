/*
 * Binds box list entries: the name, a label icon chosen from the box type, two count lines in
 * MoneyTextView and a rounded cover. The type string decides both the icon and which count lines
 * are visible. Counts are written before visibility is settled, so hidden lines still hold current
 * text.
 */
package com.yj.yanjiu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.HeBoxEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class HeBoxAdapter extends BaseQuickAdapter<HeBoxEntity.ListBean, BaseViewHolder> {


    public HeBoxAdapter(int layoutResId, List<HeBoxEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HeBoxEntity.ListBean item) {

        MoneyTextView box1View = holder.getView(R.id.box1);
        MoneyTextView box2View = holder.getView(R.id.box2);
        box1View.setMoneyText(item.getExperimentBoxCount() + "个实验宝盒");
        box2View.setMoneyText(item.getTestBoxCount() + "个检测宝盒");
        holder.setText(R.id.name, item.getBoxName());
        // Only the three listed type strings set an icon; other values leave the label's image as
        // it already was. A null type throws NullPointerException here, because a switch on a
        // String dereferences it.
        switch (item.getBoxType()) {
            case "理论宝盒":
                holder.setImageResource(R.id.label, R.drawable.icon_lilun);
                break;
            case "实验宝盒":
                holder.setImageResource(R.id.label, R.drawable.icon_shiyan);
                break;
            case "检测宝盒":
                holder.setImageResource(R.id.label, R.drawable.icon_jiance);
                break;
        }

        // 实验宝盒 hides box1 and shows box2, 检测宝盒 hides both, and 理论宝盒 or any other value shows both.
        // Calling equals on the literal keeps this step null-tolerant, though the switch above
        // already needs a non-null type.
        if ("实验宝盒".equals(item.getBoxType())) {
            box1View.setVisibility(View.GONE);
            box2View.setVisibility(View.VISIBLE);
        } else if ("检测宝盒".equals(item.getBoxType())) {
            box1View.setVisibility(View.GONE);
            box2View.setVisibility(View.GONE);
        } else {
            box1View.setVisibility(View.VISIBLE);
            box2View.setVisibility(View.VISIBLE);
        }


        Glide.with(getContext()).load(item.getBoxImage()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.cover));


    }

}
