/*
 * Shows a challenge task as a ring progress bar plus a stage label, and remembers the last task
 * shown so that stale updates can be ignored. updateTaskStatus decides whether an incoming record
 * replaces the current one and redraws; reset forgets it, so the next update is always accepted.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.RichTextUtil;
import com.selviren.liveroom.record.ChallengeTaskRecord;
import com.selterel.gift.combowindow.CircleProgressBar;

public class ChallengeTaskView {
    private Context mContext;

    private View mView;
    private CircleProgressBar mProgressView;
    private TextView mTaskTxtView;

    private ChallengeTaskRecord curTask;


    public ChallengeTaskView(Context context, View view) {
        mContext = context;
        mView = view;

        mProgressView = (CircleProgressBar) mView.findViewById(R.id.gift_host_task_progress);
        mTaskTxtView = (TextView) mView.findViewById(R.id.gift_host_task_txt);


        // Progress is drawn against a maximum of 100, so it reads as a percentage.
        mProgressView.setMaxProgress(100);
    }

    public ChallengeTaskRecord getCurTask() {
        return curTask;
    }

    public View getView() {
        return mView;
    }

    //更新最新任务状态
    public void updateTaskStatus(ChallengeTaskRecord task) {
        // A null task or a stage of 0 or less hides the view without touching the remembered task.
        if (task != null && task.stage > 0) {
            setVisibility(View.VISIBLE);

            if (curTask == null) {
                curTask = task;
            } else {
                // An update is ignored only when it is behind the current one (a lower stage, or
                // the same stage with less progress) and both share the same non-empty day. Stage
                // 3 at 40 followed by stage 3 at 20 on the same day is dropped, but on a new day
                // it is taken. The view is already visible by then.
                if (curTask.stage > task.stage ||
                        (curTask.stage == task.stage && curTask.progress > task.progress)) {
                    if (!TextUtils.isEmpty(curTask.day)) {
                        if (curTask.day.equals(task.day)) { // 统计周期相同
                            //不刷新
                            return;
                        }
                    }
                }
                curTask = task;
            }

            //刷新进度
            mProgressView.setProgress(curTask.progress);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The label puts the stage number in a highlight color between white text.
            builder.append(RichTextUtil.getSpanFgColor("第", Color.WHITE))
                    .append(RichTextUtil.getSpanFgColor(String.valueOf(curTask.stage), Color.parseColor("#ffe14d")))
                    .append(RichTextUtil.getSpanFgColor("关", Color.WHITE));
            mTaskTxtView.setText(builder);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void reset() {
        curTask = null;
        setVisibility(View.GONE);
    }

    public void setVisibility(int visibility) {
        mView.setVisibility(visibility);
    }
}
