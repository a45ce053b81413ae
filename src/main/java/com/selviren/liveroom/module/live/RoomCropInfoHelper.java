/*
 * Creates a handler on the constructing thread's looper, a single-thread executor and a timer for
 * room information work. onDestory shuts down the executor and cancels the timer, then nulls both.
 */
package com.selviren.liveroom.module.live;

import android.os.Handler;

import com.selviren.liveroom.base.event.Event;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  房间信息的辅助类
 */
public class RoomCropInfoHelper {
    private Timer mTimer = null;
    private ExecutorService mExct = null;
    private Handler mHandler = null;

    private Event mEvent;
    public RoomCropInfoHelper(){
        mHandler = new Handler();
        mExct = Executors.newSingleThreadExecutor();
        mTimer = new Timer();
    }

    public void onDestory(){
        mExct.shutdown();
        mExct = null;
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }
}
