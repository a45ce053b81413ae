/*
 * Runs initListener and initData from the onLazyInitView hook, since this class's onCreateView
 * only calls initView.
 */
package com.mivaro.sports.comment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseRvLazyFragment<T> extends BaseRvFragment<T> {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initListener();
        initData();
    }

}
