package com.zalnera.androidphone.ui.detail.callback;

import android.view.View;

/**
 * 详情页子类公用接口
 */
public interface ViewClickListener {

    /**
     * view点击事件监听器
     */
    void onViewClick(View view);
}
