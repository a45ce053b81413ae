/*
 * Shows a spinning loading icon with the current download speed on top of a player while it
 * buffers. attatchTo stores the player and registers a status listener. On buffer start, that
 * listener re-adds this view as the player's last child, starts a Handler loop that reads the
 * player's download speed and formats it through setBufferSpeed, and files a stutter report.
 * Buffer end, playback start and stop each clear the Handler's queue and remove the view;
 * detachFrom does the same and also unregisters the listener. The rotation restarts whenever the
 * view is attached to a window and is cancelled when it leaves.
 */
package com.mivaro.sport.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.feedback.FeedBackListener;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.util.FeedBackUtil;
import com.mivaro.sports.hw.player.R;

public class PlayerBufferLoadingView extends FrameLayout implements IVideoLayerView {
    /**
     * What-code of the speed polling message; the loop is cleared with a null token, so its
     * messages are removed whatever their code.
     */
    public static final int MSG_BUFFER_SPEED = 10999;
    private static final String TAG = "PlayerBufferLoadingView";
    /**
     * The pivot is half the view's own width and height, so the icon spins about its centre;
     * initViews makes it a one-second, endlessly repeating, linear turn so the speed stays even
     * across each loop.
     */
    private final RotateAnimation mAnimation = new RotateAnimation(
            0.0F, 360.0F,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int speed = playerView.getDownLoadSpeed();
            Log.d(TAG, "handleMessage: speed : " + speed);
            setBufferSpeed(speed);
            // Polls every 200 ms. Only removeCallbacksAndMessages(null) in the buffer-end, started
            // and stopped callbacks or in detachFrom ends the loop.
            sendMessageDelayed(obtainMessage(MSG_BUFFER_SPEED), 200);
        }
    };
    private PlayerStatusAdapter playerStatusListener = null;
    private SNVideoPlayerView playerView = null;
    private Context mContext;
    private ImageView mCircleView;
    private TextView tvSpeed;

    public PlayerBufferLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerBufferLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayerBufferLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Inflating with a null parent drops the layout root's layout_ attributes; addView then
        // gives it this FrameLayout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.player_carlton_view, null);

        mCircleView = (ImageView) view.findViewById(R.id.iv_loading);
        tvSpeed = (TextView) view.findViewById(R.id.tv_speed);

        addView(view);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());
        startAnimation();

    }

    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {

        this.playerView = playerView;
        // callback 监听器
        playerStatusListener = new PlayerStatusAdapter() {

            @Override
            public void onBufferEnd() {
                super.onBufferEnd();
                Log.d(TAG, "onBufferEnd: ");
                mHandler.removeCallbacksAndMessages(null);
                playerView.removeView(PlayerBufferLoadingView.this);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                Log.d(TAG, "onStarted: ");
                mHandler.removeCallbacksAndMessages(null);
                playerView.removeView(PlayerBufferLoadingView.this);
            }

            @Override
            public void onBufferStart() {
                super.onBufferStart();
                Log.d(TAG, "onBufferStart: ");
                playerView.removeView(PlayerBufferLoadingView.this);
                // Removing first lets the add succeed when the view is already a child, since a
                // view with a parent can't be added again; index -1 appends it last, so it draws
                // above the player's other children.
                playerView.addView(PlayerBufferLoadingView.this, -1);
                // Sends the first speed message at once; handleMessage then keeps re-posting it.
                mHandler.obtainMessage(MSG_BUFFER_SPEED).sendToTarget();
                LogUtils2.error("SwitchBitrateView_Player", "直播卡顿反馈开始");
                // The report's outcome is only logged; it does not change what the overlay shows.
                FeedBackUtil.getInstance(getContext()).reportStutter(new FeedBackListener() {
                    @Override
                    public void onFail(String s) {
                        LogUtils2.error("SwitchBitrateView_Player", "直播反馈回调-失败:" + s);
                    }

                    @Override
                    public void onSuccess(int i) {
                        LogUtils2.error("SwitchBitrateView_Player", "直播反馈回调-成功:" + i);
                    }
                });
            }

            @Override
            public void onStoped() {
                super.onStoped();
                Log.d(TAG, "onStoped: ");
                mHandler.removeCallbacksAndMessages(null);
                playerView.removeView(PlayerBufferLoadingView.this);
            }
        };
        playerView.addPlayerCallback(playerStatusListener);
    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        // Removes the overlay, unregisters the callback and clears queued speed messages.
        mHandler.removeCallbacksAndMessages(null);
        playerView.removeView(PlayerBufferLoadingView.this);
        playerView.removePlayerCallback(playerStatusListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each removeView/addView cycle detaches and re-attaches the view, and
        // onDetachedFromWindow cancels the animation, so the spin is restarted here; a hidden icon
        // is left still.
        if (mCircleView != null && mCircleView.getVisibility() == View.VISIBLE) {
            mCircleView.clearAnimation();
            mCircleView.startAnimation(mAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimation.cancel();
    }

    /**
     * 设置缓冲的网速
     */
    public void setBufferSpeed(int speed) {

        // Scales to whole kilobytes: zero or negative shows 0, 1 to 1023 shows 1 so a small
        // nonzero rate never reads as 0, and 1024 or more is shifted right by 10, which divides by
        // 1024 rounding down; 3000 becomes 2, giving "2 KB/s".
        if (speed <= 0) {
            speed = 0;
        } else if (speed > 0 && speed < 1024) {
            speed = 1;
        } else if (speed >= 1024) {

            speed >>= 10;
        }

        tvSpeed.setText(speed + " KB/s");

    }

    @Override
    public void setVisibility(int visibility) {
        // Calls that don't change visibility do nothing; on a change the animation is cleared and
        // restarted only when the view becomes VISIBLE.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            mCircleView.clearAnimation();
            if (visibility == View.VISIBLE) {
                startAnimation();
            }
        }
    }

    public void startAnimation() {
        mCircleView.clearAnimation();
        mCircleView.startAnimation(mAnimation);
    }
}
