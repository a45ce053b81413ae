/*
 * Shows a centered custom toast about a gather gift. Type 1 shows the first content view with an
 * HTML message built from the gift name, the required quantity and the count already sent. Type 2
 * shows only the second view. Any other type returns before a toast is created.
 */
package com.selterel.livecore.gift;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.livecore.R;

public class GiftGatherTip {

    /**
     * Each value is wrapped in a font color tag, and Html.fromHtml later renders it as colored
     * text.
     */
    private static String buildGatherTipHtml(String name, int quantity, int count) {
        return "本房间当天所有用户赠送<font color='#ff7e00'>" + name + "</font>" + "达到<font color='#ff7e00'>"
                + quantity + "</font>个" + "(已赠送<font color='#ff7e00'>" + count + "</font>个)才可点亮并赠送此聚合礼物。";
    }

    public static void showGatherTip(Context context, int type, String name
            , int quantity, int count, int duration) {
        //类型1显示contentView1及进度文字,类型2显示contentView2,其他类型不显示
        LayoutInflater inflater = LayoutInflater.from(context);
        View giftGatherToast = inflater.inflate(R.layout.toast_gather_tip, null);
        if (type == 1) {

            giftGatherToast.findViewById(R.id.contentView1).setVisibility(View.VISIBLE);
            giftGatherToast.findViewById(R.id.contentView2).setVisibility(View.GONE);
            TextView tvTip2 = (TextView) giftGatherToast.findViewById(R.id.tv_tip2);
            tvTip2.setText(Html.fromHtml(buildGatherTipHtml(name, quantity, count)));
        } else if (type == 2) {
            giftGatherToast.findViewById(R.id.contentView1).setVisibility(View.GONE);
            giftGatherToast.findViewById(R.id.contentView2).setVisibility(View.VISIBLE);
        } else {
            return;
        }
        Toast giftGatherTost = new Toast(context);
        giftGatherTost.setGravity(Gravity.CENTER, 0, 0);
        giftGatherTost.setView(giftGatherToast);
        // duration is passed straight to Toast.setDuration, so callers supply one of the Toast
        // length constants.
        giftGatherTost.setDuration(duration);
        giftGatherTost.show();
    }
}
