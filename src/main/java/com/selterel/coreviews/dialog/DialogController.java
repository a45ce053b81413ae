package com.selterel.coreviews.dialog;

import android.view.MotionEvent;

/**
 * What an MdDialog hands its window work to: creating the content, dismissing, touches, the
 * cancelable flag and the title.
 */
public interface DialogController {

    void onCreate();

    void dismiss();

    /**
     * Returns true when the controller consumed the touch.
     */
    boolean onTouchEvent(MotionEvent event);

    void setCancelable(boolean cancelable);

    void setTitle(CharSequence title);
}
