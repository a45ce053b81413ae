/*
 * Header view for the card settings list: a BaseRelativeLayout that returns view_card_setting_head
 * from getLayout and adds nothing of its own in initViews.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;
import android.util.AttributeSet;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;

public class CardSettingAdapterHead extends BaseRelativeLayout {

    /**
     * Only the XML-inflation constructors exist, so the view is created from a layout rather than
     * with a Context alone.
     */
    public CardSettingAdapterHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardSettingAdapterHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getLayout() {
        return R.layout.view_card_setting_head;
    }


}
