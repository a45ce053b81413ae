/*
 * Inflates the carrier confirmation screen and fills it from a ConfirmStatus. The back button,
 * icon and operator name each appear only when their argument is given. A ConfirmChoiceStatus adds
 * the click action for the tip, up to two choice buttons and an optional second message. Any other
 * status shows only its tip text, with both button areas hidden.
 */
package com.mivaro.sport.player.carrier;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.sports.hw.player.R;

public class CarrierChoiceViewBuilder {

    public static View build(Context context, ConfirmStatus status, int carrierIcon, String carrierName, View.OnClickListener continueListener) {
        // Returns null without inflating anything when context or status is missing, so callers
        // must handle a null view.
        if (context == null || status == null) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.carrier_choice_view_player, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.carrier_player_logo);
        TextView operatorView = (TextView) view.findViewById(R.id.carrier_player_operator);
        TextView contentView = (TextView) view.findViewById(R.id.carrier_player_content);
        TextView msg2View = (TextView) view.findViewById(R.id.carrier_player_order);

        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.carrier_player_ll1);
        TextView btn1View = (TextView) view.findViewById(R.id.carrier_player_btn1);
        TextView btn2View = (TextView) view.findViewById(R.id.carrier_player_btn2);
        // 点击返回
        if (continueListener != null) {
            // The back button runs continueListener, the same listener the caller passes for
            // continuing.
            view.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_back).setOnClickListener(continueListener);
        } else {
            view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
        //点击提示
        if (status instanceof ConfirmChoiceStatus) {
            view.findViewById(R.id.carrier_player_tips).setOnClickListener(((ConfirmChoiceStatus) status).getIncorrectHintAction());
        }

        // A resource id of 0 means no icon, so the view is hidden instead of loading an image.
        if (carrierIcon == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(carrierIcon);
        }

        if (TextUtils.isEmpty(carrierName)) {
            operatorView.setVisibility(View.GONE);
        } else {
            operatorView.setText(carrierName);
        }
        contentView.setText(status.getTipText());
        if (status instanceof ConfirmChoiceStatus) {
            ConfirmChoiceStatus.ConfirmChoice[] choices = ((ConfirmChoiceStatus) status).getChoices();
            // A single choice fills one slot: when titled 继续播放 (continue playing) it goes into the
            // ll1 row under btn1's label and btn2 is hidden; any other title goes into btn2 and
            // the ll1 row is hidden.
            if (choices.length == 1) {
                //判断是否是继续播放
                String title = choices[0].getTitle();
                if (!TextUtils.isEmpty(title) && "继续播放".equals(title)) {
                    ll1.setVisibility(View.VISIBLE);
                    btn2View.setVisibility(View.GONE);
                    btn1View.setText(choices[0].getTitle());
                    ll1.setOnClickListener(choices[0].getAction());
                } else {
                    ll1.setVisibility(View.GONE);
                    btn2View.setVisibility(View.VISIBLE);
                    btn2View.setText(choices[0].getTitle());
                    btn2View.setOnClickListener(choices[0].getAction());
                }
            } else {
                String title = choices[0].getTitle();
                if (!TextUtils.isEmpty(title) && "继续播放".equals(title)) {

                } else {

                }
                // With two or more choices the first fills the ll1 row and the last fills btn2;
                // with three choices, for example, the middle one gets no button.
                btn1View.setText(choices[0].getTitle());
                ll1.setOnClickListener(choices[0].getAction());

                btn2View.setText(choices[choices.length - 1].getTitle());
                btn2View.setOnClickListener(choices[choices.length - 1].getAction());
            }
            ConfirmChoiceStatus.ConfirmChoice msg2 = ((ConfirmChoiceStatus) status).getMsg2();
            // The second message appears only when present; otherwise msg2View keeps the
            // visibility set in the layout.
            if (msg2 != null) {
                msg2View.setVisibility(View.VISIBLE);
                msg2View.setText(msg2.getTitle());
                msg2View.setOnClickListener(msg2.getAction());
            }
        } else {
            // Statuses other than ConfirmChoiceStatus show no buttons, only the tip text.
            ll1.setVisibility(View.GONE);
            btn2View.setVisibility(View.GONE);
        }
        return view;
    }

}
