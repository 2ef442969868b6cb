/*
 * Binds each followed box entry to a list row: the cover image is loaded with rounded corners,
 * then title, author and school are set, and two count labels show the experiment and test box
 * totals. The entry's box type then picks which of the two count labels stay visible in that row.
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
import com.yj.yanjiu.entity.MyFocusBoxEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MyBoxFocusAdapter extends BaseQuickAdapter<MyFocusBoxEntity.ListBean, BaseViewHolder> {

    public MyBoxFocusAdapter(int layoutResId, List<MyFocusBoxEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFocusBoxEntity.ListBean item) {

        // The cover is cropped to fill, its corners are rounded by 4dp converted to pixels, and
        // box_default shows while loading and when loading fails.
        Glide.with(getContext())
                .load(item.getBoxImage())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.cover));

        // The two count labels are fetched directly because they are set through MoneyTextView's
        // own setMoneyText rather than holder.setText.
        MoneyTextView box1Tv = holder.getView(R.id.box1Tv);
        MoneyTextView box2Tv = holder.getView(R.id.box2Tv);

        holder.setText(R.id.title, item.getBoxName())
                .setText(R.id.author, item.getNickname())
                .setText(R.id.university, item.getSchoolName());
        // Each count is joined to a unit suffix, so a count of 3 shows "3个实验宝盒".
        box1Tv.setMoneyText(item.getExperimentBoxCount() + "个实验宝盒");
        box2Tv.setMoneyText(item.getTestBoxCount() + "个检测宝盒");

        // Comparing from the literal side sends a null box type to the last branch instead of
        // throwing. Every branch sets both labels, so a recycled row keeps neither label state.
        if("实验宝盒".equals(item.getBoxType())){
            box1Tv.setVisibility(View.GONE);
            box2Tv.setVisibility(View.VISIBLE);
        } else if("检测宝盒".equals(item.getBoxType())){
            box1Tv.setVisibility(View.GONE);
            box2Tv.setVisibility(View.GONE);
        }else{
            box1Tv.setVisibility(View.VISIBLE);
            box2Tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Delegates unchanged, so every row uses the base adapter's view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
