/*
 * A compound LinearLayout for an embedded chat room that inflates versus_chatroom_layout into
 * itself. It looks up two team icons, two gold-count texts and a DisputeView. setRatio passes a
 * progress ratio to the DisputeView, and the other fields are only looked up here.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

/**
 * 内嵌聊天室之---对阵进度view
 */

public class VersusRationView extends LinearLayout {

    private Context context;

    //双方队徽icon
    private ImageView awayIcon;
    private ImageView homeIcon;
    //双方金币数目
    private TextView homeGoldCount;
    private TextView awayGoldCount;
    //双方进度
    private DisputeView disputeView;


    /**
     * All three constructors call initViews after super, so the child views are in place once
     * construction finishes.
     */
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


    private void initViews(Context context){
        this.context = context;
        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.versus_chatroom_layout, this, true);
        homeIcon = (ImageView)findViewById(R.id.home_tean_icon);
        awayIcon = (ImageView)findViewById(R.id.away_tean_icon);
        homeGoldCount = (TextView)findViewById(R.id.home_gold_cnt);
        awayGoldCount = (TextView)findViewById(R.id.away_gold_cnt);
        disputeView = (DisputeView)findViewById(R.id.dispute_view);
    }

    /**
     * The ratio is passed unchanged along with true as the second argument. The call is skipped
     * when the layout has no dispute_view.
     */
    private void setRatio(float ratio){
        if(disputeView != null)
        disputeView.setProgress(ratio,true);
    }

}
