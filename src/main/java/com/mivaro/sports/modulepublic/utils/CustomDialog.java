/*
 * Wraps a platform Dialog around one inflated layout that holds a content text, a hint text and
 * buttons with dividers. The constructor finds the views, gives the window a fixed width of 270 dp
 * with wrapping height, and makes its background transparent. Callers then set the content and
 * buttons and call show. Each button setter makes its button visible and installs a listener that
 * runs the caller's handler and then dismisses the dialog.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * 自定义Dialog
 *
 */
public class CustomDialog {

    private Dialog mDialog;

    /**
     * Kept for the dp-to-pixel conversion in the constructor.
     */
    private Context context;

    private TextView mContentView;

    private TextView mHintView;

    private Button mLeftButton;

    private Button mMiddleButton;

    private Button mRightButton;

    private View mLeftDividerView;

    private View mMiddleDividerView;

    public CustomDialog(Context context) {
        mDialog = new Dialog(context, R.style.suning_dialog_style);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
        mContentView = (TextView) view.findViewById(R.id.dialog_content);
        mHintView = (TextView) view.findViewById(R.id.dialog_hint);
        mLeftButton = (Button) view.findViewById(R.id.dialog_left_button);
        mMiddleButton = (Button) view.findViewById(R.id.dialog_middle_button);
        mRightButton = (Button) view.findViewById(R.id.dialog_right_button);
        mLeftDividerView = view.findViewById(R.id.dialog_left_divider);
        mMiddleDividerView = view.findViewById(R.id.dialog_middle_divider);
        // The content view must be set before the window layout below, because the size applies to
        // the window that shows this view.
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // The width is in pixels, worked out from 270 dp: density 2.0 gives 540 px, density 3.0
        // gives 810 px. The height follows the content.
        dialogWindow.setLayout(ScreenUtils.dp2px(this.context, 270), WindowManager.LayoutParams.WRAP_CONTENT);

        // A fully transparent color, so only what the inflated layout draws itself is seen around
        // the dialog's content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        dialogWindow.setBackgroundDrawable(dw);
    }

    public void show() {
        mDialog.show();
    }

    public void setTitle(CharSequence title) {

    }

    /**
     * Shows the left button and its divider. A null listener is allowed, and then a click only
     * dismisses the dialog.
     */
    public void setLeftButton(CharSequence charSequence, final View.OnClickListener onClickListener) {
        mLeftButton.setText(charSequence);
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftDividerView.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                // Dismissal comes after the caller's handler, so the handler runs while the dialog
                // is still showing.
                mDialog.dismiss();
            }
        });
    }

    public void setContent(CharSequence charSequence) {
        mContentView.setText(charSequence);
    }

    /**
     * Unlike the left setter, this one leaves every divider's visibility as it is.
     */
    public void setRightButton(CharSequence charSequence, final View.OnClickListener onClickListener) {
        mRightButton.setText(charSequence);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
    }

}
