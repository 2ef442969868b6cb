/*
 * Lists the boxes for a mission with title, author nickname, school name, two MoneyTextView count
 * lines and a rounded cover. The box type decides only which count lines show; rows here carry no
 * type icon.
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
import com.yj.yanjiu.entity.MissionBoxEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MissionBoxAdapter extends BaseQuickAdapter<MissionBoxEntity.ListBean, BaseViewHolder> {
    private String type = "";

    public MissionBoxAdapter(int layoutResId, List<MissionBoxEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionBoxEntity.ListBean item) {

        MoneyTextView box1View = holder.getView(R.id.box1Tv);
        MoneyTextView box2View = holder.getView(R.id.box2Tv);
        // 实验宝盒 keeps only the second line, 检测宝盒 hides both, and any other value shows both,
        // including null, since equals is called on the literal.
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


        // Text is set on both lines whatever their visibility, so a row recycled to another type
        // shows correct counts once a line becomes visible.
        box1View.setMoneyText(item.getExperimentBoxCount() + "个实验宝盒");
        box2View.setMoneyText(item.getTestBoxCount() + "个检测宝盒");

        holder.setText(R.id.title, item.getBoxName()).setText(R.id.author, item.getNickname()).setText(R.id.university, item.getSchoolName());
        Glide.with(getContext()).load(item.getBoxImage()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.cover));

    }
}
