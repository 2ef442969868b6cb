/*
 * Binds docking entries to list rows: each row shows the box code in the name view, and the
 * entry's status string picks the status text, the status color and which of the detail and
 * docking views is visible. The docking, detail and name views are registered as clickable
 * children, so the hosting screen receives their taps through the adapter's item-child click
 * listener and tells them apart by view id. Rows are recycled, so every status branch sets the
 * visibility of both the detail and docking views again instead of relying on what the previous
 * row left behind.
 */
package com.yj.yanjiu.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.WantDockingEntity;

import java.util.List;

public class DockingAdapter extends BaseQuickAdapter<WantDockingEntity.ListBean, BaseViewHolder> {

    private int type;

    /**
     * The layout id is inflated for each row. The three registered child ids are the only views in
     * the row that raise item-child click callbacks.
     */
    public DockingAdapter(int layoutResId, @Nullable List<WantDockingEntity.ListBean> data,int type) {
        super(layoutResId, data);
        this.type = type;
        addChildClickViewIds(R.id.docking);
        addChildClickViewIds(R.id.detail);
        addChildClickViewIds(R.id.name);

    }

    @Override
    protected void convert(BaseViewHolder holder,WantDockingEntity.ListBean item) {
        holder.setText(R.id.name,item.getBox().getBoxCode());
        switch (item.getStatus()){
            // The docking view stays visible and is relabelled as a reminder action while the
            // entry waits on the other side.
            case "INTEGRATION":
                holder.setVisible(R.id.detail,false);
                holder.setText(R.id.status, "等待对方对接");
                holder.setVisible(R.id.docking,true);
                holder.setTextColor(R.id.status,getContext().getResources().getColor(R.color.hirestatus6));
                holder.setText(R.id.docking,"催单");
                holder.setTextColor(R.id.docking,getContext().getResources().getColor(R.color.colorPrimary));
                break;
            case "PAID":
                holder.setVisible(R.id.detail,false);
                holder.setText(R.id.status, "宝盒制作中");
                holder.setVisible(R.id.docking,true);
                holder.setTextColor(R.id.status,getContext().getResources().getColor(R.color.hirestatus5));
                holder.setText(R.id.docking,"我要对接");
                holder.setTextColor(R.id.docking,getContext().getResources().getColor(R.color.colorPrimary));
                break;
            // This is the only branch that shows the detail view, so a completed entry offers the
            // detail link instead of the docking action.
            case "PASSED":
                holder.setVisible(R.id.detail,true);
                holder.setText(R.id.status, "已完成对接");
                holder.setVisible(R.id.docking,false);
                holder.setText(R.id.detail,"查看宝盒详情");
                holder.setTextColor(R.id.status,getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.docking,getContext().getResources().getColor(R.color.colorPrimary));
                break;
            case "UNPASSED":
                holder.setVisible(R.id.detail,false);
                holder.setText(R.id.status, "验收未通过");
                holder.setVisible(R.id.docking,true);
                holder.setText(R.id.docking,"申诉");
                holder.setTextColor(R.id.status,getContext().getResources().getColor(R.color.hirestatus4));
                holder.setTextColor(R.id.docking,getContext().getResources().getColor(R.color.colorPrimary));
                break;
            // Both action views are hidden, so only the status label shows that an appeal was
            // already filed.
            case "APPEAL":
                holder.setVisible(R.id.detail,false);
                holder.setText(R.id.status, "您已申诉");
                holder.setVisible(R.id.docking,false);
                holder.setText(R.id.docking,"申诉");
                holder.setTextColor(R.id.status,getContext().getResources().getColor(R.color.text999));
                holder.setTextColor(R.id.docking,getContext().getResources().getColor(R.color.text999));
                break;
            // Reached for any unrecognised status: both actions are hidden and the detail text is
            // cleared, so text from a recycled row does not linger.
            default:
                holder.setVisible(R.id.detail,false);
                holder.setVisible(R.id.docking,false);
                holder.setText(R.id.detail,"");
                holder.setText(R.id.status, "不可对接");
                holder.setTextColor(R.id.status,getContext().getResources().getColor(R.color.text999));
                break;
        }
    }
}
