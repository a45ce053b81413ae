package com.selterel.livecore.emojitab.vip;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selterel.livecore.R;

/**
 * The emoji tab's page of the VIP emojis, which only VIP users send; it names the page.
 */
public class FaceVipViewLayout extends FrameLayout {

    /**
     * Only this one-argument constructor exists, so the page can be built in code but not inflated
     * from XML.
     */
    public FaceVipViewLayout(Context context) {
        super(context);
        TextView title = new TextView(context);
        title.setText(R.string.emoji_vip_title);
        title.setGravity(Gravity.CENTER);
        // The title fills the whole page, so CENTER gravity puts the text in the middle of the
        // page.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
