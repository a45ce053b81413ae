/*
 * Callbacks ObserverRegistry delivers when searching starts, ends, or the network changes.
 */
package com.zalnera.androidphone.ui.usercenter.observer;

/**
 * 注册观察者/被观察者基础
 */
public interface RegistryObserver {
    /*开始搜索*/
    void onSearchBegin();

    /*搜索结束*/
    void onSearchEnd();

    void onNetworkChanged();
}
