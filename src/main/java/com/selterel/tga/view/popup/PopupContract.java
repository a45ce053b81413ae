/*
 * Content hooks BasePopupWindow calls during construction: createContentView first, getLayoutId
 * only when that returns null, then initView.
 */
package com.selterel.tga.view.popup;

import android.view.View;

public interface PopupContract {
    /**
     * 获取布局id
     * */
    int getLayoutId();

    /**
     * 初始化视图
     **/
    void initView(View contentView);

    /**
     * 返回ContentView
     * */
    View createContentView();
}
