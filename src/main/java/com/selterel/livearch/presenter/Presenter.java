package com.selterel.livearch.presenter;

/**
 * description：所有presenter的基类
 */
public interface Presenter {
}
