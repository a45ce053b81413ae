package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Context;

import com.zalnera.androidphone.layout.template.views.ScrollTemplate2;

/**
 * The user tab's "my theater" row (t_vscroll_3): TemplateContainerImpl fills it with the user's
 * recommended videos, shown in the recommendation pager of t_vscroll_4, whose items open their detail.
 */
public class UserMineTheaterView extends ScrollTemplate2 {

    public UserMineTheaterView(Context context, String templateId) {
        // templateId isn't used; the row is always built with t_vscroll_4.
        super(context, "t_vscroll_4");
    }
}
