package com.selterel.tga.clean.base.presenter;

/**
 * A presenter as its host layout hands it out.
 */
public interface MvpPresenter<V> extends PresenterLifecycle<V> {
}
