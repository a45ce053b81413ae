/*
 * Handles following and unfollowing rooms from a list screen. changeSubscription records the row
 * position, then starts either the subscribe or the unsubscribe use case with this presenter as
 * the listener. The four listener callbacks send the result, together with that recorded position,
 * to the attached page view. A callback that arrives while no view is attached is dropped.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.base.presenter.PageView;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

public class TabSubPresenter<T, V extends PageView<T>> extends ListPresenter<T, V> implements SubscribeUseCase.SubscribeListener, UnSubscribeUseCase.UnSubscribeListener {
    private SubscribeUseCase subscribeUseCase;
    private UnSubscribeUseCase unSubscribeUseCase;
    /**
     * Row the latest request came from. One field serves all requests, so a second call made
     * before the first callback returns changes the position that callback reports.
     */
    private int position;

    @Inject
    public TabSubPresenter(ActivityDeps deps, SubscribeUseCase subscribeUseCase, UnSubscribeUseCase unSubscribeUseCase, Object... params) {
        // The base presenter receives the unsubscribe use case before the subscribe one, the
        // reverse of this constructor's own order.
        super(deps, unSubscribeUseCase, subscribeUseCase, params);
        this.subscribeUseCase = subscribeUseCase;
        this.unSubscribeUseCase = unSubscribeUseCase;
    }

    //切换关注
    public void changeSubscription(int type, String roomId, int position) {
        this.position = position;
        // Subscribe
        if (type == 0) {
            if (!ConnectivityUtils.isEmpty(subscribeUseCase)) {
                // roomId is converted with NumberUtil.parseInt, with 0 given as the fallback
                // value.
                subscribeUseCase.execute(new SubscribeUseCase.ReqParams(NumberUtil.parseInt(roomId, 0)), this);
            }
        } else if (type == 1 || type == 2) {
            if (!ConnectivityUtils.isEmpty(unSubscribeUseCase)) {
                unSubscribeUseCase.execute(new UnSubscribeUseCase.ReqParams(NumberUtil.parseInt(roomId, 0)), this);
            }
        }
    }


    @Override
    public void onSubscribed(int status, int range) {
        if (isViewAttached()) {
            // Sends status and range along with the recorded row position.
            getView().showPageItems(position, status, range);
        }

    }

    @Override
    public void onSubscribeError(String errorMessage, int status) {
        if (isViewAttached()) {
            getView().showPageMessage(status, errorMessage);
        }
    }

    @Override
    public void onUnsubscribed(int range, int status) {
        if (isViewAttached()) {
            // The range argument is not passed on; only the position and status reach the view.
            getView().showPageRange(position, status);
        }
    }

    @Override
    public void onUnsubscribeError(String title, int status) {
        if (isViewAttached()) {
            // The error text, status and recorded position go to showPageTitle.
            getView().showPageTitle(title, status, position);
        }
    }
}
