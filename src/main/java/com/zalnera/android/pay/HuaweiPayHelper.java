/*
 * Converts a purchase's paycontent query string into an HMS PayReq and hands it to
 * HMSAgentForPayLogin.Pay. The SDK callback goes to onPayResult, which shows an error toast unless
 * the code is one of the accepted values. pay() builds the request on the caller's thread and uses
 * no thread pool or handler of its own. The activity is held weakly, so results that arrive after
 * it is gone or finishing are dropped silently.
 */
package com.zalnera.android.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgentForPayLogin;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.zalnera.android.data.buy.PayCenterPurchaseInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayPageActivity;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Locale;

public class HuaweiPayHelper {

    private WeakReference<Activity> activityRef;

    public HuaweiPayHelper(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Returns null when info is null, and an empty PayReq when paycontent is empty. When parsing
     * throws, it returns the request with only the fields set before the throw.
     */
    private PayReq buildPayReq(PayCenterPurchaseInfo info) {
        PayReq payReq = null;
        if (info != null) {
            payReq = new PayReq();
            try {
                String paycontent = info.paycontent;
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(paycontent)) {
                    // Each pair is split on '=' and only the first two pieces are used. If a key
                    // appears more than once, its last value wins.
                    String[] splits = paycontent.split("&");
                    for (int i = 0; i < splits.length; i++) {
                        String[] ss = splits[i].split("=");
                        // A pair with nothing after '=' throws here, for example "sign=", which
                        // split turns into ["sign"]. This stops parsing, and every field is left
                        // unset.
                        bundle.putString(ss[0], ss[1]);
                    }
                    LogUtils.error("====================================");
                    // If amount is missing, getString returns null and this line throws. That
                    // leaves the whole request empty apart from the PayReq object.
                    bundle.getString("amount").indexOf('.');
                    // Locale.US keeps '.' as the decimal mark on any device locale. A parsed
                    // amount of 6 becomes "6.00".
                    payReq.amount = String.format(Locale.US, "%.2f", ParseUtil.parseFloat(bundle.getString("amount")));
                    LogUtils.info("amount:" + payReq.amount);
                    payReq.applicationID = bundle.getString("applicationID");
                    LogUtils.info("applicationID:" + payReq.applicationID);
                    payReq.country = bundle.getString("country");
                    LogUtils.info("country:" + payReq.country);
                    payReq.currency = bundle.getString("currency");
                    LogUtils.info("currency:" + payReq.currency);
                    payReq.merchantId = bundle.getString("merchantId");
                    LogUtils.info("merchantId:" + payReq.merchantId);
                    payReq.productDesc = bundle.getString("productDesc");
                    LogUtils.info("productDesc:" + payReq.productDesc);
                    payReq.productName = bundle.getString("productName");
                    LogUtils.info("productName:" + payReq.productName);
                    payReq.requestId = bundle.getString("requestId");
                    LogUtils.info("requestId:" + payReq.requestId);
                    payReq.sdkChannel = ParseUtil.parseInt(bundle.getString("sdkChannel"));
                    LogUtils.info("sdkChannel:" + payReq.sdkChannel);
                    payReq.url = bundle.getString("url");
                    LogUtils.info("url:" + payReq.url);
                    // Only sign is URL-decoded. A missing sign throws here, so merchantName and
                    // serviceCatalog stay unset.
                    payReq.sign = URLDecoder.decode(bundle.getString("sign"), "UTF-8");
                    LogUtils.error("sign:" + payReq.sign);

                    payReq.merchantName = bundle.getString("merchantName");
                    LogUtils.info("merchantName:" + payReq.merchantName);
                    payReq.serviceCatalog = bundle.getString("serviceCatalog");
                    LogUtils.info("serviceCatalog:" + payReq.serviceCatalog);
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
        return payReq;
    }

    public void pay(PayCenterPurchaseInfo info) {
        PayReq payReq = buildPayReq(info);
        try {
            // Exceptions thrown while starting the payment are only logged, and the user gets no
            // toast for them.
            HMSAgentForPayLogin.Pay.pay(payReq, new PayHandler() {
                @Override
                public void onResult(int requestCode, Object o) {
                    onPayResult(requestCode, (PayResultInfo) o);
                }
            });
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    private void onPayResult(int requestCode, PayResultInfo payResultInfo) {
        // Results that arrive after the activity is gone or finishing are dropped without
        // feedback.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // 0 and the codes -1005, 30002 and 30005 are not reported as a payment error
        if (requestCode != 0 && requestCode != -1005 && requestCode != 30002 && requestCode != 30005) {
            // Only a VipPayPageActivity host has its loading indicator cleared. Any other activity
            // just gets the toast.
            if (activityRef.get() instanceof VipPayPageActivity) {
                ((VipPayPageActivity) activityRef.get()).showLoading(false);
            }
            ToastUtil.showShortMsg(activityRef.get(), R.string.pay_error);
        } else {
            LogUtils.error("huawei pay success =>");
        }
    }
}
