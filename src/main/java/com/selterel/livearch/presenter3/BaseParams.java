package com.selterel.livearch.presenter3;

/**
 * Base type for request parameters passed to a presenter.
 */
public class BaseParams {
    /**
     * 请求是否重新加载全部，比如下拉刷新
     * true ： 会删除数据等，程序而定
     * false：直接在原来的基础上继续添加
     */
    public boolean mIsReload;
}
