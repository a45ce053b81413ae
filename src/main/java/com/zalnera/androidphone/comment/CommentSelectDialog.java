/*
 * Bottom action sheet offering report, comment and cancel. Each button dismisses the dialog first,
 * then calls the matching listener method if one was given, for report and comment only. The
 * comment option can be hidden.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CommentSelectDialog extends Dialog implements View.OnClickListener {

    private TextView reportButton, cancelButton, commentButton;
    private OnSelectListener selectListener;

    public CommentSelectDialog(Context context, OnSelectListener selectListener) {
        super(context, R.style.commetn_reply_dialog_style);
        this.selectListener = selectListener;
        initLayout();
    }

    private void initLayout() {
        initViews();
        // -1 is MATCH_PARENT, so the sheet spans the full width, wraps its height and sits at the
        // bottom.
        getWindow().setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initViews() {
        setContentView(R.layout.dialog_comment_select);
        reportButton = (TextView) findViewById(R.id.report);
        cancelButton = (TextView) findViewById(R.id.cancel);
        commentButton = (TextView) findViewById(R.id.comment);
        reportButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    /**
     * Shows or hides the comment button together with its divider so no stray line remains.
     */
    public void setCommentVisible(boolean visible) {
        if (visible) {
            commentButton.setVisibility(View.VISIBLE);
            findViewById(R.id.comment_divider).setVisibility(View.VISIBLE);
        } else {
            commentButton.setVisibility(View.GONE);
            findViewById(R.id.comment_divider).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Dispatches on view id; the listener may be null, in which case the dialog only
            // closes.
            switch (v.getId()) {
            case R.id.report:
                dismiss();
                if (selectListener != null) {
                    selectListener.onReport();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.comment:
                dismiss();
                if (selectListener != null) {
                    selectListener.onComment();
                }
                break;
            }
        }
    }

    @Override
    public void show() {
        // Only delegates to Dialog.show.
        super.show();
    }

    /**
     * Callbacks arrive after the dialog has been dismissed.
     */
    public interface OnSelectListener{
        void onReport();

        void onComment();
    }

}
