/*
 * Full-screen popup with a close control and two action buttons, inflated from live_common_dialog
 * in the constructor. Close dismisses the popup and stops any countdown timer. Clicks on the two
 * buttons go to the listener from setOnButtonClickListener, which can tell them apart by view id.
 * setButtonMode and the text setters change the buttons in place.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

public class CommonDialog extends PopupWindow implements View.OnClickListener{

    private View dialogView;

    private View.OnClickListener clickListener;

    private CountDownTimer countDownTimer;


    private TextView content1;

    private TextView content2;

    private TextView content3;

    private TextView btn2;

    private TextView btn1;

    public CommonDialog(Activity activity) {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.live_common_dialog, null);
        // Views are bound before setContentView, so all fields are ready once construction ends.
        bindViews();
        setContentView(dialogView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input such as back, and the transparent drawable keeps
        // only the inflated layout visible.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindViews() {
        dialogView.findViewById(R.id.btn_2).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_1).setOnClickListener(this);
        dialogView.findViewById(R.id.close).setOnClickListener(this);
        content1 = (TextView) dialogView.findViewById(R.id.dialog_content1);
        content2 = (TextView) dialogView.findViewById(R.id.dialog_content2);
        content3 = (TextView) dialogView.findViewById(R.id.dialog_content3);

        btn2 = (TextView) dialogView.findViewById(R.id.btn_2);
        btn1 = (TextView) dialogView.findViewById(R.id.btn_1);
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then stops the timer; cancelTimer does nothing when no timer exists.
        if (v.getId() == R.id.close) {
            dismiss();
            cancelTimer();

        } else {
            // Button clicks are dropped while no listener is registered.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }


    /**
     * Mode 1 shows both buttons and mode 2 hides btn_1. Any other value leaves visibility
     * unchanged.
     */
    public void setButtonMode(int mode) {
        switch (mode) {
            case 1:
                btn2.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);

                break;
            case 2:
                btn2.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    public void setOnButtonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null or empty text keeps the current label.
     */
    public void setBtn2Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            btn2.setText(text);
        }
    }

    public void setBtn1Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            btn1.setText(text);
        }
    }
}
