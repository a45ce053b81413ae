/*
 * A confirm dialog whose title, HTML content, button labels, cancel-button visibility and
 * cancelability are read from a Bundle in onCreate. Builder fills that Bundle and wraps
 * DialogInterface click listeners into an OnCustomDialogListener. Both buttons call the listener
 * and then dismiss. Built with the theme-only constructor and nothing else, the dialog keeps the
 * layout's defaults and has no listener.
 */
package com.zalnera.androidphone.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * 简单确认框
 */
public class SimpleDialog extends Dialog {

    public interface OnCustomDialogListener {
        void onConfirm();

        void onCancel();
    }

    Context context = null;
    private OnCustomDialogListener listener;
    /**
     * Read in onCreate under the keys extra_touch_out_side, title, content, cancel,
     * extra_confirm_text and extra_cancel_text.
     */
    private Bundle extras;
    private View titleLayout;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView contentView;
    private View dividerLine;

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public SimpleDialog(Context context, OnCustomDialogListener listener, Bundle extras) {
        super(context, R.style.Theme_NoTitleBarDialog);
        this.context = context;
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_dialog_activity);
        titleLayout = findViewById(R.id.simple_dialog_title_layout);
        titleView = (TextView) findViewById(R.id.simple_dialog_title);
        confirmView = (TextView) findViewById(R.id.simple_dialog_confirm);
        cancelView = (TextView) findViewById(R.id.simple_dialog_cancel);
        contentView = (TextView) findViewById(R.id.simple_dialog_content);
        dividerLine = findViewById(R.id.simple_dialog_divide_line);

        // 根据传递过来的参数，设置相关
        if (extras != null) {
            // 设置是否可以点击对话框外部消失对话框
            boolean touchOutside = extras.getBoolean("extra_touch_out_side");
            // A missing key reads as false, so the dialog can't be cancelled, by back key or
            // outside touch, unless the key is true.
            if (!touchOutside) {
                setCancelable(false);
            }
            // 设置标题
            String title = extras.getString("title");
            // Without a title the whole title area is hidden.
            if (title != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            // 设置内容
            String content = extras.getString("content");
            if (content != null) {
                contentView.setText(Html.fromHtml(content));
            }

            // 设置取消按钮是否可见
            boolean cancel = extras.getBoolean("cancel", true);
            if (!cancel) {
                cancelView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }

            // 设置确认按钮显示文字
            String confirmText = extras.getString("extra_confirm_text");
            // Null or empty text keeps the label from the layout.
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }

            // 设置取消按钮显示文字
            String cancelText = extras.getString("extra_cancel_text");
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
        }
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // On both buttons the listener runs before the dialog dismisses.
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    public static class Builder {

        Context context;
        // 给对话框传递主要参数
        Bundle extras = new Bundle();
        DialogInterface.OnClickListener confirmListener;
        DialogInterface.OnClickListener cancelListener;

        public Builder(Context ctx) {
            this.context = ctx;
            // Defaults: no cancelling from outside, and no cancel button unless setCancelButton is
            // called.
            extras.putBoolean("extra_touch_out_side", false);
            extras.putBoolean("cancel", false);
        }

        /**
         * 设置提示内容
         */
        public Builder setContent(String content) {
            extras.putString("content", content);
            return this;
        }

        /**
         * 设置取消按钮
         */
        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            extras.putBoolean("cancel", true);
            extras.putString("extra_cancel_text", text);
            this.cancelListener = listener;
            return this;
        }

        /**
         * 设置确定按钮
         */
        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            // The confirm button is always visible; this sets only its label and listener.
            extras.putString("extra_confirm_text", text);
            this.confirmListener = listener;
            return this;
        }

        public SimpleDialog create() {
            final SimpleDialog dialog = new SimpleDialog(context, R.style.Theme_NoTitleBarDialog);
            dialog.listener = new SimpleDialog.OnCustomDialogListener() {

                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        // Confirm is reported as BUTTON_POSITIVE and cancel as BUTTON_NEGATIVE,
                        // with the dialog itself as the DialogInterface.
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }

                @Override
                public void onCancel() {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            };
            dialog.extras = extras;
            return dialog;
        }
    }
}
