/*
 * Binds each ranking entry to a row with nickname, box count, avatar and rank number. The number
 * comes from the row's layout position, so the order of the data list decides each user's
 * displayed rank. The first three positions get their own badge backgrounds with white text.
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
import com.yj.yanjiu.entity.RankEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankEntity.ListBean, BaseViewHolder> {

    public RankAdapter(int layoutResId, List<RankEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankEntity.ListBean item) {

        MoneyTextView valueTv = holder.getView(R.id.valueTv);
        // The count is joined to a unit suffix and set through MoneyTextView's own setter, so a
        // count of 12 shows "12个宝盒".
        valueTv.setMoneyText(item.getBoxCount() + "个宝盒");
        holder.setText(R.id.username, item.getNickname());

          // Layout position is zero-based, so adding 1 gives the displayed rank: position 0 shows
          // "1". Appending "" turns the int into a String.
          holder.setText(R.id.no, (holder.getLayoutPosition() + 1) + "");
            switch (holder.getLayoutPosition()) {
                case 0:
                    holder.setBackgroundResource(R.id.no,R.drawable.account_rank_one);
                    holder.setTextColor(R.id.no,getContext().getResources().getColor(R.color.white));

                    break;
                case 1:
                    holder.setBackgroundResource(R.id.no,R.drawable.account_rank_two);
                    holder.setTextColor(R.id.no,getContext().getResources().getColor(R.color.white));

                    break;
                case 2:
                    holder.setBackgroundResource(R.id.no,R.drawable.account_rank_three);
                    holder.setTextColor(R.id.no,getContext().getResources().getColor(R.color.white));
                    break;
                // Every position from 3 on shares the plain badge and black_alpha text. Each
                // branch sets both background and colour, so a recycled row never keeps a
                // top-three style.
                default:
                    holder.setBackgroundResource(R.id.no,R.drawable.account_rank_no);
                    holder.setTextColor(R.id.no, getContext().getResources().getColor(R.color.black_alpha));

                    break;
            }

        // The avatar is cropped and rounded by 4dp in pixels, with box_default shown while loading
        // and on failure.
        Glide.with(getContext())
                .load(item.getProfilePicture())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.avatar));

    }
}
