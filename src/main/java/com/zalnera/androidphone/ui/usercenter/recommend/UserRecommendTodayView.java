package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Context;

import com.zalnera.androidphone.layout.template.views.ScrollTemplate2;

/**
 * Today's recommendations (t_horizontal_4): TemplateContainerImpl fills it with the recommended
 * videos whose algorithm is marked "1", shown in the recommendation pager of t_vscroll_4.
 */
public class UserRecommendTodayView extends ScrollTemplate2 {

    public UserRecommendTodayView(Context context, String templateId) {
        // Whatever templateId is passed, the view is built with t_vscroll_4.
        super(context, "t_vscroll_4");
    }
}
