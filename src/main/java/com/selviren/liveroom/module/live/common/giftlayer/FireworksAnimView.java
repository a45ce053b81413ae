/*
 * Plays completed-task fireworks one at a time from a queue. addOneFireworks appends a
 * TaskFinishBean, and showFireworksAnim starts a task only when none is playing and playback is
 * not paused. curTask stays set while a task plays; endOrStartNext clears it and starts the next.
 * Outside push mode, each task's count-down adds and runs a fire box animation, and its end starts
 * the next task. In push mode, it instead dispatches an event with the host awards or moves on
 * after 500 ms.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.bean.TaskMission;
import com.selviren.liveroom.record.ChallengeTaskRecord;

import java.util.ArrayList;
import java.util.List;

public class FireworksAnimView {

    private Context mContext;
    private YoyoLwfView mView;
    private FragmentManager mFragManager;
    private OnFireworksCallback mCallback;

    private List<TaskFinishBean> taskList = new ArrayList<>();
    private TaskFinishBean curTask;
    private TaskFinishTipView mTaskFinishTipView;

    private ViewGroup mParentView;
    private boolean isPush = false;
    private boolean pause = false;

    public FireworksAnimView(Context context, View parentView) {
        mContext = context;
        // A parent that is not a ViewGroup leaves mParentView null, and then neither the animation
        // nor the tip view is attached.
        if (parentView != null && parentView instanceof ViewGroup) {
            mParentView = (ViewGroup) parentView;
        }

        mView = new YoyoLwfView();
        mView.init(mContext);
        mView.setFireBoxAnimEnd(new OnAction() {
            @Override
            public void onAction() {
                // With no current task, as after clear, an animation end starts nothing.
                if (curTask != null) {
                    endOrStartNext();
                }
            }
        });
        if (mParentView != null)
            mParentView.addView(mView.getView());
    }

    public void addOneFireworks(TaskFinishBean bean) {
        taskList.add(bean);

        showFireworksAnim();
    }

    /**
     * Empties the queue and drops the current task but keeps the pause flag as it was.
     */
    public void clear() {
        curTask = null;

        if (taskList != null) {
            taskList.clear();
        }

        if (mTaskFinishTipView != null) {
            mTaskFinishTipView.clear();
        }

        if (mView != null) {
            mView.clear();
        }
    }

    // 主动或者被动开始下一个任务
    public void endOrStartNext() {
        // Clearing curTask first lets showFireworksAnim take the next queued task; with an empty
        // queue nothing more happens.
        curTask = null;
        showFireworksAnim();
    }

    public void pause() {
        pause = true;
        if (mView != null) {
            mView.pause();
        }
    }

    public void release() {
        clear();

        if (mView != null) {
            mView.destory();
        }
    }

    public void resume() {
        pause = false;
        if (mView != null) {
            mView.resume();
        }

        // Resuming drops any task that was playing when paused and starts the next queued one.
        endOrStartNext();
    }

    public void setCallback(OnFireworksCallback callback) {
        mCallback = callback;
    }

    public void setFragMannager(FragmentManager manager) {
        mFragManager = manager;
        if (mView != null) {
            mView.setFragManager(mFragManager);
        }
    }

    /**
     * In push mode the count-down adds and runs no fire box animation; the flag is read at each
     * callback, so it can change between tasks.
     */
    public void setPush(boolean isPush) {
        this.isPush = isPush;
    }

    public void showFireworksAnim() {
        if (pause || curTask != null) {
            return;
        }

        if (taskList.size() == 0) {
            return;
        }

        // Tasks are taken from the front, in the order they were added.
        curTask = taskList.remove(0);
        if (mCallback != null) {
        }

        // The tip view and its callback are made once and reused for every task; the callback
        // reads curTask and isPush when it fires, not when it was made.
        if (mTaskFinishTipView == null) {
            mTaskFinishTipView = new TaskFinishTipView(mContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Util.dp2px(mContext, 350), Util.dp2px(mContext, 350));
            lp.gravity = Gravity.CENTER;
            mTaskFinishTipView.setLayoutParams(lp);
            // mParentView is null-checked here, as elsewhere in this class.
            if (mParentView != null)
                mParentView.addView(mTaskFinishTipView);

            mTaskFinishTipView.setCallback(new TaskFinishTipView.OnCountDownCallback() {
                @Override
                public void onCountDown(int second, String text) {
                    if (mView != null) {
                        if (isPush) {
                            // With host awards, the awards go out as JSON in the
                            // fireworks_anim_end event and no next task is scheduled here, so
                            // curTask stays set until endOrStartNext is called.
                            if (curTask != null && curTask.getHostAwards() != null && curTask.getHostAwards().size() > 0) {
                                Event.dispatchCustomEvent("fireworks_anim_end", new Gson().toJson(curTask.getHostAwards()));
                            } else {
                                if (mParentView != null) {
                                    mParentView.postDelayed(new Runnable() {
                                        public void run() {
                                            endOrStartNext();
                                        }
                                    }, 500);
                                }

                            }
                        } else if (!pause) {
                            mView.runFireBox();
                        }
                    }
                }

                @Override
                public void onCountStart() {
                    if (!isPush) {
                        if (mView != null) {
                            // The fire box uses the same stage and box id that startCountDown
                            // receives.
                            mView.addFireBoxAnim(curTask.taskInfo.stage, curTask.boxId);
                        }

                    }
                }
            });
        }

        mTaskFinishTipView.startCountDown(curTask.taskInfo.stage, curTask.boxId, curTask.countDown, isPush);
    }

    /**
     * One queued completion: the task record, the box id, the count-down length for the tip view,
     * and host awards, which are set apart from the constructor and may be absent.
     */
    public static class TaskFinishBean {
        String boxId;
        ChallengeTaskRecord taskInfo;
        int countDown;
        List<TaskMission.TaskHost> hostAwards;

        public List<TaskMission.TaskHost> getHostAwards() {
            return hostAwards;
        }

        public void setHostAwards(List<TaskMission.TaskHost> hostAwards) {
            this.hostAwards = hostAwards;
        }

        public TaskFinishBean(ChallengeTaskRecord taskInfo, String boxId, int countDown) {
            this.taskInfo = taskInfo;
            this.boxId = boxId;
            this.countDown = countDown;
        }
    }

    public interface OnFireworksCallback {
        void completeTask(int taskIndex);
    }
}
