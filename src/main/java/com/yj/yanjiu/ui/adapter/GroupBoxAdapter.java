/*
 * Lists the boxes attached to a group detail. Each row shows the box name, a rounded cover image
 * and two MoneyTextView counts, one for experiment boxes and one for test boxes. No child click
 * ids are registered, so rows respond only through the base adapter's item listeners.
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
import com.yj.yanjiu.entity.GroupDetailEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupBoxAdapter extends BaseQuickAdapter<GroupDetailEntity.BoxListBean,BaseViewHolder> {

    public GroupBoxAdapter(int layoutResId, @Nullable List<GroupDetailEntity.BoxListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupDetailEntity.BoxListBean item) {
        MoneyTextView experimentText =  holder.getView(R.id.box1);
        MoneyTextView testText =  holder.getView(R.id.box2);
        // Each count is turned into text by concatenation and followed by its fixed suffix. A
        // count of 3 becomes "3" directly followed by the experiment-box suffix.
        experimentText.setMoneyText(""+item.getExperimentBoxCount() +"个实验宝盒");
        testText.setMoneyText(""+item.getTestBoxCount() +"个检测宝盒");
        holder.setText(R.id.boxName,item.getBoxName());
        // The cover uses the same crop, 4 dp corners and box_default fallback as the other list
        // adapters.
        Glide.with(getContext()).load(item.getBoxImage()).centerCrop().apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)))).placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView)holder.getView(R.id.boxCover));
    }
}
