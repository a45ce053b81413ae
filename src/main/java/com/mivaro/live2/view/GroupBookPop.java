/*
 * A payment popup for a group booking. Clicking either the close button or the pay button
 * dismisses it, and pay reaches the OnPayListener only while remainingMillis is positive. The
 * dismiss override also cancels the countdown timer when one is set.
 */
package com.mivaro.live2.view;

import android.view.View;
import android.widget.PopupWindow;

import com.zalnera.androidphone.sport.R;

/**
 * 拼预约支付弹框
 */

public class GroupBookPop extends PopupWindow implements View.OnClickListener {
    private static String JOIN_GROUP_URL = "http://dev.sports.example/vip/single.html?joinGroup=1&sectionid=";

    private CountDownView countDownView;
    private OnPayListener payListener;

    /**
     * Defaults to 0, so until setRemainingMillis supplies a positive value, pressing pay only
     * closes the popup.
     */
    private long remainingMillis;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dismiss_pop) {
            dismiss();
        } else if (v.getId() == R.id.btn_pay) {
            if (remainingMillis <= 0) {
                dismiss();
            } else {
                // The popup is dismissed, which also stops the countdown, before onPay runs.
                dismiss();
                if (payListener != null) {
                    payListener.onPay();
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownView != null) {
            countDownView.cancelTimer();
        }
    }

    public void setOnPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    public interface OnPayListener {
        void onPay();
    }

}
