package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.pay.PayOrderUtil;

/**
 * Base of the VIP purchase pages: the chosen price and pay way, and the order being paid. When
 * the cashier comes back, the order's state is asked from the server (payOrderCallback hands it to
 * onPayResult); a paid order logs the user in again, and the refreshed account decides whether
 * the purchase shows as done (refreshPriceView) before the page updates (refreshVipState).
 */
public abstract class UserCenterVipBaseActivity extends BaseActivity {

    protected VipPriceResult.VipPrice vipPrice;
    protected VipPayWayLayout.PayWay selectedPayWay;
    protected String productType = "android_vip";
    protected String orderId;
    protected long orderTime;
    protected String phoneNumber = "";
    protected boolean isPaying;
    protected boolean autoRefresh = true;

    protected PayOrderUtil.OrderInfoCallback payOrderCallback = new PayOrderUtil.OrderInfoCallback() {
        @Override
        public void onOrderInfo(OrderInfo orderInfo) {
            onPayResult(orderInfo);
        }
    };

    protected AccountManager2.AccountListener loginListener = new AccountManager2.AccountListener() {
        @Override
        public void onLogin() {
            // The views are changed below, so the work moves to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is one-shot: it is removed at the first login or logout, even
                    // when the page is closing.
                    unregisterLoginListener();
                    if (isFinishing()) {
                        return;
                    }
                    // Only a VIP account shows the purchase as done; refreshVipState runs either
                    // way.
                    if (AccountPreferences.isVip(UserCenterVipBaseActivity.this)) {
                        refreshPriceView();
                    }
                    refreshVipState();
                }
            });
        }

        @Override
        public void onLogout() {
            unregisterLoginListener();
        }
    };

    /** The order state the server gave for orderId (null when it could not be read). */
    protected abstract void onPayResult(OrderInfo orderInfo);

    /** The purchase went through: show it as done. */
    protected abstract void refreshPriceView();

    /** The account was read again after a payment. */
    abstract void refreshVipState();

    protected void unregisterLoginListener() {
        AccountManager2.removeListener(loginListener);
    }

    /** Takes the order id that a pay page returned ("extra_order_id"). */
    protected void parseOrderId(Intent data) {
        // A missing or empty extra keeps the orderId already held.
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("extra_order_id"))) {
            orderId = data.getStringExtra("extra_order_id");
        }
    }

    /** A pay page returned: its order's state is asked for at once. */
    protected void handleActivityResult(Intent data) {
        parseOrderId(data);
        // The state is asked even when the pay page returned no id; then the orderId already held
        // is used.
        PayOrderUtil.createOrder(this, orderId, PayOrderUtil.BuyType.VIP, payOrderCallback);
    }
}
