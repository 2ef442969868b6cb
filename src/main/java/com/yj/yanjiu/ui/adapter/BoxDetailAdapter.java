/*
 * Fills each box row with a title, author nickname, school, two box counts and a cover image. The
 * base adapter calls convert for each bound row with a recycled holder and the item at that
 * position. Every view in the row is set on each call, so nothing from the previous item stays on
 * a reused row. The cover loads asynchronously through Glide.
 */
package com.yj.yanjiu.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BoxDetailListEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class BoxDetailAdapter extends BaseQuickAdapter<BoxDetailListEntity.ListBean, BaseViewHolder> {

    public BoxDetailAdapter(int layoutResId, @Nullable List<BoxDetailListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxDetailListEntity.ListBean item) {

        //盒子个数
        MoneyTextView box1Tv = helper.getView(R.id.box1Tv);
        MoneyTextView box2Tv = helper.getView(R.id.box2Tv);

        // The count goes in front of the suffix, so a count of 3 gives "3个实验宝盒". MoneyTextView
        // receives the whole string.
        box1Tv.setMoneyText(item.getExperimentBoxCount() + "个实验宝盒");
        box2Tv.setMoneyText(item.getTestBoxCount() + "个检测宝盒");
        helper.setText(R.id.title, item.getBoxName());
        helper.setText(R.id.author, item.getNickname());
        helper.setText(R.id.university, item.getSchoolName());

        //图片
        ImageView imageView = helper.getView(R.id.cover);
        // Built per bind, so no options object is shared between rows.
        RequestOptions options = new RequestOptions();
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap.
        options.transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)));

        // The load is tied to the adapter's context. box_default shows while the image loads and
        // replaces a failed or null URL, so a broken link still leaves a default cover.
        Glide.with(getContext())
                .load(item.getBoxImage())
                .centerCrop()
                .apply(options)
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into(imageView);
    }

}
