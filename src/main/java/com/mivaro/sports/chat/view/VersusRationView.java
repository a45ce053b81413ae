/*
 * Compound view that inflates its layout into itself and keeps references to the two team icons,
 * the two gold-count labels and a DisputeView for use within this class.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;

public class VersusRationView extends LinearLayout {

    private DisputeView disputeView;
    private ImageView homeIcon;
    private ImageView awayIcon;
    private TextView homeGoldCount;
    private TextView awayGoldCount;
    private Context context;

    public VersusRationView(Context context) {
        super(context);
        initViews(context);
    }

    public VersusRationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VersusRationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // lookups below search them directly.
        LayoutInflater.from(context).inflate(R.layout.new_versus_chatroom_layout, this, true);
        homeIcon = (ImageView) findViewById(R.id.home_tean_icon);
        awayIcon = (ImageView) findViewById(R.id.away_tean_icon);
        homeGoldCount = (TextView) findViewById(R.id.home_gold_cnt);
        awayGoldCount = (TextView) findViewById(R.id.away_gold_cnt);
        disputeView = (DisputeView)findViewById(R.id.dispute_view);
    }

    private void setRatio(float ratio) {
        if (disputeView != null) {
            disputeView.setProgress(ratio, true);
        }
    }
}
