/*
 * Slide module model whose visibility reporting can be switched off with isLiveLayoutVisible.
 */
package com.zalnera.android.data.selterel.model;

import android.view.View;

public class SelteRelSlideModel extends BaseSelteRelLiveModel {


    public boolean isLiveLayoutVisible;

    public SelteRelSlideModel(String moduleName) {
        super(moduleName);
    }

    public SelteRelSlideModel() {
    }

    public static class SlideItemModel extends BaseListItem {
        public long starttime;
        public int issubscribed;
        public int isfirstplay;
    }

    /**
     * Returns 0 unless isLiveLayoutVisible is set. When it is set, the parent also requires a
     * slide or recommend module name.
     */
    @Override
    public int getVisibilityPercents(View view) {
        if (isLiveLayoutVisible)
            return super.getVisibilityPercents(view);
        return 0;
    }
}
