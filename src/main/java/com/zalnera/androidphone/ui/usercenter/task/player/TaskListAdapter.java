/*
 * Shows player tasks in a RecyclerView, one row per task: a status icon, a round cover image, the
 * task name, and an action label whose text and background follow the task's show status. setTasks
 * replaces the whole list and redraws it. The RecyclerView callbacks hand off to
 * createTaskViewHolder and bindTaskItem. Tapping the action label passes the task to the listener
 * and reports an event.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {


    public Context context;

    private LayoutInflater inflater;
    private TaskClickListener listener;

    /**
     * setTasks copies elements into this list, so a later change to the caller's list does not
     * change the rows until setTasks is called again.
     */
    private List<TaskInfo.ProjectBean.TaskBean> tasks = new ArrayList<>();

    public TaskListAdapter(Context context, TaskClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * "领取" gets the unreceived background, and "已领取" and "未中奖" share the received one. Any other
     * status, null included, gets the default background.
     */
    private void applyStatusBackground(TextView view, String status) {
        if ("领取".equals(status)) {
            view.setBackgroundResource(R.drawable.task_unreceived_status);
        } else if ("已领取".equals(status) || "未中奖".equals(status)) {
            view.setBackgroundResource(R.drawable.task_received_status_bg);
        } else {
            view.setBackgroundResource(R.drawable.task_default_status_bg);
        }
    }


    public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(inflater.inflate(R.layout.player_task_list_item, parent, false));
    }

    public void bindTaskItem(TaskViewHolder holder, int position) {
        // A null entry returns early, so the recycled row keeps whatever its previous binding set.
        final TaskInfo.ProjectBean.TaskBean task = tasks.get(position);
        if (task == null) {
            return;
        }
        String showStatus = task.getShowStatus();
        if ("进行中".equals(showStatus)) {
            holder.statusIcon.setImageResource(R.drawable.task_todo_status_icon);
        } else {
            holder.statusIcon.setImageResource(R.drawable.task_default_status_icon);
        }

        // A task with no platform info passes an empty string as the URL rather than dereferencing
        // null.
        holder.coverImage.setCircleImageUrl(task.getPlatform_info() == null ? "" : task.getPlatform_info().getImage_url(), R.drawable.task_icon);

        holder.nameText.setText(task.getName());

        holder.actionText.setText(showStatus);

        // The label is swapped for the see-progress text only when the task is in progress and its
        // constraint rule type is 5. The background below is still chosen from the raw status,
        // which matches none of the named cases, so it gets the default background.
        if ("进行中".equals(showStatus) && task.getConstraint() != null && 5L == task.getConstraint().getRule_type()) {
            holder.actionText.setText(context.getResources().getString(R.string.task_see_progress));
        }
        applyStatusBackground(holder.actionText, showStatus);

        // The handler captures this binding's task, so a recycled row reports the task it was most
        // recently bound to.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTaskClick(task);
                }
                // Task id 42 with sortStatus 1 reports the event "video_42_1".
                TaskReporter.reportEvent(context, "video_" + task.getId() + "_" + task.sortStatus);
            }
        });

        // The last row's left line is 72dp tall and every other row's is 107dp. Both branches
        // assign the height because holders are reused and would otherwise keep the height from an
        // earlier position.
        if (position == tasks.size() - 1) {
            holder.dividerLine.getLayoutParams().height = DisplayUtil.dip2px(context, 72.0);
        } else {
            holder.dividerLine.getLayoutParams().height = DisplayUtil.dip2px(context, 107.0);
        }
    }


    public void setTasks(List<TaskInfo.ProjectBean.TaskBean> newTasks) {
        tasks.clear();
        tasks.addAll(newTasks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only TaskViewHolder instances.
        bindTaskItem((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    public interface TaskClickListener {
        void onTaskClick(TaskInfo.ProjectBean.TaskBean task);
    }


    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusIcon;
        public AsyncImageView coverImage;
        public TextView nameText;
        public TextView actionText;
        public View dividerLine;

        public TaskViewHolder(View itemView) {
            super(itemView);
            // The row's views are looked up once per holder, so each bind reuses these references
            // instead of searching the layout again.
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_task_status_icon);
            coverImage = (AsyncImageView) itemView.findViewById(R.id.iv_task_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_task_name);
            actionText = (TextView) itemView.findViewById(R.id.tv_do_task);
            dividerLine = itemView.findViewById(R.id.vertical_left_line);
        }
    }

}
