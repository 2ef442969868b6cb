/*
 * Binds each hire record to a row showing the box cover, box name, a status line and three action
 * buttons. The record's status string picks the status text and whether the refuse, offer and
 * accept buttons are drawn in the clickable or greyed style. For a CALLING record, the newest hire
 * log entry decides both the quoted amount and that style. A second switch on the box type picks
 * the label icon, and taps on the three buttons reach the host through child click ids registered
 * in the constructor.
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
import com.yj.yanjiu.entity.MyBoxHireEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MyBoxHireAdapter extends BaseQuickAdapter<MyBoxHireEntity.ListBean, BaseViewHolder> {

    public MyBoxHireAdapter(int layoutResId, List<MyBoxHireEntity.ListBean> data) {
        super(layoutResId, data);
        // Registering these ids lets the base adapter send taps on refuse, offer and accept to a
        // child click listener set by the host. The binding below only changes the buttons'
        // background and text colour; it never disables them.
        addChildClickViewIds(R.id.refuse);
        addChildClickViewIds(R.id.offer);
        addChildClickViewIds(R.id.accept);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyBoxHireEntity.ListBean item) {
        // The image and name come from the nested box object, so each record needs a non-null box.
        // Corners are rounded by 4dp in pixels, and box_default covers loading and failure.
        Glide.with(getContext())
                .load(item.getBox().getBoxImage())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.cover));

        holder.setText(R.id.title, item.getBox().getBoxName());

        // Switching on a String requires a non-null status. Each branch sets the status text, and
        // all but the CALLING branch with a null log list restyle all three buttons. Because rows
        // are recycled, a view that is not restyled keeps the previous record's look.
        switch (item.getStatus()) {
            case "APPROVED":
                holder.setText(R.id.status, "对⽅未托管佣⾦");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                break;
            case "CALLING":
                // When the log list is null, a CALLING record changes nothing in the row: no
                // status text and no button style are set.
                if (item.getBoxHireLogs() != null) {
                    // Only the newest log entry, at index size - 1, is read, so the list must hold
                    // at least one entry. If its type is ENTER_CALL, the status reads as the
                    // company's bid and the buttons turn clickable; any other type reads as the
                    // user's own bid.
                    if ("ENTER_CALL".equals(item.getBoxHireLogs().get(item.getBoxHireLogs().size() - 1).getType())) {
                        // The log content sits between the prefix and the 万 unit, so a content of
                        // "50" shows "当前企业叫价 50 万".
                        holder.setText(R.id.status, "当前企业叫价 " + item.getBoxHireLogs().get(item.getBoxHireLogs().size() - 1).getContent() + " 万");
                        // This is the only path that gives the buttons the clickable background
                        // and the primary text colour. Every other branch that styles them uses
                        // hire_unclick_button and text999.
                        holder.setBackgroundResource(R.id.refuse, R.drawable.hire_click_button);
                        holder.setBackgroundResource(R.id.offer, R.drawable.hire_click_button);
                        holder.setBackgroundResource(R.id.accept, R.drawable.hire_click_button);
                        holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.colorPrimary));
                        holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.colorPrimary));
                        holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.colorPrimary));
                        holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.hirestatus1));
                    } else {
                        // Same format with the user's prefix, for example "我已叫价 50 万", and the
                        // buttons take the greyed style with the hirestatus6 status colour.
                        holder.setText(R.id.status, "我已叫价 " + item.getBoxHireLogs().get(item.getBoxHireLogs().size() - 1).getContent() + " 万");

                        holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                        holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                        holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                        holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                        holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                        holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                        holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.hirestatus6));
                    }
                }


                break;
            // RECEIVED, REFUSED and PAID each also give the status text a colour resource.
            // APPROVED, PASSED, UNPASSED, CANCELED and the default branch set no status colour.
            case "RECEIVED":
                holder.setText(R.id.status, "对方未托管佣金");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.hirestatus4));
                break;
            case "REFUSED":
                holder.setText(R.id.status, "您已拒绝雇佣");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.hirestatus5));
                break;
            case "PAID":
                holder.setText(R.id.status, "对方已托管佣金");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.hirestatus5));
                break;
            // Here the text colours are set before the backgrounds. The order has no effect, since
            // the two calls touch different attributes.
            case "PASSED":
                holder.setText(R.id.status, "已完成对接");
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                break;
            case "UNPASSED":
                holder.setText(R.id.status, "验收未通过");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                break;

            case "CANCELED":
                holder.setText(R.id.status, "已取消雇佣");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                break;


            // Any status not listed above clears the status text and greys all three buttons.
            default:
                holder.setText(R.id.status, "");
                holder.setBackgroundResource(R.id.refuse, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.offer, R.drawable.hire_unclick_button);
                holder.setBackgroundResource(R.id.accept, R.drawable.hire_unclick_button);
                holder.setTextColor(R.id.refuse, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.offer, getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.accept, getContext().getResources().getColor(R.color.text999));
                break;
        }

        // The box type is matched against three names to pick the label icon, and it must be
        // non-null for the switch. Any other value sets no icon, so the label keeps whatever image
        // it already had.
        switch (item.getBox().getBoxType()) {
            case "实验宝盒":
                holder.setImageResource(R.id.label, R.drawable.icon_shiyan);
                break;
            case "理论宝盒":
                holder.setImageResource(R.id.label, R.drawable.icon_lilun);
                break;
            case "检测宝盒":
                holder.setImageResource(R.id.label, R.drawable.icon_jiance);
                break;
        }


    }
}
