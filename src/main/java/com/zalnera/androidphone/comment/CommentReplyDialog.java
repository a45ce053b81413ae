package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows all the replies of one comment (the view it is given) as a sheet at the bottom of the
 * screen, over the comment list.
 */
public class CommentReplyDialog extends Dialog {

    public CommentReplyDialog(Context context, View repliesView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // A view can have only one parent. It is taken out of its current one (the comment list,
        // say) so that setContentView does not throw.
        if (repliesView.getParent() instanceof ViewGroup) {
            ((ViewGroup) repliesView.getParent()).removeView(repliesView);
        }
        setContentView(repliesView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 480 dp turned into pixels, whatever the screen height. At a density of 3.0 the sheet
            // is 1440 px high.
            params.height = (int) (480 * context.getResources().getDisplayMetrics().density);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
