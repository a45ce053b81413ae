package com.selterel.tga.clean.base.presenter;

/**
 * A view with a loading state.
 */
public interface LoadingView2 extends BaseView2 {

    void showLoadingState(boolean show);

    void hideLoading();
}
