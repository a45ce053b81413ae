/*
 * Custom LinearLayout that inflates a praise button layout into itself and forwards taps to a
 * commentary click listener. A caller first registers the listener, row position and click type
 * through setPraiseListener. Each tap then passes a network check and a fast-click guard before
 * the listener is called with whether clickType equals 1. The count goes to one of two TextViews,
 * chosen by the flag from setShowType, so that flag must be set before setPraiseTotalNum.
 */
package com.mivaro.live2.view;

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
 * @ClassName: PraiseClickView
 * @Description: 点赞按钮的view
 */

public class PraiseClickView extends LinearLayout implements View.OnClickListener {

    private ImageView praiseIcon;
    private TextView praiseNum, praiseNumLeft, addOneText;
    /**
     * Set by setPraiseListener and passed back to the listener on each tap; clickType can also be
     * changed alone through setClickType.
     */
    private int position;
    private CommentaryAdapter.OnCommentaryClickListener listener;
    private int clickType;
    private Context context;
    private boolean praiseEnabled = false;
    /**
     * When true, counts go to praiseNumLeft instead of praiseNum; it is read only inside
     * setPraiseTotalNum.
     */
    private boolean showLeftNum = false;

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

    private void initView(Context mContext) {
        this.context = mContext;
        // attachToRoot true makes this view the parent of the inflated layout, so the findViewById
        // calls below search its children.
        LayoutInflater.from(mContext).inflate(R.layout.praise_click_view, this, true);
        praiseIcon = (ImageView) findViewById(R.id.praise_icon);
        praiseNum = (TextView) findViewById(R.id.praise_num);
        praiseNumLeft = (TextView) findViewById(R.id.praise_num_left);
        addOneText = (TextView) findViewById(R.id.add_one_text);
        // The whole view is the click target, not only the icon.
        setOnClickListener(this);
    }

    public void setPraiseListener(CommentaryAdapter.OnCommentaryClickListener listener, int position, int clickType) {
        this.listener = listener;
        this.position = position;
        this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
        // When offline, a toast is shown and the listener is not called.
        if(!NetworkTypeUtil.isNetworkConnected(context)){
            ToastUtils2.showToast("网络异常,请检查网络设置");
        } else if(!FastClickUtils.isFastClick()){
            if (listener != null)
                listener.onClick(this, clickType == 1, position);
        }
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setPraiseIcon(int id) {
        praiseIcon.setImageResource(id);
    }

    /**
     * One TextView is hidden and the other is shown with the text, so a later setShowType change
     * shows only on the next call.
     */
    public void setPraiseTotalNum(String i) {
        if (showLeftNum) {
            praiseNum.setVisibility(View.GONE);
            praiseNumLeft.setVisibility(View.VISIBLE);
            praiseNumLeft.setText(i);
        } else {
            praiseNumLeft.setVisibility(View.GONE);
            praiseNum.setVisibility(View.VISIBLE);
            praiseNum.setText(i);
        }
    }

    public void setShowType(boolean b) {
        this.showLeftNum = b;
    }
}
