/*
 * Shows a long custom toast with the carrier tip text, optionally preceded by the carrier icon and
 * name.
 */
package com.mivaro.sport.player.carrier;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.sports.hw.player.R;

public class CarrierToast {
    public static void show(Context context, int icon, String carrier, String tipText) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.carrier_common_toast_view, null);
        ImageView iconView = (ImageView) toastView.findViewById(R.id.carrier_toast_icon);
        TextView typeView = (TextView) toastView.findViewById(R.id.carrier_toast_title);
        TextView contentView = (TextView) toastView.findViewById(R.id.carrier_toast_content);
        View lineView = toastView.findViewById(R.id.view_line);
        LinearLayout llLeft = (LinearLayout) toastView.findViewById(R.id.ll_left);
        // The icon block and divider need both a nonzero icon and a non-empty carrier name; icon 0
        // with a name, for example, hides the name too and leaves only the tip text.
        if (icon != 0 && !TextUtils.isEmpty(carrier)) {
            llLeft.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
            typeView.setText(carrier);
        } else {
            llLeft.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        contentView.setText(tipText);
        // Built with a custom view instead of makeText, so the inflated layout is shown for the
        // long duration.
        Toast tt = new Toast(context);
        tt.setDuration(Toast.LENGTH_LONG);
        tt.setView(toastView);
        tt.show();
    }
}
