/*
 * Shows a long, centred custom toast after clock-in. It fills one text view with an HTML-formatted
 * intimacy message and the other with a tip chosen from the intimacy value.
 */
package com.selterel.tga.clean.clockin;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selterel.tga.R;

public class ClockInToast {

    public static void show(Context context, int intimacy) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        // Inflated with no parent, because the toast becomes the owner of this view through
        // setView.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast_clock_in, null, false);
        TextView intimacyTv = (TextView) ButterKnife.findById(layout, R.id.clockInIntimacy);
        TextView tipTv = (TextView) ButterKnife.findById(layout, R.id.clockInTip);
        intimacyTv.setText(Html.fromHtml(context.getString(R.string.clock_in_intimacy_tip, intimacy)));
        String tip;
        // Only exactly 400 or 200 picks the guard or vip tip. Any other value, including 0 or a
        // negative number, shows the common tip.
        switch (intimacy) {
            case 400:
                tip = context.getString(R.string.clock_in_common_guard_tip);
                break;
            case 200:
                tip = context.getString(R.string.clock_in_common_vip_tip);
                break;
            default:
                tip = context.getString(R.string.clock_in_common_tip);
        }
        tipTv.setText(tip);
        toast.setView(layout);
        toast.show();
    }
}
