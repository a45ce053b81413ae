package com.selterel.tga.clean.base.presenter;

/**
 * View of a {@link BaseMvpPresenter}.
 */
public interface BaseMvpView extends BaseView2 {
}
