/*
 * Counts user clicks during playback and asks a listener to show a tip, at most once per tracker.
 * The tracker is enabled only when the config flag allows it and no tip time was stored within the
 * last day. While it is disabled, every public method except saveTipTime does nothing. Five clicks
 * within a minute request the tip at once. Any click that is not part of such a burst schedules a
 * request after five seconds unless cancelPendingTip runs first.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.util.LinkedList;

public class BlockTipTracker {
    
    public static interface BlockTipListener {
        void onTipRequested();
    }
    
    private Context context;
    
    private BlockTipListener listener;
    
    private int threshold = 5;
    
    private int intervalMs = 5000;
    
    private int clickCount;
    
    private LinkedList<Long> clickTimes = new LinkedList<Long>();
    
    /**
     * Runs on the looper of the thread that builds the tracker. Any message, whatever its what
     * value, fires the listener, and tipShown limits that to one call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null && !tipShown) {
                tipShown = true;
                listener.onTipRequested();
            }
        }
    };
    
    private boolean enabled;
    
    private boolean tipShown;

    
    public BlockTipTracker(Context context, BlockTipListener listener) {
        this.context = context;
        this.listener = listener;
        
        // Enabled when no tip time was saved, when more than 86400 seconds have passed, or when
        // the server clock reads earlier than the saved time. Example: saved 1000 and now 90000
        // gives 89000 > 86400, so enabled; now 50000 gives 49000, so disabled.
        if (ConfigUtil.isBlockTipEnable(context)) {
            long lastMark = AppPreferences.getPlayBlockTipTime(context);
            long current = ServerTimeSync.getServerTimeSeconds();
            if (current < lastMark) {
                enabled = true;
            } else if (lastMark == 0 || current - lastMark > 86400) {
                enabled = true;
            }
            LogUtils.error("block tip enable");
        } else {
            LogUtils.error("block tip disable");
        }
    }

    /**
     * Stores the current server time in seconds; a tracker constructed within 86400 seconds after
     * that stays disabled.
     */
    public void saveTipTime() {
        AppPreferences.setPlayBlockTipTime(ServerTimeSync.getServerTimeSeconds(), context);
    }
    
    public void resetClicks() {
        if (enabled) {
            clickCount = 0;
            clickTimes.clear();
        }
    }
    
    public void recordClick() {
        if (enabled) {
            try {
                ++clickCount;
                clickTimes.add(SystemClock.elapsedRealtime());
                // Once five clicks are recorded, compares now with the fifth-most-recent click.
                // Clicks at 0, 10, 20, 30 and 40 s give 40000 ms < 60000, so the tip is requested
                // at once. With fewer clicks, a delayed request is queued unless one is already
                // pending.
                if (clickCount >= threshold && clickTimes.size() >= threshold) {
                    long past = clickTimes.get(clickTimes.size() - threshold);
                    long elapse = SystemClock.elapsedRealtime() - past;
                    if (elapse < 60000) {
                        handler.sendEmptyMessage(1);
                    }
                } else if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, intervalMs);
                }
            } catch (Exception e) { }
        }
    }
    
    public void cancelPendingTip() {
        if (enabled) {
            handler.removeMessages(0);
        }
    }


}
