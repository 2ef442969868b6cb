/*
 * Binds mission groups to rows with name, member count, a tag shown when isHire() is true, and a
 * rounded logo cover.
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
import com.yj.yanjiu.entity.MissionGroupEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MissionGroupAdapter extends BaseQuickAdapter<MissionGroupEntity, BaseViewHolder> {

    public MissionGroupAdapter(int layoutResId, List<MissionGroupEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionGroupEntity item) {
        // setVisible hides the tag as INVISIBLE rather than GONE, so it keeps its space and the
        // row does not shift. The count is joined with an empty string so that the text overload
        // of setText is used.
        holder.setText(R.id.title, item.getName()).setText(R.id.member, item.getMemberCount() + "").setVisible(R.id.tag, item.isHire());
        Glide.with(getContext()).load(item.getLogo()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.cover));
    }
}
