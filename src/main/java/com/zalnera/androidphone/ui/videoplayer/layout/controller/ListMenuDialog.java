/*
 * Replaces the player menu's dismiss-on-touch check for the list dialog. On ACTION_UP (1) or
 * ACTION_CANCEL (3), it looks up the layout, gallery and dialog_content views in PlayerMenuUtil's
 * listDialog. If the touch falls inside the visible rectangle of any view it finds, the dialog
 * stays open. In every other case the decision is left to MyDialog's own rule.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.R;

/**
 * Menu dialog that does not dismiss when a touch ends inside its list, gallery or content area.
 */
class ListMenuDialog extends PlayerMenuUtil.MyDialog {
    final PlayerMenuUtil playerMenuUtil;

    ListMenuDialog(PlayerMenuUtil util, Context context) {
        // MyDialog is an inner class of PlayerMenuUtil, so util.super(context) supplies the
        // enclosing instance it needs.
        util.super(context);
        this.playerMenuUtil = util;
    }

    @Override
    protected boolean shouldDismissOnTouch(MotionEvent event) {
        // Touches released inside any of the content areas do not dismiss
        if (event.getAction() == 1 || event.getAction() == 3) {
            // Views are found in playerMenuUtil.listDialog rather than through this dialog, and
            // any view that is missing is skipped.
            View v = this.playerMenuUtil.listDialog.findViewById(R.id.layout);
            // One Rect is reused for each area; each getGlobalVisibleRect call overwrites it.
            Rect rect = new Rect();
            if (v != null) {
                v.getGlobalVisibleRect(rect);
                // Screen coordinates are compared with the event's view-relative X/Y, so this
                // holds when the dialog window starts at the screen origin.
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
            }
            View gallery = this.playerMenuUtil.listDialog.findViewById(R.id.gallery);
            if (gallery != null) {
                gallery.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
            }
            View contentLayout = this.playerMenuUtil.listDialog.findViewById(R.id.dialog_content);
            if (contentLayout != null) {
                contentLayout.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
            }
        }
        return super.shouldDismissOnTouch(event);
    }
}
