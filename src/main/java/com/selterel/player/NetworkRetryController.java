/*
 * Decides whether playback may start, retry or resume, based on the network state. Before
 * playback, canPlay checks for Wi‑Fi; off Wi‑Fi, while the global flow-alert flag is set, it
 * pauses playback and shows a non-cancelable dialog to stop or continue on mobile data. After a
 * failure the caller asks shouldRetry, which limits retries by a count and by the time since the
 * first failure, both read by loadConfig. scheduleRetry then posts a delayed message that calls
 * retryPlay unless the dialog is up. While listening, network changes resume playback or raise the
 * dialog; reset clears counters and pending retries, and release stops listening and drops the
 * context.
 */
package com.selterel.player;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.selterel.playproxy.guard.PlayGuard;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.util.NetReceiver;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.utils.log.Logger2;
import com.zalnera.selterel.R;

import java.lang.ref.WeakReference;

public class NetworkRetryController implements PlayGuard {

    /**
     * A single shared receiver; each instance adds and removes its own listener on it.
     */
    private NetReceiver netReceiver = NetReceiver.getInstance();

    private Context appContext;
    /**
     * After release clears this reference, shouldRetry returns false and showFlowDialog does
     * nothing.
     */
    private WeakReference<Context> contextRef;
    private PlayGuard.PlayGuardListener playerListener;

    //流量弹框
    private AlertDialog flowDialog;
    /**
     * The last network state seen; netListener compares each incoming state with it to detect real
     * changes.
     */
    private NetReceiver.NetState netState;

    private long retryCount;//最大重试次数
    private long retryTimeout;//最大重试时间
    private long retryAttempts;//已经重连次数
    /**
     * Zero means no failure has been timed yet; the first shouldRetry call made while connected
     * sets it.
     */
    private long firstFailTime;

    //重试相关
    private final int retryWhat = 1;
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds this object, and the constructor must run on a looper thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case retryWhat:
                    // No retry while the flow dialog is showing; its continue button resumes
                    // playback instead.
                    if (!(flowDialog != null && flowDialog.isShowing())) {
                        if (playerListener != null) {
                            Logger2.log("retryPlay");
                            playerListener.retryPlay();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public NetworkRetryController(Context context) {
        super();
        this.appContext = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void setListener(PlayGuardListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void loadConfig(PlayerExtras extras) {
        // Defaults are 30000 ms total retry time and 10 attempts when the extras lack these keys.
        this.retryTimeout = extras.getIntOrDefault("retry-timeout", 30000);
        this.retryCount = extras.getIntOrDefault("retry-time", 10);
    }

    @Override
    public boolean canPlay() {
        boolean canPlay = true;
        // For example, on mobile data with showFlowAlert true, this returns false and shows the
        // dialog; showFlowDialog then clears the flag, so later calls return true.
        if (!isWifi()) {//4g 流量弹框
            if (PlayerDefaults.showFlowAlert) {
                showFlowDialog();
                canPlay = false;
            }
        }
        Logger2.log("canPlay=" + canPlay);
        return canPlay;
    }

    @Override
    public void reset() {
        retryAttempts = 0;
        firstFailTime = 0;
        if(handler != null) {
            handler.removeMessages(retryWhat);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void scheduleRetry() {
        // The count is raised when the retry is scheduled, so the next shouldRetry already sees
        // it.
        retryAttempts++;
        handler.sendEmptyMessageDelayed(retryWhat, 3000);
    }

    @Override
    public void release() {
        Logger2.log("release");
        stopListening();
        contextRef.clear();
    }


    @Override
    public boolean shouldRetry() {
        boolean shouldRetry = false;
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        // With no connection, it answers false without starting the failure clock.
        if (!netReceiver.isNetworkConnected(context)) {
            shouldRetry = false;
        } else {
            //网络比较正常的环境下，计算重连时长和重连次数
            if (firstFailTime == 0) {
                firstFailTime = System.currentTimeMillis();
            }
            long timeDuring = System.currentTimeMillis() - firstFailTime;
            // With the defaults, attempts 0 through 10 pass, so up to 11 retries can run, and only
            // within 30000 ms of the first timed failure.
            shouldRetry = retryAttempts <= retryCount && timeDuring <= retryTimeout;
        }
        return shouldRetry;
    }

    @Override
    public void startListening() {
        this.netReceiver.register(appContext);
        // The starting state is captured so the first change event is compared against it rather
        // than against null.
        this.netState = netReceiver.getNetState(appContext);
        this.netReceiver.addListener(netListener);
    }

    @Override
    public void stopListening() {
        if(handler != null){
            handler.removeMessages(retryWhat);
            handler.removeCallbacksAndMessages(null);
        }
        this.netReceiver.removeListener(netListener);
        this.netReceiver.unregister(appContext);
    }

    private boolean isWifi() {
        // Also refreshes netState as a side effect, which netListener later compares against.
        netState = netReceiver.getNetState(appContext);
        boolean wifi = netState == NetReceiver.NetState.NET_WIFI;
        return wifi;
    }

    NetReceiver.NetStateListener netListener = new NetReceiver.NetStateListener() {
        @Override
        public void onNetStateChanged(NetReceiver.NetState netState) {
            if (NetworkRetryController.this.netState != netState) {
                Log.d("onNetStateChanged", "onNetStateChanged=" + NetworkRetryController.this.netState + ">" + netState);
                if (netState == NetReceiver.NetState.NET_WIFI) {//wifi网络
                    if (!(flowDialog != null && flowDialog.isShowing())) {
                        // Playback resumes only when coming back from no network; a switch from
                        // mobile data to Wi‑Fi does not resume here.
                        if (NetworkRetryController.this.netState == NetReceiver.NetState.NET_NO) {
                            if (playerListener != null) {
                                playerListener.resumePlay();
                            }
                        }
                    }
                } else if (netState == NetReceiver.NetState.NET_NO) {//空网络
                } else {//4g网络
                    // Any other state raises the dialog, whether or not showFlowAlert is set.
                    showFlowDialog();
                }
                // The state is stored only after handling, so the checks above still see the
                // previous state.
                NetworkRetryController.this.netState = netState;
            }
        }

    };

    private void showFlowDialog() {
        Context context = contextRef.get();
        Logger2.log("showDialog" + context);
        if (context != null) {
            if (playerListener != null) {
                playerListener.pausePlay();
            }
            // The dialog is built once and reused; its layout and button handlers are set again
            // each time it is shown.
            if (flowDialog == null) {
                flowDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .create();
            }
            if (!flowDialog.isShowing()) {
                flowDialog.show();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_flow_alert_layout, null);
                flowDialog.setContentView(contentView);
                contentView.findViewById(R.id.stop_watch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stopping turns the alert back on, so the next canPlay on mobile data
                        // asks again.
                        PlayerDefaults.showFlowAlert = true;
                        flowDialog.dismiss();
                        if (playerListener != null) {
                            playerListener.stopPlay();
                        }
                    }
                });
                contentView.findViewById(R.id.continue_watch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continuing leaves the flag off, so later canPlay calls on mobile data
                        // play without asking.
                        flowDialog.dismiss();
                        if (playerListener != null) {
                            playerListener.resumePlay();
                        }
                    }
                });
            }
            // The flag is cleared whenever a context exists, even if the dialog was already
            // showing.
            PlayerDefaults.showFlowAlert = false;
        }
    }
}
