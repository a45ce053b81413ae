/*
 * View contract that ImUserBlockPresenter uses for block state, button visibility, toasts and the
 * empty state.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface ImUserBlockView extends BaseView2 {
    void setBlocked(boolean isBlocked);
    void setBlockButtonVisible(boolean visible);
    void showToast(String msg);

    void showEmptyState();
}
