/*
 * A LinearLayout that inflates golden_double_view into itself and shows a bonus multiplier in its
 * single TextView. All three constructors store the context and run the same inflation, so
 * setBeishu works however the view was created.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

/**
 * 奖金倍数自定义view
 */

public class GoldenDoubleView extends LinearLayout {
    private Context context;
    private TextView multipleText;

    public GoldenDoubleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GoldenDoubleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GoldenDoubleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.golden_double_view, this, true);
        multipleText = (TextView) findViewById(R.id.tv);
    }

    public void setBeishu(int count) {
        // Prints the count as given, so 3 shows "奖金x3", and 0 or negative counts are displayed
        // unchanged.
        multipleText.setText("奖金x" + count);
    }
}
