/*
 * Renders finished docking entries: the name view shows the box code, and a status label is chosen
 * from the status string. Every status except "UNPASSED" shows the first 11 characters of the
 * updated time in the detail view. After the switch, the detail and status colors are always reset
 * to the text999 color, which replaces the status color set in the UNPASSED branch. The docking
 * and name views are registered for child clicks.
 */
package com.yj.yanjiu.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.DockingListEntity;

import java.util.List;

public class DockingFinishAdapter extends BaseQuickAdapter<DockingListEntity.ListBean, BaseViewHolder> {

    private int type;

    public DockingFinishAdapter(int layoutResId, @Nullable List<DockingListEntity.ListBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
        addChildClickViewIds(R.id.docking);
        addChildClickViewIds(R.id.name);
    }

    @Override
    protected void convert(BaseViewHolder holder, DockingListEntity.ListBean item) {
        holder.setText(R.id.name, item.getBox().getBoxCode());
        switch (item.getStatus()) {
            // This is the only branch that shows the docking view, as the appeal action. The
            // detail view is hidden here, so the updated time is not read.
            case "UNPASSED":
                holder.setVisible(R.id.detail, false);
                holder.setText(R.id.status, "验收未通过");
                holder.setVisible(R.id.docking, true);
                holder.setText(R.id.docking, "申诉");
                holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.hirestatus4));
                holder.setTextColor(R.id.docking, getContext().getResources().getColor(R.color.colorPrimary));
                break;
            case "APPEAL":
                holder.setVisible(R.id.detail, true);
                holder.setText(R.id.status, "您已申诉");
                holder.setVisible(R.id.docking, false);
                holder.setText(R.id.detail, item.getUpdatedTime().substring(0, 11));
                holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.text999));
                break;
            case "PASSED":
                holder.setText(R.id.status, "验收通过");
                holder.setVisible(R.id.detail, true);
                holder.setVisible(R.id.docking, false);
                holder.setText(R.id.detail, item.getUpdatedTime().substring(0, 11));
                break;
            // Any status not matched above is shown as a completed docking, with its update time.
            default:
                holder.setVisible(R.id.detail, true);
                holder.setVisible(R.id.docking, false);
                holder.setText(R.id.detail, item.getUpdatedTime().substring(0, 11));
                holder.setText(R.id.status, "已完成对接");
                break;
        }
        // These two calls run for every status after the switch, so they override any status color
        // set inside it.
        holder.setTextColor(R.id.detail, getContext().getResources().getColor(R.color.text999));
        holder.setTextColor(R.id.status, getContext().getResources().getColor(R.color.text999));
    }

}
