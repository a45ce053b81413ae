/*
 * Shows overlay popups in a system window, one at a time, from a queue. showToast (type 0) and
 * showMissionToast (type 1) add ShowToastBean items, and a Timer polls every 50 ms and posts to
 * the main-thread handler. That handler takes the head item only while busy is false, sets the
 * window flags for its type and dispatches to showSimpleToast, showMission or showTaskGuide. Each
 * of these sets busy and adds its view to the WindowManager with the shared layoutParams. Removal
 * sends message 100 after 200 ms to clear busy, while type 2 guides stay until dismissTaskGuide.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.GoldMissionEntity;
import com.mivaro.sports.modulepublic.bean.ShowToastBean;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ScreenSizeUtils;
import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CustomToastManager {
    /**
     * getInstance creates this lazily without synchronization; the Context from the first call is
     * the one kept.
     */
    private static CustomToastManager instance;
    /**
     * Used for inflating layouts, the window service and resources; contexts passed to later
     * getInstance calls are ignored.
     */
    private Context context;
    private View toastView, missionView, taskGuideView;
    private LinearLayout taskLayout;
    private RelativeLayout missionRoot;
    private ImageView durationImage;
    private RelativeLayout textLayout;
    private TextView title1, title2, goldNum;
    /**
     * Set when a popup is added and cleared by message 100 or a failed addView; every read and
     * write runs on the main thread through handler, so no locking is needed.
     */
    private boolean busy;
    private TaskGuideViewGroup guideViewGroup;
    private View.OnClickListener onClickListener;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Time the current guide was added, used to ignore outside touches during its first 2000 ms.
     */
    private long lastGuideShowTime;
    /**
     * Makes dismissTaskGuide remove the guide view only once per shown guide.
     */
    private boolean guideShowing;
    private Timer timer;
    /**
     * A concurrent queue because the Timer thread reads it while callers add to it.
     */
    private final ConcurrentLinkedQueue<ShowToastBean> queue = new ConcurrentLinkedQueue<>();
    // 消息100：弹窗移除后解除占用，允许显示下一条
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                busy = false;
            }
        }
    };
    /**
     * Missions of the current mission popup; showMission sets this before inflateMissionView reads
     * it to fill the titles and gold.
     */
    private List<GoldMissionEntity> missionList;

    /**
     * The timer starts here, so the queue is polled from construction onward.
     */
    private CustomToastManager(Context context) {
        this.context = context;
        layoutParams = new WindowManager.LayoutParams();
        initLayoutParams(ScreenSizeUtils.getScreenHeight(context));
        startQueueTimer();
    }

    public static CustomToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new CustomToastManager(context);
        }
        return instance;
    }

    private void initLayoutParams(int screenHeight) {
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.anim_view;
        if (Build.VERSION.SDK_INT < 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Default flags make the popup take neither focus nor touches; the queue runnable
        // overwrites them for each item type before showing.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // y is 65% of half the screen height, e.g. a 2000 px screen gives 1000 - 350 = 650.
        layoutParams.y = screenHeight / 2-(int)((screenHeight/2)*0.35);
    }

    /**
     * Reuses the two-mission layout with the mission card hidden and only the text shown, white on
     * a translucent black background; after toast.duration ms the view is removed and busy clears
     * 200 ms later.
     */
    private void showSimpleToast(final ShowToastBean toast) {
        if (!busy) {
            busy = true;
            LogUtil2.logInfo("customToast", "showSimpleToast content = " + toast.content);
            toastView = LayoutInflater.from(context).inflate(R.layout.two_mission_layout, null);
            toastView.findViewById(R.id.rl_mission).setVisibility(View.GONE);
            toastView.findViewById(R.id.toast_content).setVisibility(View.VISIBLE);
            ((TextView) toastView.findViewById(R.id.toast_content)).setText(toast.content);
            ((TextView) toastView.findViewById(R.id.toast_content)).setTextColor(Color.WHITE);
            ((TextView) toastView.findViewById(R.id.toast_content)).setBackgroundColor(Color.parseColor("#cc000000"));
            final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.addView(toastView, layoutParams);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes whatever toastView refers to when this runs; busy keeps another
                    // simple toast from replacing the field first.
                    manager.removeViewImmediate(toastView);
                    // The 200 ms gap before busy clears puts a pause between one popup and the
                    // next.
                    handler.sendEmptyMessageDelayed(100, 200);
                }
            }, toast.duration);
        }
    }

    private void showMission(List<GoldMissionEntity> missionList, int duration) {
        if (!busy) {
            LogUtil2.logInfo("customToast", "showMission content = ");
            busy = true;
            // A list of 0 or 1 items picks the single-mission layout, while null or 2+ items picks
            // the two-mission layout; with 3 items only the first two are shown.
            boolean isOnlyOne = missionList == null || missionList.size() > 1 ? false : true;
            this.missionList = missionList;
            inflateMissionView(isOnlyOne);
            // Text fades in starting 500 ms after the popup appears, while the frame animation
            // plays.
            startAlphaAnimation(500);
            if (isOnlyOne) {
                durationImage.setImageResource(R.drawable.finish_1mission_anim2);
            } else {
                durationImage.setImageResource(R.drawable.finish_2mission_anim2);
            }
            ((AnimationDrawable) durationImage.getDrawable()).start();
            showMissionView(duration);

        }
    }

    /**
     * Builds the popup view for the chosen layout, binds its parts to the fields and fills them
     * from this.missionList, so missionList must be set before calling.
     */
    private void inflateMissionView(boolean isOnlyOne) {
        if (isOnlyOne) {
            missionView = LayoutInflater.from(context).inflate(R.layout.one_mission_layout, null);
            missionRoot = (RelativeLayout) missionView.findViewById(R.id.rl_mission);
        } else {
            missionView = LayoutInflater.from(context).inflate(R.layout.two_mission_layout, null);
            missionRoot = (RelativeLayout) missionView.findViewById(R.id.rl_mission);
            // title2 is bound only in the two-mission branch, the only branch that writes to it.
            title2 = (TextView) missionView.findViewById(R.id.title2);
        }
        durationImage = (ImageView) missionView.findViewById(R.id.duration_img);
        textLayout = (RelativeLayout) missionView.findViewById(R.id.text_layout);
        title1 = (TextView) missionView.findViewById(R.id.title1);
        goldNum = (TextView) missionView.findViewById(R.id.gold_num);
        if (isOnlyOne) {
            if (missionList != null && missionList.size() > 0) {
                title1.setText(missionList.get(0).taskName);
                goldNum.setText("+" + missionList.get(0).gold);
            }
        } else {
            if (missionList != null && missionList.size() > 1) {
                title1.setText(missionList.get(0).taskName);
                title2.setText(missionList.get(1).taskName);
                title2.setVisibility(View.VISIBLE);
                // The parentheses combine the two gold values before the "+" prefix is prepended.
                goldNum.setText("+" + (missionList.get(0).gold + missionList.get(1).gold));
            }
        }
        // Tapping the card only records a click statistic and does not close the popup; type 1
        // flags omit FLAG_NOT_TOUCHABLE, so the card can receive the tap.
        missionRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onClickEvent("40000053","我的模块-个人中心页",context);
                Log.i("checkGold", "111111");
            }
        });
    }

    /**
     * Adds the guide window, which has no removal timer and stays until an outside touch after 2
     * s, or another dismissTaskGuide call, removes it.
     */
    private void showTaskGuide() {
        if (!busy) {
            busy = true;
            guideShowing = true;
            taskGuideView = LayoutInflater.from(context).inflate(R.layout.task_guide_view, null);
            taskLayout = (LinearLayout) taskGuideView.findViewById(R.id.task_layout);
            guideViewGroup = (TaskGuideViewGroup) taskGuideView.findViewById(R.id.guide_viewgroup);
            // Taps on the task area go to onClickListener.
            taskLayout.setOnClickListener(onClickListener);
            final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            guideViewGroup.setOnTouchOutSideListener(new TaskGuideViewGroup.OnTouchOutSideListener() {
                @Override
                public void onTouchOutSide() {
                    // 显示2秒内点击外部不关闭
                    if (System.currentTimeMillis() - 2000 >= lastGuideShowTime) {
                        // E.g. a guide added at time T ignores an outside touch at T+1500 ms and
                        // is dismissed by one at T+2000 ms or later.
                        dismissTaskGuide();
                    }
                }
            });
            // Stamped just before addView, so the 2 s grace period starts when the guide appears.
            lastGuideShowTime = System.currentTimeMillis();
            manager.addView(taskGuideView, layoutParams);
        }
    }

    /**
     * Fades textLayout from transparent to opaque over 300 ms after offset ms; fillAfter keeps it
     * opaque, and the listener makes it visible only once the fade begins.
     */
    private void startAlphaAnimation(int offset) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setStartOffset(offset);
        textLayout.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The start time is set to now, so with offset 500 the fade runs from 500 to 800 ms.
        alphaAnimation.startNow();
    }

    // 每50ms检查队列，空闲时在主线程显示下一条
    private void startQueueTimer() {
        // The null check makes later calls from showToast and showMissionToast no-ops once the
        // timer exists.
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(!queue.isEmpty()) {
                        // The item is peeked, not taken, so it stays queued until the main thread
                        // sees busy false. Several ticks may post for the same head, but only the
                        // first runnable to find busy false shows it; the show sets busy, so the
                        // rest skip.
                        final ShowToastBean toast = queue.peek();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!busy) {
                                    // Removes this exact item before showing it, so it is shown
                                    // once.
                                    queue.remove(toast);
                                    if (toast.type == 0) {
                                        // Text toasts are fully untouchable, so taps pass through
                                        // to what lies beneath.
                                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                        showSimpleToast(toast);
                                    } else if (toast.type == 1) {
                                        // FLAG_NOT_TOUCH_MODAL lets touches outside the popup
                                        // reach the windows behind it, while the card itself still
                                        // takes taps.
                                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                        showMission(toast.missionList, toast.duration);
                                    } else if (toast.type == 2) {
                                        // FLAG_WATCH_OUTSIDE_TOUCH makes the window receive an
                                        // event for taps outside it.
                                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                                        showTaskGuide();
                                    }
                                }
                            }
                        });
                    }
                }
            }, 50, 50);
        }
    }

    /**
     * Adds the mission view and, after duration ms, clears its fade and frame drawable before
     * removing it.
     */
    private void showMissionView(int duration) {
        try {
            final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.addView(missionView, layoutParams);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textLayout.clearAnimation();
                    durationImage.setImageDrawable(null);
                    manager.removeViewImmediate(missionView);
                    handler.sendEmptyMessageDelayed(100, 200);
                }
            }, duration);
        } catch (Exception e) {
            Log.e("customToast", "showMissionView addView failed", e);
            // If addView throws, busy clears at once so the queue moves on without the 200 ms
            // pause.
            busy = false;
        }
    }

    /**
     * Does nothing unless a guide is showing; otherwise removes it and clears busy after 200 ms
     * like the other popups.
     */
    public void dismissTaskGuide() {
        if(guideShowing) {
            final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.removeViewImmediate(taskGuideView);
            guideShowing = false;
            handler.sendEmptyMessageDelayed(100, 200);
        }
    }

    /**
     * 文本提示加入队列，按顺序显示
     *
     * @param content  文案
     * @param duration 显示时长（毫秒）
     */
    public void showToast(String content, int duration) {
        ShowToastBean toast = new ShowToastBean();
        toast.type = 0;
        toast.content = content;
        toast.duration = duration;
        LogUtil2.logInfo("customToast", "showToast content = " + toast.content);
        // The item waits in the queue until a tick finds no popup showing, so toasts appear one
        // after another in call order.
        queue.add(toast);
        startQueueTimer();
    }

    /**
     * Finished gold missions join the queue as a mission toast (type 1), shown for 3 s.
     */
    public void showMissionToast(List<com.mivaro.sports.comment.entity.GoldMissionEntity> missions) {
        // A null or empty list enqueues nothing.
        if (missions == null || missions.isEmpty()) {
            return;
        }
        ShowToastBean toast = new ShowToastBean();
        toast.type = 1;
        toast.duration = 3000;
        // Copies only taskName and gold into this package's GoldMissionEntity, so the queued item
        // holds its own list apart from the caller's.
        toast.missionList = new java.util.ArrayList<>();
        for (com.mivaro.sports.comment.entity.GoldMissionEntity m : missions) {
            GoldMissionEntity entity = new GoldMissionEntity();
            entity.taskName = m.taskName;
            entity.gold = m.gold;
            toast.missionList.add(entity);
        }
        queue.add(toast);
        startQueueTimer();
    }
}
