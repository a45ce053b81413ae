/*
 * A RelativeLayout that only inflates new_box_load_view into itself. Every constructor chains to
 * the three-argument one, so the layout is inflated exactly once whichever constructor is used.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mivaro.sports.chat.R;

public class BoxLoadView extends RelativeLayout {

    public BoxLoadView(Context context) {
        this(context, null);
    }

    public BoxLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_box_load_view, this, true);
    }
}
