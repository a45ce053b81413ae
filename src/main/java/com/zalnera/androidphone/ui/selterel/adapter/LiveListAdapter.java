/*
 * Drives a ListView of live-page modules, whose views come from SelteRelViewFactory by module name
 * and are each given their model through setData.
 */
package com.zalnera.androidphone.ui.selterel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;
import com.zalnera.androidphone.ui.selterel.SelteRelViewFactory;
import com.zalnera.androidphone.ui.selterel.views.BaseSelteRelLiveView;

public class LiveListAdapter extends BaseListAdapter<BaseSelteRelLiveModel> {

    private Context context;

    public LiveListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Each module's type serves as the view type, so the ListView only hands back a
        // convertView built for the same kind of module. Values must lie in 0 to 2 to match
        // getViewTypeCount, and any failure in the lookup is logged and mapped to type 0.
        try {
            BaseSelteRelLiveModel item = getItems().get(position);
            if (item != null) {
                return item.getModuleType();
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSelteRelLiveView view = null;
        BaseSelteRelLiveModel item = getItem(position);
        // A null item returns convertView as given, without binding anything.
        if (item != null) {
            if (convertView == null) {
                view = SelteRelViewFactory.createView(context, item.getModuleName());
                convertView = view;
            } else {
                view = (BaseSelteRelLiveView) convertView;
            }
            view.setData(item);
        }
        return convertView;
    }

}
