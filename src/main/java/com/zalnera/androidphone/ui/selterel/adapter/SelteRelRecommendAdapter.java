/*
 * Drives the recommend-page list, where the slide module is shown in a RecommendCover and every
 * other module uses a view from SelteRelViewFactory bound with setData.
 */
package com.zalnera.androidphone.ui.selterel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;
import com.zalnera.androidphone.ui.selterel.SelteRelViewFactory;
import com.zalnera.androidphone.ui.selterel.views.BaseSelteRelLiveView;
import com.zalnera.androidphone.ui.recommend.RecommendCover;

public class SelteRelRecommendAdapter extends BaseListAdapter<BaseSelteRelLiveModel> {

    public SelteRelRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Module types double as view types and must stay within 0 to 5 for the six declared
        // types; a null item is given type 0.
        BaseSelteRelLiveModel item = getItems().get(position);
        if (item != null) {
            return item.getModuleType();
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSelteRelLiveModel item = getItems().get(position);
        if (item != null) {
            BaseSelteRelLiveView view = null;
            // The casts on recycled views hold only while module_slide has a module type of its
            // own, because the ListView reuses a convertView only within one view type.
            if ("module_slide".equals(item.getModuleName())) {
                if (convertView == null) {
                    convertView = new RecommendCover(context);
                }
                ((RecommendCover) convertView).setData(item.otherList, 0.0f);
            } else {
                if (convertView == null) {
                    view = SelteRelViewFactory.createView(context, item.getModuleName());
                    convertView = view;
                } else {
                    view = (BaseSelteRelLiveView) convertView;
                }
                view.setData(item);
            }
        }
        return convertView;
    }
}
