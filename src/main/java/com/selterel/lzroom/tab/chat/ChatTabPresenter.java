/*
 * Presenter on the raw BasePresenter type, built with both base arguments null.
 */
package com.selterel.lzroom.tab.chat;

import com.selterel.livearch.presenter.BasePresenter;

public class ChatTabPresenter extends BasePresenter{

    protected ChatTabPresenter() {
        super(null, null);
    }
}
