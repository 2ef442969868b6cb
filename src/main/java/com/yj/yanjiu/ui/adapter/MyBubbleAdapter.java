/*
 * Binds each bubble entry to a row with its image, name and subjects. Its numeric state code sets
 * the review status text and colour, and decides which of the edit group, reason, view and delete
 * controls appear. Child click ids for edit, delete, reason and view let the host handle taps on
 * those controls.
 */
package com.yj.yanjiu.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MyBubbleEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MyBubbleAdapter extends BaseQuickAdapter<MyBubbleEntity.ListBean, BaseViewHolder> {

    public MyBubbleAdapter(int layoutResId, List<MyBubbleEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.edit);
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.reason);
        addChildClickViewIds(R.id.view);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBubbleEntity.ListBean item) {

        Glide.with(getContext())
                .load(item.getImgUrl())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.cover));

        // The subjects value fills the type slot of the row layout.
        holder.setText(R.id.title, item.getName()).setText(R.id.type, item.getSubjects());

        // Code 1 means approved and 0 means in review. Any other number, for example 2 or -1,
        // falls to the rejected branch.
        switch (item.getStateCode()) {
            case 1:
                // setVisible(id, false) makes a view invisible but keeps its space, while
                // setGone(id, true) removes it from layout.
                holder.setVisible(R.id.editLayout, false);
                holder.setGone(R.id.reason, true);
                holder.setVisible(R.id.view, true);
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_clear));
                holder.setText(R.id.status, "审核成功");
                break;

            case 0:
                holder.setGone(R.id.editLayout, false);
                holder.setGone(R.id.reason, true);
                holder.setGone(R.id.view, true);
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_ing));
                holder.setText(R.id.status, "审核中");
                break;
            // Only this branch sets the delete button explicitly. It also shows the reason control
            // and hides view while keeping its space.
            default:
                holder.setVisible(R.id.editLayout, true);
                holder.setVisible(R.id.reason, true);
                holder.setVisible(R.id.view, false);
                holder.setVisible(R.id.delete, true);
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_reject));
                holder.setText(R.id.status, "审核未通过");
                break;
        }


    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
