/*
 * Clickable praise control that inflates a layout with an icon and two alternative count labels
 * and handles its own taps. A tap first checks connectivity, showing a toast and stopping when
 * offline. It then drops rapid repeats through FastClickUtils and finally forwards to the
 * commentary click listener when one is present. Callers should set the show type before the
 * count, because setPraiseTotalNum reads showLeft at the moment it is called.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.logic.adapter.CommentaryAdapter;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;

/**
 * 点赞点击View
 */

public class PraiseClickView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private boolean selected = false;//点赞按钮状态点击
    private TextView addOneText, praiseNum, praiseNumLeft;
    private ImageView praiseIcon;
    private CommentaryAdapter.OnCommentaryClickListener clickListener;
    private int position, clickType;

    private boolean showLeft = false;

    public PraiseClickView(Context context) {
        super(context);
        initView(context);
    }

    public PraiseClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PraiseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.praise_click_view,
                this, true);
        praiseIcon = (ImageView) findViewById(R.id.praise_icon);
        praiseNum = (TextView) findViewById(R.id.praise_num);
        praiseNumLeft = (TextView) findViewById(R.id.praise_num_left);
        addOneText = (TextView) findViewById(R.id.add_one_text);
        // The compound view itself is registered as the click target, so onClick receives this
        // view rather than a child.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before the fast-click filter, so an offline tap shows the toast
        // without counting as a click.
        if (!NetworkTypeUtil.isNetworkConnected(context)) {
            ToastUtils2.showToast("网络异常,请检查网络设置");
            return;
        }
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (clickListener != null) {
            // The boolean argument is true only when clickType equals 1; position is passed
            // through as stored.
            clickListener.onClick(PraiseClickView.this, clickType == 1, position);
        }
    }

    public void setClickType(int type) {
        this.clickType = type;
    }

    public void setPraiseIcon(int res) {
        praiseIcon.setImageResource(res);
    }

    public void setPraiseTotalNum(String num) {
        // After each call exactly one of the two labels is visible: the left label when showLeft
        // is set, otherwise the default one, and the other is set to GONE.
        if (showLeft) {
            praiseNum.setVisibility(View.GONE);
            praiseNumLeft.setVisibility(View.VISIBLE);
            praiseNumLeft.setText(num);
        } else {
            praiseNumLeft.setVisibility(View.GONE);
            praiseNum.setVisibility(View.VISIBLE);
            praiseNum.setText(num);
        }
    }

    /**
     * Only affects later setPraiseTotalNum calls; text already shown is not moved to the other
     * label.
     */
    public void setShowType(boolean type) {
        this.showLeft = type;
    }

}
