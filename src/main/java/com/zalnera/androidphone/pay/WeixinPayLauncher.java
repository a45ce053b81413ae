package com.zalnera.androidphone.pay;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnera.android.data.buy.WexinPrePurchaseInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;

import java.io.Serializable;

/**
 * Hands a WeChat prepay order ("pptv_order" of the bundle) to the WeChat app; WeChat answers
 * through the app's wxapi callback. Without WeChat installed the order is not paid.
 */
public class WeixinPayLauncher {

    public static boolean launch(Activity activity, Bundle bundle) {
        Serializable order = bundle == null ? null : bundle.getSerializable("pptv_order");
        if (activity == null || !(order instanceof WexinPrePurchaseInfo)) {
            return false;
        }
        WexinPrePurchaseInfo info = (WexinPrePurchaseInfo) order;
        // Built on the application context with the order's own app id.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), info.getAppid());
        // With WeChat missing, a toast shows and false is returned; nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortMsg(activity, R.string.pay_error);
            return false;
        }
        // The app id is registered before the request goes out.
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.getPackages();
        req.sign = info.getSign();
        // True only means the request was handed over; the payment's result arrives through the
        // wxapi callback.
        boolean sent = api.sendReq(req);
        LogUtils.info("weixin pay request sent: " + sent);
        return sent;
    }
}
