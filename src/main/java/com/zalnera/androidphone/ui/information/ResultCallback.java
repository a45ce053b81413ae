package com.zalnera.androidphone.ui.information;

/**
 * The view side of a list page: its presenter hands itself in from its constructor.
 */
public interface ResultCallback<T> {
    void setPresenter(T presenter);
}
