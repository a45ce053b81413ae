/*
 * Shows a CommentView for one target in a bottom-anchored dialog that fills the screen. The
 * constructor sets targetId and the window animation before initView builds the content, because
 * CommentView.setup reads targetId. The dialog closes when the CommentView reports a request
 * through its status listener, or when the area above the panel is tapped. show then lays the
 * window out full-screen and resizes it for the soft keyboard.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class TenInfoCommentDialog extends Dialog {
    private Context context;

    private LinearLayout contentLayout;
    CommentView commentView;

    private String targetId;

    /**
     * Fields are assigned before initView, which needs both context and targetId.
     */
    public TenInfoCommentDialog(@NonNull Context context , String targetId) {
        super(context, R.style.commetn_reply_dialog_style);

        this.context = context;
        this.targetId=targetId;
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        if(getWindow()!=null) {
            getWindow().getAttributes().windowAnimations = R.style.CommentDialogAnimation;
        }
        initView();
    }

    /**
     * A field initializer runs before the constructor body, so this listener exists when initView
     * registers it and when the placeholder click calls it.
     */
    private CommentView.StatusListener dismissListener = new CommentView.StatusListener() {
        @Override
        public void onRequested() {

            dismiss();
        }
    };
    public void initView() {
        setContentView(R.layout.ten_info_comment_dialog);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        commentView = new CommentView(context);
        commentView.setup(targetId,true,true);
        commentView.setOnStatusListener(dismissListener);

        // The panel is a fixed 480 dp high, converted to pixels for the current display.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context,480));
        contentLayout.addView(commentView, params);

        // tapping the area above the comment panel closes the dialog
        findViewById(R.id.placeholder_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissListener!=null) {
                    dismissListener.onRequested();
                }
            }
        });
    }

    /**
     * Gravity, size and soft-input mode are applied to the window after super.show.
     */
    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {

            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


            dialogWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

}
