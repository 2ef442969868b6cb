/*
 * Binds each box the user created to a row with cover, name, type and review status. The status
 * string first sets the status text, its colour and the visibility of the edit group, reason and
 * view controls. A second check then reworks every row whose status is not ONLINE, so the edit
 * group shows and the view control is hidden. Child click ids for edit, delete, reason and view
 * let the host handle those taps.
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
import com.yj.yanjiu.entity.MyBoxMakeEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MyBoxMakeAdapter extends BaseQuickAdapter<MyBoxMakeEntity.ListBean, BaseViewHolder> {

    public MyBoxMakeAdapter(int layoutResId, List<MyBoxMakeEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.edit);
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.reason);
        addChildClickViewIds(R.id.view);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBoxMakeEntity.ListBean item) {

        Glide.with(getContext())
                .load(item.getBoxImage())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.cover));

        holder.setText(R.id.title, item.getBoxName()).setText(R.id.type, item.getBoxType());

        // In this adapter library, setGone(id, true) removes a view from layout, while
        // setVisible(id, false) only makes it invisible and keeps its space. The branches mix the
        // two.
        switch (item.getStatus()) {
            case "CREATE":
                holder.setGone(R.id.editLayout, false);
                holder.setGone(R.id.reason, true);
                holder.setGone(R.id.view, true);
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_ing));
                holder.setText(R.id.status, "审核中");
                break;

            case "ONLINE":
                holder.setVisible(R.id.editLayout, false);
                holder.setGone(R.id.reason, true);
                holder.setVisible(R.id.view, true);
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_clear));
                holder.setText(R.id.status, "审核成功");

                break;
            // REFUSE and REJECT share one branch, so either one shows the reason control and the
            // rejected colour.
            case "REFUSE":
            case "REJECT":
                holder.setVisible(R.id.editLayout, false);
                holder.setGone(R.id.reason, false);
                holder.setVisible(R.id.view, true);
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_reject));
                holder.setText(R.id.status, "审核未通过");

                break;
        }

        // 未上线时显示编辑操作
        if(!item.getStatus().equals("ONLINE")){

            if(item.getStatus().equals("REJECT") || item.getStatus().equals("REFUSE")){
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_reject));
            } else {
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.box_make_ing));
            }
            holder.setVisible(R.id.editLayout, true);
            holder.setVisible(R.id.view, false);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
