/*
 * Binds group entries to rows with the name, member count, task name and a rounded logo. The type
 * passed to the constructor picks the join control for every row: type 1 shows join and hides
 * join2, and any other value shows join2 and hides join. Only join2 is registered for child
 * clicks, so the visible join control raises item-child callbacks only when type is not 1.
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
import com.yj.yanjiu.entity.GroupListEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupListEntity,BaseViewHolder> {

    private int type;

    public GroupAdapter(int layoutResId, @Nullable List<GroupListEntity> data,int type) {
        super(layoutResId, data);
        this.type = type;
        addChildClickViewIds(R.id.join2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupListEntity item) {
        // The member count is concatenated onto an empty string. This makes the String overload of
        // setText get used, rather than an int overload.
        baseViewHolder.setText(R.id.title,item.getName())
                .setText(R.id.member,""+item.getMemberCount())
                .setText(R.id.desc,item.getTaskName());
        // setGone with false makes a view visible, so with type 1 the join view shows and join2 is
        // removed from the layout.
        if(type == 1){
            baseViewHolder.setGone(R.id.join,false);
            baseViewHolder.setGone(R.id.join2,true);
        }else{
            baseViewHolder.setGone(R.id.join,true);
            baseViewHolder.setGone(R.id.join2,false);
        }
       Glide.with(getContext()).load(item.getLogo()).centerCrop().apply(new RequestOptions().transforms(
                new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)))).placeholder(R.drawable.box_default).
               error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.cover));
    }
}
