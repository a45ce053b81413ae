/*
 * Builds the live view for a module name and tags most of them with a number through setViewFrom.
 * Names that match no branch yield null, so callers must check the result.
 */
package com.zalnera.androidphone.ui.selterel;

import android.content.Context;

import com.zalnera.androidphone.ui.selterel.views.BaseSelteRelLiveView;
import com.zalnera.androidphone.ui.selterel.views.SelteRelCategoryView;
import com.zalnera.androidphone.ui.selterel.views.SelteRelLiveListTitleView;
import com.zalnera.androidphone.ui.selterel.views.SelteRelRecomView;
import com.zalnera.androidphone.ui.selterel.views.SelteRelRoomView;
import com.zalnera.androidphone.ui.selterel.views.SelteRelSlideView;

public class SelteRelViewFactory {

    public static BaseSelteRelLiveView createView(Context context, String moduleName) {
        BaseSelteRelLiveView view = null;
        if ("module_slide".equals(moduleName)) {
            view = new SelteRelSlideView(context);
            view.setViewFrom(70);
        } else if ("module_category".equals(moduleName)) {
            view = new SelteRelCategoryView(context);
            view.setViewFrom(71);
        } else if ("module_recommend_1".equals(moduleName) || "module_recommend_2".equals(moduleName)) {
            view = new SelteRelRecomView(context, moduleName);
            view.setViewFrom(71);
        } else if ("module_square".equals(moduleName) || "module_slot".equals(moduleName)) {
            view = new SelteRelRoomView(context, moduleName);
            view.setViewFrom(72);
        } else if ("module_live_list_title".equals(moduleName)) {
            // The only matched module that gets no setViewFrom call.
            view = new SelteRelLiveListTitleView(context, moduleName);
        } else if ("module_live_list_square".equals(moduleName) || "module_live_list_slot".equals(moduleName)) {
            // Same class as the square and slot modules above, told apart by moduleName and by tag
            // 73 instead of 72.
            view = new SelteRelRoomView(context, moduleName);
            view.setViewFrom(73);
        }
        return view;
    }

}
