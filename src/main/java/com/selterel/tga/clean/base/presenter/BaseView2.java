package com.selterel.tga.clean.base.presenter;

/**
 * Marker of a view that a {@link BasePresenter2} delivers to.
 */
public interface BaseView2 {
}
