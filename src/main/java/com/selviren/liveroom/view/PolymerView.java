/*
 * Compound view with a circular progress bar and a percentage label, both found in an inflated
 * layout; setProgress updates the two together.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.gift.combowindow.CircleProgressBar;

public class PolymerView extends RelativeLayout {
    private Context mContext;
    private View rootView;
    private CircleProgressBar circleProgressBar;
    private TextView textProgress;

    public PolymerView(Context context) {
        // Both shorter constructors chain to the three-argument one, so init() runs once per
        // construction.
        this(context, null);
    }

    public PolymerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolymerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        this.mContext = getContext();
        // Passing this as the parent with attachToRoot false keeps the layout root's layout_
        // attributes, and addView then applies them.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_polymer_view, this, false);
        if (rootView != null) {
            circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.polymer_circle);
            textProgress = (TextView) rootView.findViewById(R.id.polymer_progress);
            // Progress runs from 0 to 100, which matches the percent text written in setProgress.
            circleProgressBar.setMaxProgress(100);
            this.addView(rootView);
        }
    }

    /**
     * 更新进度
     * @param progress
     */
    public void setProgress(int progress){
        if (circleProgressBar != null){
            circleProgressBar.setProgress(progress);
            textProgress.setText(progress+"%");
        }
    }

}
