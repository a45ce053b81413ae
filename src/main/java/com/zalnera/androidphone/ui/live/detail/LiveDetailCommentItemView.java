/*
 * Read-only variant of the detail comment row for the live detail page. It hides the platform
 * text, like count and like icon, collapses the reply icon and reply label, disables like actions,
 * and hides the floor and company views in its popup. All changes are made in the constructor
 * after the superclass has created these child views.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.DetailCommentItemView;

/**
 * 直播的详情页中的评论
 */
public class LiveDetailCommentItemView extends DetailCommentItemView {

    public LiveDetailCommentItemView(Context context) {
        super(context);
        readOnly = true;
        platformText.setVisibility(View.INVISIBLE);
        dingText.setVisibility(View.INVISIBLE);
        dingImage.setVisibility(View.INVISIBLE);
        
        // The reply icon gets new layout params pinned to the parent's left, with dp margins
        // converted to pixels; it is then set to GONE so it takes no space.
        RelativeLayout.LayoutParams replyImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        replyImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        replyImageParams.rightMargin = DisplayUtil.dip2px(getContext(), 5);
        replyImageParams.topMargin = DisplayUtil.dip2px(getContext(), 2);
        replyImage.setLayoutParams(replyImageParams);
        replyImage.setVisibility(View.GONE);

        // The reply label is a fixed 30dp wide and placed to the right of the like icon; that icon
        // is only INVISIBLE, so it still reserves its space.
        RelativeLayout.LayoutParams replyTextParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 30) , RelativeLayout.LayoutParams.WRAP_CONTENT);
        replyTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.ding_image);
        replyImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        replyText.setLayoutParams(replyTextParams);
        replyText.setText("评论");
        replyText.setVisibility(View.GONE);
    }
    
    @Override
    protected void onPopupShown(View floor, View company) {
        // Whenever the popup appears, its floor and company views are hidden.
        floor.setVisibility(View.GONE);
        company.setVisibility(View.GONE);
    }
    
    @Override
    protected void setupDingActions() {
    }
}
