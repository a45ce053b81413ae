/*
 * Handles dismissal by overriding dispatchTouchEvent rather than the shouldDismissOnTouch hook. On
 * ACTION_UP it first checks the vip, dubi and ft5 areas of playerMenuUtil.qualityDialog and
 * returns early if the release lands on a visible one. Otherwise it builds a vertical band from
 * dialog_content, line and horizontal_scroll_view and dismisses when the release Y lies outside
 * it. The value from the parent's dispatch is returned on every path.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.R;

/**
 * Quality menu dialog that dismisses on release outside its content's vertical range, except over
 * visible vip, dubi or ft5 areas.
 */
class QualityMenuDialog extends PlayerMenuUtil.MyDialog {
    final PlayerMenuUtil playerMenuUtil;

    QualityMenuDialog(PlayerMenuUtil util, Context context) {
        // MyDialog is an inner class, so the PlayerMenuUtil instance is passed as its enclosing
        // object.
        util.super(context);
        this.playerMenuUtil = util;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is always dispatched first, so children handle it whatever the dismiss
        // decision.
        boolean rtn = super.dispatchTouchEvent(event);
        // Only ACTION_UP (1) is checked, so a cancelled gesture never dismisses here.
        if (event.getAction() == 1) {
            Rect rect = new Rect();
            View vipLayout = this.playerMenuUtil.qualityDialog.findViewById(R.id.vip_layout);
            View contentLayout = this.playerMenuUtil.qualityDialog.findViewById(R.id.dialog_content);
            // Hidden areas are skipped, and each of these views must
            // exist or this throws.
            if (vipLayout.getVisibility() == View.VISIBLE) {
                vipLayout.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return rtn;
                }
            }
            View dubiLayout = this.playerMenuUtil.qualityDialog.findViewById(R.id.dubi_layout);
            if (dubiLayout.getVisibility() == View.VISIBLE) {
                dubiLayout.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return rtn;
                }
            }
            View ft5Layout = this.playerMenuUtil.qualityDialog.findViewById(R.id.ft_5layout);
            if (ft5Layout.getVisibility() == View.VISIBLE) {
                ft5Layout.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return rtn;
                }
            }
            // Unlike the three areas above, line and horizontal_scroll_view are looked up in this
            // dialog rather than through qualityDialog.
            View line = findViewById(R.id.line);
            View hScrollView = findViewById(R.id.horizontal_scroll_view);
            int top = contentLayout.getTop();
            int contentTop = contentLayout.getTop();
            // Lower edge is the content top plus the line and scroll view offsets; top and
            // contentTop both hold the content top.
            int bottom = line.getTop() + contentTop + hScrollView.getTop();
            // Example: content top 100, line top 40 and scroll view top 20 give a band from 100 to
            // 160. A release at y 170 or 90 dismisses, one at 130 does not.
            int y = (int) event.getY();
            // Dismiss when the touch is released outside the vertical content range
            if (top > y || bottom < y) {
                dismiss();
            }
        }
        return rtn;
    }
}
