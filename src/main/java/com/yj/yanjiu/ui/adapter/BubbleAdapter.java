/*
 * Binds each topic card with a cover, an avatar, a title, a nickname, a school, a two-line
 * category label and an optional moreLine row. The constructor registers more, buganxingqu and
 * moreLine as child views whose taps the base adapter reports to its child-click listener. It also
 * reads display metrics from the supplied context. In convert, the subject class picks the label's
 * background and text, and the item's isShow flag decides whether moreLine is displayed.
 */
package com.yj.yanjiu.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BubbleEntity;

import java.util.List;

public class BubbleAdapter extends BaseQuickAdapter<BubbleEntity.ListBean, BaseViewHolder> {

    /**
     * context must be non-null because its resources are read immediately.
     */
    public BubbleAdapter(int layoutResId, @Nullable List<BubbleEntity.ListBean> data, Context context) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.more);
        addChildClickViewIds(R.id.buganxingqu);
        addChildClickViewIds(R.id.moreLine);
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    DisplayMetrics displayMetrics;

    @Override
    protected void convert(BaseViewHolder helper, BubbleEntity.ListBean item) {


        //图片
        Glide.with(getContext())
                .load(item.getImgUrl())
                .error(R.drawable.box_default)
                .into((ImageView) helper.getView(R.id.cover));
        // Unlike the cover, the avatar shows box_default while loading as well as on failure.
        Glide.with(getContext())
                .load(item.getProfilePicture())
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) helper.getView(R.id.avatar));

        helper.setText(R.id.title, item.getName())
                .setText(R.id.nickname, item.getNickname())
                .setText(R.id.school, item.getSchoolName());


        // The four-character category names are split into two lines of two characters each. Three
        // categories share labelbg1, and the other three each get their own background. A value
        // matching no case leaves the label as a previous bind left it. A null value throws
        // NullPointerException, because a String switch calls hashCode.
        switch (item.getSubjectClass()) {
            case "学习提问":
                helper.setBackgroundResource(R.id.label, R.drawable.bubble_labelbg1)
                        .setText(R.id.label, "学习\n提问");
                break;
            case "考试考级":
                helper.setBackgroundResource(R.id.label, R.drawable.bubble_labelbg1)
                        .setText(R.id.label, "考试\n考级");
                break;
            case "交友互识":
                helper.setBackgroundResource(R.id.label, R.drawable.bubble_labelbg1)
                        .setText(R.id.label, "交友\n互识");
                break;
            case "吃喝玩乐":
                helper.setBackgroundResource(R.id.label, R.drawable.bubble_labelbg2)
                        .setText(R.id.label, "吃喝\n玩乐");
                break;
            case "工作创业":
                helper.setBackgroundResource(R.id.label, R.drawable.bubble_labelbg3)
                        .setText(R.id.label, "工作\n创业");
                break;
            case "研鸠集结":
                helper.setBackgroundResource(R.id.label, R.drawable.bubble_labelbg4)
                        .setText(R.id.label, "研鸠\n集结");
                break;
        }

        // Both branches are needed because rows are recycled. setGone with true removes the line
        // from layout, and setVisible with true shows it again.
        if (item.isShow()) {
            helper.setVisible(R.id.moreLine, true);
        } else {
            helper.setGone(R.id.moreLine, true);
        }


    }

    /**
     * Defers to the base adapter, so all data rows share the constructor's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
