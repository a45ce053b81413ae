package com.selterel.livearch.view;

/**
 * Description:状态显示基础类
 */
public interface StatusView extends ContextProvider {

    /**
     * 加载环
     */
    void showLoading();

}
