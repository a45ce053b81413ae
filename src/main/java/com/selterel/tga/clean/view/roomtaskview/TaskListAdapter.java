/*
 * Shows a list in which each row hosts its own vertical nested RecyclerView bound to one
 * RoomTaskAdapter from the list given to setTasks. RecyclerView's onCreateViewHolder and
 * onBindViewHolder hand off to inflateHolder and bindHolder. A row whose adapter is null or has no
 * data shows an empty view instead, with its text tinted by the second entry of the array from
 * setColors.
 */
package com.selterel.tga.clean.view.roomtaskview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<RoomTaskAdapter> tasks;
    private int[] colors;

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    public TaskViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_task_list, parent, false);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.giftRv);
        // The layout manager is attached once, when the row is inflated, so a recycled holder
        // keeps it and bindHolder only has to swap the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return new TaskViewHolder(itemView);
    }

    public void bindHolder(TaskViewHolder holder, int position) {

        // With no list or an empty one the row is left exactly as it was.
        if (tasks == null || tasks.size() <= 0) {
            return;
        }
        if (position < tasks.size()) {
            RoomTaskAdapter adapter = tasks.get(position);
            // Holders are recycled and may still be in the other state from a previous position,
            // so each branch sets both the nested list and the empty view.
            if (adapter != null && adapter.getDataCount() > 0) {
                if (holder.recyclerView.getVisibility() == View.GONE) {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                }
                holder.recyclerView.setAdapter(adapter);
                if (holder.emptyView.getVisibility() == View.VISIBLE) {
                    holder.emptyView.setVisibility(View.GONE);
                }
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                // Index 1 is read, so the array needs at least two entries; with fewer the empty
                // text keeps the color from its layout.
                if (colors != null && colors.length > 1) {
                    holder.emptyText.setTextColor(colors[1]);
                }
            }
        }
    }

    public void setTasks(List<RoomTaskAdapter> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    /**
     * Stores the colors without notifying, so they only reach rows bound after this call.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TaskViewHolder instances.
        bindHolder((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Holds the nested list, the empty-state container and its text, each looked up once per
     * inflated row.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        private final RelativeLayout emptyView;
        private final TextView emptyText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.giftRv);
            emptyView = (RelativeLayout) itemView.findViewById(R.id.rl_empty);
            emptyText = (TextView) itemView.findViewById(R.id.tv_emp);
        }
    }
}
