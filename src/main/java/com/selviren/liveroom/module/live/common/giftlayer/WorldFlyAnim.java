/*
 * Queues pairs of user name and message text and plays them one at a time over a FlashView
 * animation added to the root view. addOnWorldFly appends an entry and posts message 2, so
 * showWorldFlyAnim runs on the handler's thread and pops the head only when nothing is playing.
 * When the flash reports frame 57, a Timer task drives a text strip through states that widen it,
 * scroll it and fly it out. Once the text is gone, the flash plays its closing segment. Its STOP
 * event then posts message 1, which removes the views, clears playing and starts the next entry.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.view.flashview.FlashDataParser;
import com.selviren.liveroom.view.flashview.FlashView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WorldFlyAnim {
    private ViewGroup mRootView;
    private Context mCtx;
    private boolean playing = false;
    /**
     * Each entry holds the user name at index 0 and the content at index 1, and entries are
     * consumed in first-in, first-out order.
     */
    private List<String[]> mFlyDataList;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs WorldFlyAnim.
     * Message 1 tears down a finished run and message 2 only tries to start the next queued entry.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Cleared first so that the showWorldFlyAnim call at the end of this branch is
                // allowed to start the next entry.
                playing = false;
                View[] views = (View[]) msg.obj;
                for (int i = 0; i < views.length; i++) {
                    if (views[i] != null) {
                        mRootView.removeView(views[i]);
                        // FlashView bitmaps are released explicitly on removal, while the scroll
                        // view needs no such step.
                        if (views[i] instanceof FlashView){
                            ((FlashView)views[i]).clearBitmap();
                        }
                    }
                }
                msg.obj = null;
                System.gc();
                showWorldFlyAnim();
            } else if (msg.what == 2) {
                showWorldFlyAnim();
            }
        }
    };
    /**
     * Shared by all runs. onDestory sets it to null, after which the schedule and purge calls
     * below are skipped.
     */
    private Timer mTimer;

    public WorldFlyAnim(Context ctx, ViewGroup root) {
        this.mCtx = ctx;
        this.mRootView = root;
        mFlyDataList = new ArrayList<>();
        mTimer = new Timer();
    }

    /**
     * Returns without effect while a run is active or the queue is empty, so extra message-2 posts
     * do nothing. An entry queued during a run is started from message 1 after the run ends.
     */
    private void showWorldFlyAnim() {
        if (playing) return;
        if (mFlyDataList.size() == 0) return;
        //pop
        String[] data = mFlyDataList.remove(0);
        final String userName = data[0];
        String content = data[1];

        final FlashView anim = new FlashView(mCtx, "131002");
        FrameLayout.LayoutParams animParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        animParams.gravity = Gravity.CENTER;
        mRootView.addView(anim);

        // Both views travel to the handler in message 1 on STOP so it can remove them from the
        // root.
        final View[] views = new View[2];
        views[0] = anim;

        // Final width of the text strip, which starts 5dp wide and grows toward this value.
        final int scrollMaxWidth = Util.dp2px(mCtx, 246);

        final HorizontalScrollView scroll = new HorizontalScrollView(mCtx);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(Util.dp2px(mCtx, 5), Util.dp2px(mCtx, 59));
        // Places the strip 235dp above the vertical middle of the screen area below the status
        // bar. For example, a 1920px screen with a 60px status bar at density 3 gives 930 - 705 =
        // 225px.
        scrollParams.topMargin = (Util.getScreenHeight(mCtx) - Util.getStatusBarHeight(mCtx)) / 2 - Util.dp2px(mCtx, 235);
        // The right edge stays at scrollMaxWidth, because leftMargin plus width equals
        // scrollMaxWidth here and after every state-0 step of the task.
        scrollParams.leftMargin = scrollMaxWidth - Util.dp2px(mCtx, 5);
        scroll.setLayoutParams(scrollParams);
        scroll.setVisibility(View.GONE);
        scroll.setHorizontalScrollBarEnabled(false);
        mRootView.addView(scroll);
        views[1] = scroll;

        final TextView contentText = new TextView(mCtx);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        contentText.setLayoutParams(textParams);
        contentText.setTypeface(null, Typeface.BOLD);
        contentText.setTextSize(20);
        contentText.setTextColor(0xFFff8800);
        contentText.setText(userName + ":" + content);
        scroll.addView(contentText);
        // 0 : wait start fly 1:begin fly  2:end fly  3:end anim
        contentText.setTag(0);

        final int scrollWidthPer = Util.dp2px(mCtx, 3);
        // Runs every 50ms on the Timer thread. Layout changes and the scroll step are posted to
        // the view's thread; only the tag updates happen directly on the timer thread.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int state = (int) contentText.getTag();
                if (state == 0) {
                    final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scroll.getLayoutParams();
                    // Grows the strip width by scrollWidthPer each tick, clamps it at
                    // scrollMaxWidth and then moves to state 1. At density 3 the width goes 15,
                    // 24, 33 and so on, reaching 738 after 81 ticks, about four seconds.
                    int leftMargin = lp.width;
                    leftMargin += scrollWidthPer;
                    if (leftMargin >= scrollMaxWidth){
                        leftMargin = scrollMaxWidth;
                        contentText.setTag(1);
                    }
                    lp.width = leftMargin;
                    lp.leftMargin = scrollMaxWidth - leftMargin;
                    contentText.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.setLayoutParams(lp);
                        }
                    });
                } else if (state == 1) {
                    // Scrolls 3dp per tick while the text extends past the visible right edge of
                    // the strip, and enters state 2 once the scroll position plus the visible
                    // width covers the text. For text 1000px wide in a 738px strip with no
                    // padding, it stops once scrollX reaches 262.
                    int contentWidth = contentText.getWidth();
                    int screenWidth = scroll.getScrollX() + scroll.getWidth() - scroll.getPaddingLeft() - scroll.getPaddingRight();
                    if (contentWidth <= screenWidth) {
                        contentText.setTag(2);
                        return;
                    }
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.scrollBy(scrollWidthPer, 0);
                        }
                    });
                } else if (state == 2) {
                    // Moves to -1 at once, so later ticks, which keep firing every 50ms, match no
                    // branch and do not restart the exit animation while it runs.
                    contentText.setTag(-1);
                    contentText.post(new Runnable() {
                        @Override
                        public void run() {
                            //播放关闭动画
                            Animation flyEnd = AnimationUtils.loadAnimation(mCtx, R.anim.anim_fly_right_to_left);
                            flyEnd.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // State 3 is what the ONELOOPEND handler of the flash waits
                                    // for before starting its closing segment.
                                    contentText.setTag(3);
                                    scroll.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            scroll.startAnimation(flyEnd);
                        }
                    });
                }
            }
        };

        // Links the two timelines: frame 57 starts the text, a loop end after state 3 closes the
        // flash, and STOP tears everything down.
        anim.setEventCallback(new FlashDataParser.IFlashViewEventCallback() {
            @Override
            public void onEvent(FlashDataParser.FlashViewEvent event, FlashDataParser.FlashViewEventData data) {
                if (data != null) {
                    // At frame 57 the flash is replayed with the arguments 0, 58 and 74. The strip
                    // is then shown and the task starts ticking every 50ms with no initial delay.
                    if (data.index == 57) {
                        anim.play(anim.getDefaultAnimName(), 0, 58, 74);
                        scroll.setVisibility(View.VISIBLE);
                        if (mTimer != null) {
                            mTimer.schedule(task, 0, 50);
                        }
                    }
                }

                // Every loop end is checked against state 3, so the closing play with arguments 1
                // and 75 happens only after the text exit animation has finished. The task is then
                // cancelled and purged from the timer queue.
                if (event == FlashDataParser.FlashViewEvent.ONELOOPEND) {
                    if ((int) contentText.getTag() == 3) {
                        anim.play(anim.getDefaultAnimName(), 1, 75);
                        scroll.setVisibility(View.GONE);
                        task.cancel();
                        if (mTimer != null) {
                            mTimer.purge();
                        }
                    }
                } else if (event == FlashDataParser.FlashViewEvent.STOP) {
                    // The flash is hidden immediately. Removal, bitmap clearing and the start of
                    // the next entry follow 200ms later through message 1.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = views;
                    anim.setVisibility(View.GONE);
                    mHandler.sendMessageDelayed(msg, 200);
                }
            }
        });
        // Set before play, so any addOnWorldFly calls during the run only queue their entries.
        playing = true;
        anim.play();
    }

    /**
     * data needs at least two elements, since indices 0 and 1 are read when the entry is shown.
     */
    public void addOnWorldFly(String[] data) {
        mFlyDataList.add(data);
        mHandler.sendEmptyMessage(2);
    }

    /**
     * After this the Timer cannot be scheduled again, so queued entries are dropped and an
     * animation that reaches frame 57 does not start the text timer.
     */
    public void onDestory(){
        mFlyDataList.clear();
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

}
