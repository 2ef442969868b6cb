/*
 * Binds each task entry to one card row by filling four MoneyTextView lines, a title and a cover
 * image, keeping nothing between rows. BaseQuickAdapter calls convert whenever a row is bound or
 * recycled, so every field of the row is set again each time.
 */
package com.yj.yanjiu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.StringUtils;

import java.util.List;

/**
 * Task cards: image, name, total budget, hire fee, box count and the number of companies in group
 * buys.
 */
public class RecommendAdapter extends BaseQuickAdapter<MissionEntity.ListBean, BaseViewHolder> {

    /**
     * The row layout passed here must contain cover, title, priceTv, hireTv, boxTv and companyTv,
     * since convert looks up each of them.
     */
    public RecommendAdapter(int layoutResId, List<MissionEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionEntity.ListBean item) {
        MoneyTextView priceView = holder.getView(R.id.priceTv);
        MoneyTextView hireView = holder.getView(R.id.hireTv);
        MoneyTextView boxView = holder.getView(R.id.boxTv);
        MoneyTextView companyView = holder.getView(R.id.companyTv);
        // The transforms list crops first and then rounds the corners of the cropped bitmap;
        // box_default stands in while loading and when the load fails.
        Glide.with(getContext()).load(item.getTaskImage()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.cover));
        holder.setText(R.id.title, item.getTaskName());
        priceView.setMoneyText(StringUtils.getPrice(item.getTotalFee()));
        hireView.setMoneyText(StringUtils.getPrice(item.getHireFee()));
        // Counts are joined to fixed suffixes, so a box count of 3 shows as 3个宝盒.
        boxView.setMoneyText(item.getBoxCount() + "个宝盒");
        companyView.setMoneyText(item.getGroupBuyCount() + "家企业参与拼团");
    }
}
