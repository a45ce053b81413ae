/*
 * Shows a running elapsed-time clock on a live room screen and keeps the screen awake while the
 * activity is alive. keepClock starts a java.util.Timer task that ticks once a second on the timer
 * thread and posts the current seconds count to a Handler. handleMessage then runs on the main
 * thread and writes the formatted time into the ui_timer and ui_timer_v1 views. stopClock cancels
 * the timer and posts a stop message that hides those views. The seconds counter is static, so
 * every instance of every subclass shares it.
 */
package com.selviren.liveroom.module.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.mvp.BaseMvpActPresenter;
import com.selviren.liveroom.base.ui.mvp.BaseMvpActivity;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.model.RoomModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 房间内的 base activity
 */
public abstract class LiveBaseActivity<P extends BaseMvpActPresenter> extends BaseMvpActivity<P> implements Handler.Callback {

    /**
     * Seconds counter that the timer task reads and then advances; after keepClock(5) the first
     * tick posts 5, the next 6, then 7 and so on.
     */
    private static long starter = 0;
    private static final int CODE_TIME = 10011;
    private static final int CODE_STOP= 10012;
    private Timer tsTimer = new Timer();
    /**
     * Replaced in onCreate by a handler that routes messages to handleMessage.
     */
    private Handler tsHandler = new Handler();
    private TimerTask mTimerTask;
    public RoomActionPanelHelper mActionPanelHelper;
    /**
     * Both timer views are updated together; an id absent from the current layout gives a null
     * view, which is skipped.
     */
    @IdRes private int[]  resId = {R.id.ui_timer,R.id.ui_timer_v1};

    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // onDestroy nulls the handler, so a tick that fires after destruction posts
                // nothing.
                if (tsHandler != null) {
                    Message message = tsHandler.obtainMessage(CODE_TIME);
                    // The value sent is the one before the increment, so each tick shows the count
                    // and then moves it forward by one second.
                    message.arg1 = (int) starter++;
                    message.sendToTarget();
                }
            }
        };
    }

    public RoomActionPanelHelper getActionPanelHelper() {
        return mActionPanelHelper;
    }

    @Override
    public boolean handleMessage(Message msg) {
        for(int i : resId){
            TextView ui_timer = (TextView) findViewById(i);
            if(CODE_TIME==msg.what){
                if (ui_timer != null && msg.arg1 >= 0) {
                    synchronized (ui_timer) {
                        ((View)ui_timer.getParent()).setVisibility(View.VISIBLE);
                        ui_timer.setText(TimeUtil.getElapsedTime(msg.arg1));
                    }
                }
            }else if(CODE_STOP==msg.what){
                if (ui_timer != null) {
                    ((View)ui_timer.getParent()).setVisibility(View.GONE);
                    ui_timer.setText(TimeUtil.getElapsedTime(0));
                }
            }
        }

        // Returning true marks every message as handled here.
        return true;
    }

    public synchronized void keepClock(long startTime) {
        // A zero or negative start time restarts counting from zero.
        starter = startTime > 0 ? startTime : 0;
        try {
            // Cancelling the previous task first ensures that only one task ticks at a time.
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
                tsTimer.purge();
            }

            // A delay of 0 makes the first tick immediate, and the period of 1000 ms gives one
            // update per second.
            tsTimer.schedule(mTimerTask = getTimerTask(), 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created here so it delivers to this activity's handleMessage on the thread running
        // onCreate.
        tsHandler = new Handler(this);
        tsTimer = new Timer();
        mActionPanelHelper = new RoomActionPanelHelper(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (tsHandler != null) {
            tsHandler.removeMessages(CODE_TIME);
            tsHandler.removeMessages(CODE_STOP);
        }
        if (tsTimer != null) {
            tsTimer.cancel();
        }
        tsHandler = null;
        mTimerTask = null;
        // Leaving the room resets the heart count kept in RoomModel to zero.
        RoomModel.getInstance().setLocalHeartCount(0);
    }

    public synchronized void stopClock() {
        if (tsTimer != null) {
            tsTimer.cancel();
            tsTimer.purge();
        }

        mTimerTask = null;
        // The stop message resets both views to a zero elapsed time and hides their parents.
        Message message = tsHandler.obtainMessage(CODE_STOP);
        message.sendToTarget();
    }
}
