/*
 * Inflates a like-button layout and passes taps on its praise icon or circle to one listener.
 * setData and setPraiseNum both store the raw count and show it formatted by formatCount.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class PraiseView extends RelativeLayout implements View.OnClickListener {

    private ImageView lineView;
    private ImageView circleView;
    private ImageView praiseView;
    private ImageView particle1;
    private ImageView particle2;
    private ImageView particle3;
    private ImageView particle4;
    private ImageView particle5;
    private ImageView particle6;
    private ImageView particle7;
    private ImageView particle8;
    private ImageView praiseImage;
    private TextView praiseNumText;
    private RelativeLayout guideLayout;
    private ImageView backgroundImage;

    private View root;
    private float startRatio = .38f;
    private float endRatio = .92f;
    private float size = 200;
    private float startDistance = size * startRatio;
    private float endDistance = size * endRatio;
    private int duration = 530;
    private int delay = 200;
    private int praiseCount = 0;
    private int phase = 2;
    private OnPraiseClickListener listener;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view, so root is the view itself.
        root = LayoutInflater.from(context).inflate(R.layout.praise_view, this, true);
        lineView = (ImageView) root.findViewById(R.id.iv_line);
        circleView = (ImageView) root.findViewById(R.id.iv_circle);
        praiseView = (ImageView) root.findViewById(R.id.iv_praise);
        particle1 = (ImageView) root.findViewById(R.id.iv_1);
        particle2 = (ImageView) root.findViewById(R.id.iv_2);
        particle3 = (ImageView) root.findViewById(R.id.iv_3);
        particle4 = (ImageView) root.findViewById(R.id.iv_4);
        particle5 = (ImageView) root.findViewById(R.id.iv_5);
        particle6 = (ImageView) root.findViewById(R.id.iv_6);
        particle7 = (ImageView) root.findViewById(R.id.iv_7);
        particle8 = (ImageView) root.findViewById(R.id.iv_8);
        // The same id as praiseView, so both fields refer to the same image.
        praiseImage = (ImageView) root.findViewById(R.id.iv_praise);
        praiseNumText = (TextView) root.findViewById(R.id.tv_praise_num);
        guideLayout = (RelativeLayout) findViewById(R.id.praise_guide);
        backgroundImage = (ImageView) findViewById(R.id.image_background);
        praiseView.setOnClickListener(this);
        circleView.setOnClickListener(this);
    }

    /**
     * Counts below 10000 print as they are, negatives included. Larger counts show the
     * ten-thousands and the thousands digit with a "w" suffix and drop the rest: 12345 gives
     * "1.2w" and 105000 gives "10.5w".
     */
    public String formatCount(int count) {
        String result = "";
        if (count < 10000) {
            result += count;
        } else {
            long counts = count / 10000;
            int num = count % 10000;
            int place = num / 1000;
            result += String.format("%d.%dw", counts, place);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in init reach this branch; with no listener set, the tap
        // is ignored.
        if (v.getId() == R.id.iv_praise || v.getId() == R.id.iv_circle) {
            if (null != listener) {
                listener.onPraise();
            }
        }
    }

    /**
     * The field keeps the raw number; only the text is formatted.
     */
    public void setData(int data) {
        praiseNumText.setText("" + formatCount(data));
        praiseCount = data;
    }

    /**
     * Holds one listener; a new call replaces it, and null removes it.
     */
    public void setOnPraiseClick(OnPraiseClickListener listener) {
        this.listener = listener;
    }

    public interface OnPraiseClickListener {
        public void onPraise();
    }

    public void setPraiseNum(int data) {
        praiseNumText.setText("" + formatCount(data));
        praiseCount = data;
    }

}
