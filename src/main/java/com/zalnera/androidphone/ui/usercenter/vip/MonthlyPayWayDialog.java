package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;

import java.util.List;

/**
 * Asks how the monthly VIP (auto renewal) is paid: by phone bill, Alipay, Suning or WeChat. It
 * shows the monthly amount and the privileges that come with it.
 */
public class MonthlyPayWayDialog extends Dialog {

    public interface OnPayWaySelectedListener {
        void onPayWaySelected(VipPayWayLayout.PayWay payWay);
    }

    /**
     * One button for each pay way, in this order.
     */
    private static final VipPayWayLayout.PayWay[] PAY_WAYS = {
            VipPayWayLayout.PayWay.PHONEPAY, VipPayWayLayout.PayWay.ALIPAY,
            VipPayWayLayout.PayWay.RENBENIX, VipPayWayLayout.PayWay.WXPAY};

    private OnPayWaySelectedListener listener;

    public MonthlyPayWayDialog(Context context, float amount, List<Module.DlistItem> privileges) {
        super(context, R.style.detail_popup_dialog_style);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setTextColor(0xFF333333);
        // The formatted amount followed by "元/月" (per month).
        title.setText(VipPriceResult.formatPrice(amount) + "元/月");
        content.addView(title);
        // With null privileges only the amount is shown.
        if (privileges != null) {
            for (Module.DlistItem item : privileges) {
                TextView privilege = new TextView(context);
                privilege.setTextColor(0xFF666666);
                privilege.setText(item.title);
                content.addView(privilege);
            }
        }
        for (final VipPayWayLayout.PayWay payWay : PAY_WAYS) {
            Button button = new Button(context);
            button.setText(payWay.getText());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs; with no listener set, a click
                    // only closes it.
                    dismiss();
                    if (listener != null) {
                        listener.onPayWaySelected(payWay);
                    }
                }
            });
            content.addView(button);
        }
        setContentView(content);
    }

    /**
     * Can be set after the dialog is built, because the buttons read it at click time.
     */
    public void setOnPayWayListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
    }
}
