/*
 * Small banner view that shows one task's name, memo and platform image, with a close icon.
 * setTask drives it: null hides the banner, while a task fills the views and records in
 * preferences that this task's tip was shown. The close icon hides the banner and reports a close
 * event for the current task id.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.imageloader.AsyncImageView;

public class PlayerTaskTip extends LinearLayout {

    @BindView(R.id.iv_task_tip_close)
    ImageView ivTaskTipClose;
    @BindView(R.id.iv_player_task_image)
    AsyncImageView ivPlayerTaskImage;
    @BindView(R.id.tv_player_task_name)
    TextView tvPlayerTaskName;
    @BindView(R.id.tv_player_task_memo)
    TextView tvPlayerTaskMemo;

    /**
     * Id of the task on display; 0 when none is set, which is then also the id the close event
     * reports.
     */
    private long taskId;

    public PlayerTaskTip(Context context) {
        this(context, null);
    }

    public PlayerTaskTip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance inflates and binds its layout.
     */
    public PlayerTaskTip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        taskId = 0;
        // Inflates into this layout itself before binding, so the bound views exist when the close
        // listener is attached.
        inflate(getContext(), R.layout.player_task_tip, this);
        ButterKnife.bind(this);

        ivTaskTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                setVisibility(View.GONE);
                TaskReporter.reportEvent(getContext(),"taskdetail_" + taskId+"_close");
            }
        });
    }

    /**
     * Stores true under the key task_ plus the id in the task_ids_shown preferences; a failure to
     * store is only logged, and the banner still shows.
     */
    private void setShow(long taskId){
        try {
            PreferencesUtils.setPreferences(getContext(), "task_ids_shown","task_"+taskId ,true);
        }catch (Exception e){
            LogUtils.error(""+e);
        }
    }


    public void setTask(TaskInfo.ProjectBean.TaskBean task){
        if(task == null) {
            taskId = 0;
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);

            tvPlayerTaskName.setText(task.getName());
            tvPlayerTaskMemo.setText(task.getMemo());
            // Without platform info an empty URL is passed, with task_icon as the placeholder
            // drawable.
            ivPlayerTaskImage.setCircleImageUrl(task.getPlatform_info() == null ? "" : task.getPlatform_info().getImage_url(),R.drawable.task_icon);
            taskId = task.getId();
            setShow(taskId);
        }
    }
}
