/*
 * A RelativeLayout that inflates group_book_view, styles its CountDownView with fixed colours and
 * text sizes, and forwards two events to one OnCountDownOverListener: the countdown finishing and
 * the check button being clicked. setTime stores a time and passes it to the widget, while
 * getCountDownTimeTime reads back from the widget.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

/**
 * 拼预约自定义view
 */

public class GroupBookView extends RelativeLayout {

    private long countDownTime;

    /**
     * Both callbacks check for null, so the finish and check events are silently dropped until a
     * listener is set.
     */
    private OnCountDownOverListener countDownListener;

    private CountDownView countDownView;
    private TextView checkText;
    private Context context;

    public GroupBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GroupBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.group_book_view, this, true);

        countDownView = (CountDownView) findViewById(R.id.count_down_layout);
        checkText = (TextView) findViewById(R.id.check);
        // This runs from the constructor, before setTime() could be called, so it passes the
        // default 0. A later setTime() passes its value on to countDownView.
        countDownView.setTime(countDownTime);
        countDownView.setTimeColor(0xFE, 0x4A, 0x46);
        countDownView.setColonColor(0xFE, 0x4A, 0x46);
        countDownView.setTextSize(25f, 25f);
        // The listener field is read when the countdown finishes, not when this is wired up, so a
        // listener set after construction still receives the event.
        countDownView.setOnFinishListener(new CountDownView.FinishListener() {
            @Override
            public void onCountdownFinished() {
                if(countDownListener!=null){
                    countDownListener.onCountDownOver();
                }
            }
        });
        checkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countDownListener!=null){
                    countDownListener.onCheck();
                }
            }
        });
    }

    public long getCountDownTimeTime() {
        // Reads from countDownView, not from the countDownTime field.
        return countDownView.getCountDownTime();
    }

    public void setOnCountDownoverListener(OnCountDownOverListener listener) {
        this.countDownListener = listener;
    }

    /**
     * One listener handles both events, so an implementation has to provide onCountDownOver and
     * onCheck together.
     */
    public interface OnCountDownOverListener {
        void onCountDownOver();
        void onCheck();
    }

    /**
     * Stores the value and passes it on to the countdown widget.
     */
    public void setTime(long time) {
        this.countDownTime = time;
        countDownView.setTime(time);
    }
}
