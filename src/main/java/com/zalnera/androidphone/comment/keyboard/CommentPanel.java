/*
 * Detects the soft keyboard showing and hiding by watching the height of the activity's content
 * view on each global layout pass. The constructor looks up the content view and registers this
 * object as its global layout listener. onGlobalLayout compares each new height with the one
 * before and, when it differs, tells the listener whether the view is now shorter than its full
 * height and by how much. A null activity or content view means nothing is registered and no
 * callback ever fires.
 */
package com.zalnera.androidphone.comment.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class CommentPanel implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface CommentPanelListener {
        /**
         * changed is fullHeight minus the current height while keyboardShowing is true, and 0 once
         * the view is back at full height.
         */
        void onHeightChanged(boolean keyboardShowing, int changed);
    }

    private View contentView;
    private int lastHeight;
    private int fullHeight;
    private CommentPanelListener listener;

    public CommentPanel(Activity activity) {
        if (activity == null) {
            return;
        }
        contentView = findContentView(activity);
        if (contentView == null) {
            return;
        }
        registerLayoutListener();
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(CommentPanelListener listener) {
        this.listener = listener;
    }

    // The first non-zero height is taken as the full height; later changes report how much it shrank.
    @Override
    public void onGlobalLayout() {
        int currentHeight = contentView.getHeight();
        if (currentHeight == 0) {
            return;
        }
        boolean callbackVisibility = false;
        if (lastHeight == 0) {
            lastHeight = fullHeight = currentHeight;
        } else if (lastHeight != currentHeight) {
            lastHeight = currentHeight;
            callbackVisibility = true;
        }
        if (callbackVisibility) {
            // Any height other than the full one counts as keyboard shown; for example, a full
            // height of 1800 and a current height of 1100 give changed 700.
            boolean keyboardShowing = fullHeight != currentHeight;
            int changed = 0;
            if (keyboardShowing) {
                changed = fullHeight - currentHeight;
            }
            if (listener != null) {
                listener.onHeightChanged(keyboardShowing, changed);
            }
        }
    }
}
