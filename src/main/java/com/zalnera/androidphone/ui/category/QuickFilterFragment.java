/*
 * Shows a list whose request parameters merge the pairs parsed from the current tag's param string
 * with the sort condition chosen in an OrderFilterView header. getHeaderView builds that header
 * once and has to run before loadData, which reads the header's filter condition. Each order
 * change merges the new bundle into the same conditions and reloads from page 1 unless
 * restoredFromState is set.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class QuickFilterFragment extends ChannelListFragment {

    private OrderFilterView orderFilterView;
    private Bundle conditions;

    private ArrayList<CMSDimension.Tag> tags;

    @Override
    protected void loadData() {

        // Rebuilt on each load, so only the tag's pairs plus the header's current condition
        // remain; later putAll calls overwrite keys of the same name.
        conditions = new Bundle();
        if (tag != null) {
            String param = tag.param;
            if (!TextUtils.isEmpty(param)) {
                CategoryFilterUtils.parseParamsToBundle(conditions, param);
            }
        }

        // Without sort tags no page is requested.
        if (sortDimension == null || sortDimension.tagList == null || sortDimension.tagList.isEmpty()) {
            return;
        }
        tags = sortDimension.tagList;

        conditions.putAll(orderFilterView.getFilterCondition());

        if (!restoredFromState || orderFilterView == null) {
            restoredFromState = false;
            resetLoadState(false);
            loadPage(1);
        }
    }

    @Override
    protected Bundle getExtraParams() {
        return conditions;
    }

    @Override
    protected View getHeaderView() {

        if (orderFilterView == null){
            // The sort tag passed in is the one addNoMoreFooter matches against the tag's order
            // pair, or null.
            orderFilterView = new OrderFilterView(context, sortDimension, addNoMoreFooter());
        }
        orderFilterView.setOrderChangeListener(new OrderFilterView.OrderChangeListener() {
            @Override
            public void onOrderSelected(Bundle bundle, CMSDimension.Tag selectTag) {
                LogUtils.info("jdoe order change" +tag.title + " " + selectTag.title);
                conditions.putAll(bundle);
                if (!restoredFromState) {
                    resetLoadState(true);
                    loadPage(1);
                }
            }
        });
        return orderFilterView;
    }

    private CMSDimension.Tag addNoMoreFooter() {

        String params = tag.param;
        if (null == params) {
            return null;
        }

        /** 查找与当前 order 参数匹配的排序标签 **/
        String orderParam = null;
        // The last "order=" pair wins; e.g. "type=2&order=n" yields "order=n", which must equal a
        // sort tag's whole param string to match.
        for (String item : params.split("&")) {

            if (item.contains("order=")) {
                orderParam = item;
            }
        }

        if (null == orderParam) {
            return null;
        }

        for (CMSDimension.Tag tag : sortDimension.tagList) {
            if (tag.param.equals(orderParam)) {
                return tag;
            }
        }
        return null;
    }
}
