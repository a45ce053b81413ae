/*
 * Presenter typed on ContextProvider whose onCreate only defers to BasePresenter.
 */
package com.selterel.lzroom.room.presenter;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livearch.view.ContextProvider;

public class VideoRoomPresenter extends BasePresenter<ContextProvider>{

    @Override
    public void onCreate() {
        super.onCreate();
    }

    protected VideoRoomPresenter() {
        // Both base constructor arguments are null, and the constructor is protected.
        super(null, null);
    }
}
