/*
 * Binds messages to rows with title, content, send date, a read marker and a colored type label. A
 * status of 0 shows the read view and any other status hides it. The message type number picks
 * both the label's background drawable and its text.
 */
package com.yj.yanjiu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MsgEntitiy;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgEntitiy.ListBean, BaseViewHolder> {

    public MsgAdapter(int layoutResId, List<MsgEntitiy.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgEntitiy.ListBean item) {
        // substring(0, 10) keeps the first ten characters of the send time, so a 19-character
        // timestamp shows only its leading ten. A shorter value throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        holder.setText(R.id.title, item.getMsgTitle()).setText(R.id.content, item.getMsgContent()).setText(R.id.date, item.getSendTime().substring(0, 10));
        if (item.getStatus() == 0) {
            holder.setGone(R.id.read, false);
        } else {
            holder.setGone(R.id.read, true);
        }
        // Types 1 to 8 and 15 each get their own drawable and label; for example, 3 gives
        // msg_type3 with 任务. Any other number leaves the label as it was last bound.
        switch (item.getMsgType()) {
            case 1:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type1);
                holder.setText(R.id.label, "注册");
                break;
            case 2:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type2);
                holder.setText(R.id.label, "宝盒");
                break;
            case 3:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type3);
                holder.setText(R.id.label, "任务");
                break;
            case 4:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type4);
                holder.setText(R.id.label, "对接");
                break;
            case 5:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type5);
                holder.setText(R.id.label, "雇佣");
                break;
            case 6:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type6);
                holder.setText(R.id.label, "兵团");
                break;
            case 7:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type7);
                holder.setText(R.id.label, "认证");
                break;
            case 8:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type8);
                holder.setText(R.id.label, "泡泡");
                break;
            case 15:
                holder.setBackgroundResource(R.id.label, R.drawable.msg_type15);
                holder.setText(R.id.label, "好友");
                break;
        }


    }

    /**
     * Delegates to the base adapter unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
