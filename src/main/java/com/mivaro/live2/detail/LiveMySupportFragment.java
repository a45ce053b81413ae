/*
 * An empty list fragment subclass: it returns 0 as its layout id and does nothing on view setup or
 * lazy load.
 */
package com.mivaro.live2.detail;

import android.view.View;

import com.mivaro.sports.modulepublic.base.BaseRvFragment;

public class LiveMySupportFragment extends BaseRvFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void onLazyLoad() {

    }
}
