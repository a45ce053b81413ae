/*
 * Defers list setup to the lazy-init callback, running initViews and then initData, so views must
 * be assigned in initViews before initData wires them.
 */
package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseRvLazyFragment<T> extends BaseRvFragment<T> {

    /**
     * view创建完成，在此处赋值各个控件
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initViews();
        initData();
    }

}
