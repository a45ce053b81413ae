/*
 * Shows a centred popup of agreement choices and opens the chosen agreement in CommonH5Activity,
 * passing its URL and a title as extras. showTreatyPopup picks the popup variant from the card
 * BIN's dealURL and stores it in treatyPopup. The click listeners dismiss that popup first, so
 * they rely on showTreatyPopup having run.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.mivaro.epa.ui.popup.SelectPopupWindow;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;

/**
 * 快捷支付协议与银行服务协议的弹窗
 */

public class BankTreatyDialogHelper {

    public Activity activity;
    private CardBin cardBin;
    private View anchorView;
    private SelectPopupWindow treatyPopup;

    public BankTreatyDialogHelper(Activity activity, CardBin cardBin, View anchorView) {
        this.activity = activity;
        this.cardBin = cardBin;
        this.anchorView = anchorView;
    }

    /**
     * Used when the card has a bank agreement URL: the first button opens the quick-pay agreement
     * and the second opens the bank service agreement.
     */
    public View.OnClickListener treatyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            treatyPopup.dismiss();
            int id = v.getId();
            if (id == R.id.pop_btn_first) {
                openQuickPayTreaty();
            } else if (id == R.id.pop_btn_second) {
                openBankServiceTreaty();
            }
        }
    };

    /**
     * Used when the card has no bank agreement URL, so only the first button leads anywhere.
     */
    public View.OnClickListener noBankTreatyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            treatyPopup.dismiss();

            int id = v.getId();
            if (id == R.id.pop_btn_first) {
                openQuickPayTreaty();
            }
        }
    };

    private void openBankServiceTreaty() {
        Intent intent = new Intent(activity, CommonH5Activity.class);
        String treatyUrl = cardBin.dealURL;
        intent.putExtra("url", treatyUrl);
        intent.putExtra("title", "银行服务协议");
        activity.startActivity(intent);
    }

    public void showTreatyPopup() {
        // TextUtils.isEmpty is also true for null, so any missing or empty dealURL selects
        // ServeNoBankTreatyPopWin, whose listener handles only the first button.
        if (cardBin.dealURL == null || TextUtils.isEmpty(cardBin.dealURL)) {
            treatyPopup = new ServeNoBankTreatyPopWin(activity, noBankTreatyClickListener);
        } else
            treatyPopup = new ServeTreatyPopWin(activity, treatyClickListener);
        // The anchor view only supplies the window to show in; the popup is centred with zero
        // offset.
        treatyPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public void openQuickPayTreaty() {

        Intent intent = new Intent(activity, CommonH5Activity.class);
        String treatyUrl = "https://docs.example/eppClientApp/bank/QuickPayment/SigningDoc/EPPQuickPayment.htm";
        intent.putExtra("url", treatyUrl);
        intent.putExtra("title", "易付宝快捷协议");
        activity.startActivity(intent);
    }
}
