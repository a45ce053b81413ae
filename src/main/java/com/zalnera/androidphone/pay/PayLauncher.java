package com.zalnera.androidphone.pay;

import android.app.Activity;
import android.os.Bundle;

import com.zalnera.android.data.buy.PayCenterPurchaseInfo;
import com.zalnera.android.data.buy.WexinPrePurchaseInfo;
import com.zalnera.android.pay.AlipaySdkPayHelper;
import com.zalnera.android.pay.RenbeNixHelper;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;

import java.io.Serializable;

/**
 * Pays an order made by the pay center ("pptv_order" of the bundle) through the channel it names:
 * a WeChat prepay order through WeChat, a pay-center order of the renbenix pay way (type 4) through the
 * renbenix pay SDK, any other pay-center order through the Alipay SDK.
 */
public class PayLauncher {

    public static void pay(Activity activity, Bundle bundle) {
        Serializable order = bundle == null ? null : bundle.getSerializable("pptv_order");
        if (order instanceof WexinPrePurchaseInfo) {
            WeixinPayLauncher.launch(activity, bundle);
        } else if (order instanceof PayCenterPurchaseInfo && ((PayCenterPurchaseInfo) order).type == 4) {
            new RenbeNixHelper(activity).pay2((PayCenterPurchaseInfo) order);
        } else if (order instanceof PayCenterPurchaseInfo) {
            new AlipaySdkPayHelper(activity).pay((PayCenterPurchaseInfo) order);
        } else {
            ToastUtil.showShortMsg(activity, R.string.pay_error);
        }
    }
}
