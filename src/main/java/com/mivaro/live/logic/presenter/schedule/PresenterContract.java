package com.mivaro.live.logic.presenter.schedule;

import com.zalnera.androidphone.sport.base.Subscribable;
import com.mivaro.live.view.LoadStatusListener;

/**
 * description: 约定Presenter及View对象需要实现的函数
 */
public interface PresenterContract {

    /**
     * 传递给Presenter对象需要实现的函数
     */
    interface Presenter extends Subscribable {

    }

    /**
     * 传递给View对象需要实现的函数
     */
    interface View2 extends LoadStatusListener {

    }

}
