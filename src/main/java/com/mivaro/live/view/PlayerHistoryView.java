/*
 * A hint overlay that hides itself when tapped or when a background timer thread reaches its
 * timeout. The thread only checks the clock and posts a message. HideHandler receives that message
 * on the looper of the thread that constructed the view and calls hide() there, so the visibility
 * change happens on that thread. hide() also interrupts the timer so it stops polling.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

/**
 * 播放器历史提示View
 */
public class PlayerHistoryView extends RelativeLayout{

    private AutoHideThread timer;
    private TextView hintText;
    private HideHandler handler;

    public PlayerHistoryView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayerHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.player_view_history_notify, this, true);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        hintText = (TextView) findViewById(R.id.history_notify_hint);
        // Handler() binds to the current thread's Looper, so the view must be constructed on a
        // thread that has one, normally the UI thread.
        handler = new HideHandler();
    }

    class HideHandler extends Handler {
        /**
         * Message code shared by sendHideMessage and handleMessage.
         */
        private final int hideWhat = 1;

        public void sendHideMessage() {
            Message message = obtainMessage(hideWhat);
            message.sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case hideWhat:
                    hide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void hide() {
        setVisibility(View.GONE);
        if (timer != null) {
            // Interrupting wakes the thread from its sleep, and the InterruptedException path then
            // returns, ending it.
            timer.interrupt();
        }
    }

    private class AutoHideThread extends Thread {
        /**
         * owner and timeout must be set before start(); run() reads both, and a null owner would
         * fail once the timeout passes.
         */
        PlayerHistoryView owner;
        private long startTime;
        private long timeout;

        @Override
        public void run() {
            startTime = System.currentTimeMillis();
            while (!isInterrupted()) {
                // The clock is checked about once a second, so hiding can lag the timeout by up to
                // roughly a second. With a timeout of 2500, the checks near 0, 1000 and 2000 ms
                // fail and the one near 3000 ms sends the message.
                if (startTime + timeout < System.currentTimeMillis()) {
                    owner.handler.sendHideMessage();
                    return;
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }
}
