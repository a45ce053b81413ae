/*
 * Callbacks the upload presenter drives: an upload starting, succeeding with a message, or
 * failing.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface AvatarView extends BaseView2 {
    void showError(String msg);

    void onUploadStart();

    void onUploadSuccess(String msg);

}
