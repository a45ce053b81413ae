/*
 * Shows one VIP price offer from a VipPrice model: description, optional label, struck-through
 * original price, a name line with the coloured amount, and a purchase button. Purchases are
 * passed to the hosting context, but only when it implements PurchaseListener.
 */
package com.zalnera.androidphone.ui.usercenter.vip.holder;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult.VipPrice;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity.ListItem2;
import com.zalnera.androidphone.ui.usercenter.vip.VipAdapter.ItemViewHolder;

public class VipActivityViewHolder extends ItemViewHolder {
    public TextView activityDesc;
    public TextView activityLabel;
    public TextView activityName;
    private PurchaseListener listener;
    public TextView originalPrice;
    public TextView purchaseButton;

    public interface PurchaseListener {
        void onPurchase(VipPrice vipPrice);
    }

    public VipActivityViewHolder(View view) {
        super(view);
        this.activityName = (TextView) view.findViewById(R.id.vip_activity_name);
        this.activityDesc = (TextView) view.findViewById(R.id.vip_activity_desc);
        this.activityLabel = (TextView) view.findViewById(R.id.vip_activity_label);
        this.purchaseButton = (TextView) view.findViewById(R.id.vip_activity_purchase);
        this.originalPrice = (TextView) view.findViewById(R.id.original_price_tv);
        // Without such a context the listener stays null and purchase clicks do nothing.
        if (view.getContext() instanceof PurchaseListener) {
            this.listener = (PurchaseListener) view.getContext();
        }
    }

    public void bind(ListItem2 listItem2) {
        if (listItem2 != null && (listItem2.model instanceof VipPrice)) {
            final VipPrice vipPrice = (VipPrice) listItem2.model;
            // Cleared explicitly so a reused holder shows no stale description.
            if (TextUtils.isEmpty(vipPrice.desc)) {
                this.activityDesc.setText("");
            } else {
                this.activityDesc.setText(vipPrice.desc);
            }
            String str = vipPrice.label;
            if (TextUtils.isEmpty(str)) {
                this.activityLabel.setVisibility(View.GONE);
            } else {
                this.activityLabel.setVisibility(View.VISIBLE);
                this.activityLabel.setText(str);
            }
            // Strikethrough is applied only for a positive original amount; with 0 or less the
            // view is left untouched.
            float f = vipPrice.originAmount;
            if (f > 0.0f) {
                this.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                this.originalPrice.setText("" + String.format("", new Object[]{Float.valueOf(f)}) + "");
            }
            // Html.fromHtml renders the amount from VipPriceResult.formatPrice in a coloured font
            // after the plain detail name, followed by the yuan character.
            this.activityName.setText(Html.fromHtml(vipPrice.priceDetailName + "<font color='#C09F4A'>" + VipPriceResult.formatPrice(vipPrice.amount) + "</font>元"));
            this.purchaseButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (VipActivityViewHolder.this.listener != null) {
                        VipActivityViewHolder.this.listener.onPurchase(vipPrice);
                    }
                }
            });
        }
    }
}
