/*
 * Remembers where each gesture starts on ACTION_DOWN. When the gesture ends with ACTION_UP or
 * ACTION_CANCEL, it dismisses only if neither the start point nor the end point lies in the
 * dialog_content hit rectangle. A drag that begins or ends on the content therefore keeps the
 * dialog open.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.R;

/**
 * Menu dialog that dismisses only when both press and release land outside its content.
 */
class SettingsMenuDialog extends PlayerMenuUtil.MyDialog {
    /**
     * Start point of the current gesture; both values stay 0 until the first ACTION_DOWN arrives.
     */
    private int downX;
    private int downY;
    final PlayerMenuUtil playerMenuUtil;

    SettingsMenuDialog(PlayerMenuUtil util, Context context) {
        util.super(context);
        this.playerMenuUtil = util;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN; its position is stored for the later up/cancel check.
        if (event.getAction() == 0) {
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
        } else if (event.getAction() == 3 || event.getAction() == 1) {
            // Dismiss only when both the press and the release happen outside the content
            View contentLayout = findViewById(R.id.dialog_content);
            // Without a content view, nothing is dismissed.
            if (contentLayout != null) {
                Rect rect = new Rect();
                // getHitRect gives bounds in the parent's coordinates, compared directly with the
                // event's X/Y.
                contentLayout.getHitRect(rect);
                if (!rect.contains(this.downX, this.downY) && !rect.contains((int) event.getX(), (int) event.getY())) {
                    dismiss();
                }
            }
        }
        // The event is dispatched in every case, even after dismiss.
        return super.dispatchTouchEvent(event);
    }
}
