package com.selterel.tga.clean.view.roomtaskview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.R;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

/**
 * The tasks of one task tab: each row shows the task, its progress and its reward.
 */
public class RoomTaskAdapter extends HeaderFooterAdapter<UserTaskBean.MissionViewModelListBean> {

    private boolean fromLive;

    public RoomTaskAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_room_task, layoutManager);
    }

    /**
     * True when the list is shown outside the room's task panel (the newbie task screen).
     */
    public void setFromLive(boolean fromLive) {
        // Only stored here; isFromLive reads it.
        this.fromLive = fromLive;
    }

    public boolean isFromLive() {
        return fromLive;
    }

    public int getDataCount() {
        // The adapter's real item count, as HeaderFooterAdapter reports it.
        return getRealItemCount();
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, UserTaskBean.MissionViewModelListBean item) {
        holder.setText4(R.id.tv_task_title, item.getTitle());
        holder.setText4(R.id.tv_task_desc, item.getDescription());
        // Progress as current over finish step, for example "2/5".
        holder.setText4(R.id.tv_task_progress, item.getCurrentStep() + "/" + item.getFinishStep());
        holder.setText4(R.id.tv_task_reward, item.getRewardItemTitle());
    }
}
