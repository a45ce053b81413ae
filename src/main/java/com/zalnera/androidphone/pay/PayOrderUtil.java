/*
 * Creates payment orders on a background thread and routes each server reply back to the calling
 * activity. A caller builds an instance with an activity and a BuyType, then calls one of the pay
 * methods. Each pay method packs order parameters into a Bundle and hands it to startPay, which
 * checks the network and picks a per-channel method from the PayType and BuyType pair. Those
 * methods add shared account, device and channel fields through addCommonParams, submit the order,
 * report the order id through notifyOrderId, and post an integer result code to ResultHandler. On
 * the activity's thread the handler closes the progress dialog and then launches the payment,
 * shows a failure or network toast, or opens one of two bank card pages.
 */
package com.zalnera.androidphone.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.buy.PayCenterPurchaseInfo;
import com.zalnera.android.data.buy.PurchaseApi;
import com.zalnera.android.data.buy.UpurchaseInfo;
import com.zalnera.android.data.buy.WexinPrePayApi;
import com.zalnera.android.data.buy.WexinPrePurchaseInfo;
import com.zalnera.android.data.buy.WexinPurchaseInfo;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.buy.AlipayUtils;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayPageActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipPreferences;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Each instance creates one progress dialog and one handler in its constructor. The handler clears
 * its dialog after the first result, so later pay calls on the same instance run without a dialog.
 */
public class PayOrderUtil {

    /**
     * Held weakly so a pending background request does not keep a closed activity alive. Each pay
     * method returns early once the reference has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Bound to the thread that runs the constructor, because ResultHandler uses the no-argument
     * Handler constructor. Background work reaches the UI only by posting result codes 1 to 5 to
     * it.
     */
    private ResultHandler resultHandler;
    /**
     * Chooses the branch startPay takes, and is sent as text in the payUnionpay and payWexin
     * follow-up requests. The constructor always overwrites this default.
     */
    private BuyType buyType = BuyType.VIP;
    /**
     * Starts null and is filled only inside notifyOrderId, and only when the activity implements
     * OrderIdCallback.
     */
    private OrderIdCallback orderIdCallback;

    /**
     * 创建一个支付调用类
     */
    public PayOrderUtil(Activity activity, BuyType buyType) {
        // Uses the paying string resource as the dialog text, so callers of this form always get a
        // progress dialog.
        this(activity, buyType, activity.getString(R.string.paying));
    }

    /**
     * 创建一个支付调用类
     *
     * @param msg 创建订单时显示的progress dialog内容
     */
    public PayOrderUtil(Activity activity, BuyType buyType, String msg) {

        activityRef = new WeakReference<Activity>(activity);
        ProgressDialog progress = null;
        // A null or empty msg means no dialog. Otherwise the dialog is shown right away, before
        // any pay call, and the handler keeps it to dismiss when the first result arrives.
        if (TextUtils.isEmpty(msg)) {
            resultHandler = new ResultHandler(activity, null);
        } else {
            progress = ProgressDialogHelper.show(activity, null, msg, false, true);
            resultHandler = new ResultHandler(activity, progress);
        }

        this.buyType = buyType;
    }

    /**
     * Builds the fromchannel query text, adding aid and cid only when they are non-empty. With
     * appid com.a, channel c1 and an empty id, the result is
     * cid=c1&appplt=aph&appid=com.a&devicetype=MAKER|MODEL|DEVICE&channel= followed by the release
     * channel. Any non-empty charset makes the whole string URL-encoded as UTF-8; the charset
     * value itself is never read.
     */
    @NonNull
    private static String buildFromChannel(String appid, String channel, String suningID, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(suningID)) {
            sb.append("aid=" + suningID + "&");
        }
        if (!TextUtils.isEmpty(channel)) {
            sb.append("cid=" + channel + "&");
        }
        sb.append("appplt=aph&appid=" + appid + "&devicetype=");
        // Manufacturer, model and device are joined with pipes into one devicetype value.
        sb.append(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
        sb.append("&channel=" + DataService.getReleaseChannel());
        return TextUtils.isEmpty(charset) ? sb.toString() :
                URLEncoder.encode(sb.toString(), "UTF-8");
    }

    /**
     * 发送创建订单的结果
     *
     * @param what   1为成功，2为失败
     * @param result 生成订单的返回信息
     */

    private void sendResult(int what, Object result) {
        // The handler reads what as the result code and obj as the payload. Codes 1 and 2 come
        // through here, startPay sends 3 directly, and checkBankSign sends 4 and 5 with a Bundle.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = result;
        resultHandler.sendMessage(msg);
    }

    /**
     * 查询订单信息的方法
     *
     * @param activity    当前依附的父级窗口，用于回调的上下文
     * @param orderId     订单号
     * @param buyType     支付类型
     * @param orderinfoCb 返回订单信息的Callback
     */
    public static void createOrder(final Activity activity, final String orderId, final BuyType buyType, final OrderInfoCallback orderinfoCb) {
        // A null or empty orderId returns without ever calling the callback.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Each call starts a new thread. Only VIP and SINGLE_MOVIE query the server, so for
        // P_MONEY the callback receives null.
        new Thread(new Runnable() {

            @Override
            public void run() {
                //订单信息
                OrderInfo orderInfo = null;
                if (buyType == BuyType.VIP) {
                    orderInfo = PurchaseApi.getOrderInfo(orderId, buyType.toString(),
                            AccountPreferences.getLoginToken(activity), AccountPreferences.getUsername(activity));
                } else if (buyType == BuyType.SINGLE_MOVIE) {
                    orderInfo = PurchaseApi.getDipOrderInfo(orderId);
                }
                final OrderInfo resultInfo = orderInfo;

                // The result is delivered on the UI thread even when it is null. It is dropped if
                // the activity is finishing when the lookup ends.
                if (orderinfoCb != null && activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            orderinfoCb.onOrderInfo(resultInfo);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Creates an order carrying pbs as a string, through createPbOrder with the ALIPAY type code.
     * It runs on the thread started by startPay.
     */
    private void payWithPbs(Context context, int pbs) {
        if (activityRef.get() == null) {
            return;
        }
        Bundle para = new Bundle();
        para.putString("pbs", pbs + "");
        para.putString("notifyUrl", "http://pb-api.example/order/nofify");
        addCommonParams(context, para, buyType);
        // addCommonParams has already put a lowercase fromchannel built from device data. This
        // line adds the camel-case fromChannel key with the value h5, and the next removes the
        // lowercase key, so only one form is sent.
        para.putString("fromChannel", "h5");
        para.remove("fromchannel");
        para.putString("payUsername", AccountPreferences.getUsername(context));
        para.putSerializable("returnUrl", "");
        // createPbOrder returns Object, and anything other than a PayCenterPurchaseInfo is treated
        // as null and so as a failure.
        Object object = PurchaseApi.createPbOrder(para, PayType.ALIPAY.getType());
        PayCenterPurchaseInfo payCenterPurchaseInfo = null;
        if (object instanceof PayCenterPurchaseInfo) {
            payCenterPurchaseInfo = (PayCenterPurchaseInfo) object;
        }
        // Success requires errcode to equal the string 0. The failure message still carries the
        // parsed info, which may be null.
        if (payCenterPurchaseInfo != null && "0".equals(payCenterPurchaseInfo.errcode)) {
            notifyOrderId(payCenterPurchaseInfo.orderId);
            sendResult(1, payCenterPurchaseInfo);
        } else {
            sendResult(2, payCenterPurchaseInfo);
        }
    }

    /**
     * Adds the account, device, app and channel fields that the order requests share, overwriting
     * any caller keys with the same names. A null bundle or context returns with nothing added.
     * All puts share one try block, so an exception stops the remaining puts while keys already
     * set stay in the bundle.
     */
    public static void addCommonParams(Context context, Bundle para, BuyType buyType) {
        if (para == null || context == null){
            return;
        }
        try {
            para.putString("username", AccountPreferences.getUsername(context));
            // The stored login token is URL-decoded before sending, unlike the raw token put by
            // buySingleMovie and checkBankSign. URLDecoder throws on a null token, which the catch
            // below absorbs.
            para.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(context), "UTF-8"));
            para.putString("deviceid", UUIDDatabaseHelper.getInstance(context).getUUID());

            String appid = context.getPackageName();
            String appver = PackageUtils.getVersionName(context);
            String appplt = "aph";
            para.putString("appid", appid);
            para.putString("appver", appver);
            para.putString("appplt", appplt);

            // Only the presence of a token is logged; its value is masked.
            LogUtils.error("create order user_token:"+(TextUtils.isEmpty(para.getString("token")) ? "" : "***"));

            // cid is added only when non-empty, whereas aid below is always put, even when it is
            // empty or null.
            String channel = VipPreferences.getInstance().getFromVidText(context);
            if (!TextUtils.isEmpty(channel)){
                para.putString("cid", channel);
            }
            String suningID = VipPreferences.getInstance().getStringValue(context);
            para.putString("aid", suningID);
            // A null charset keeps fromchannel unencoded here.
            String fromChannel = buildFromChannel(appid, channel, suningID, null);
            para.putString("fromchannel", fromChannel);

            LogUtils.error("create order:"+para.getString("cid")+","+para.getString("aid")+","+para.getString("fromchannel"));
        } catch (Exception e) {
            LogUtils.error("jdoe put common params error : " + e, e);
        }
    }


    /**
     * Checks connectivity on the calling thread and posts code 3 when offline, then dispatches on
     * a new thread so the network calls stay off the UI thread. payType picks the branch first and
     * buyType second. Pairs with no branch, such as UPPAY with SINGLE_MOVIE or UNKNOWN with any
     * type, start the thread and post no message. pbs is read only by the P_MONEY branch, and
     * every other branch reads para.
     */
    private void startPay(final Context context, final PayType payType, final Bundle para, final int pbs) {
        if (!AppUtils.getInstance().checkNetwork(context)) {
            resultHandler.sendEmptyMessage(3);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (payType == PayType.ALIPAY) {//支付宝
                    if (buyType == BuyType.P_MONEY) {
                        payWithPbs(context, pbs);
                    } else if (buyType == BuyType.SINGLE_MOVIE) {
                        buySingleMovie(para, payType);
                    } else if (buyType == BuyType.VIP) {
                        payAlipay(para);
                    }
                } else if (payType == PayType.UPPAY) {//银联
                    if (buyType == BuyType.VIP) {
                        payUnionpay(para);
                    }
                } else if(payType == PayType.SUNING) {//苏宁
                    if (buyType == BuyType.VIP) {
                        paySuning(para);
                    }
                    // Not an else-if, but VIP and SINGLE_MOVIE exclude each other, so at most one
                    // of the two calls runs.
                    if (buyType == BuyType.SINGLE_MOVIE) {
                        buySingleMovie(para, payType);
                    }
                } else if(payType == PayType.CMBPAY) {//招行
                    if (buyType == BuyType.VIP) {
                        payCmb(para);
                    }
                } else if(payType == PayType.ALIPAY_MONTHLY) {//支付宝连续包月
                    if (buyType == BuyType.VIP) {
                        payAlipayMonthly(para);
                    }
                }else if(payType == PayType.WXPAY_MONTHLY) {//微信连续包月
                    if (buyType == BuyType.VIP) {
                        payWxpayMonthly(para);
                    }
                } else if (payType == PayType.WEXIN) {//微信支付
                    if (buyType == BuyType.VIP) {
                        payWexin(para);
                    } else if (buyType == BuyType.SINGLE_MOVIE) {
                        buySingleMovie(para, payType);
                    }
                } else if (payType == PayType.PUFAPAY){
                    // PUFAPAY ignores buyType and always checks card signing.
                    checkBankSign(para);
                } else if(payType == PayType.RENBENIX_MONTHLY) {//苏宁连续包月付费
                    if (buyType == BuyType.VIP) {
                        paySuningMonthly(para);
                    }
                } else if(payType == PayType.HWPAY) {//华为支付
                    if (buyType == BuyType.VIP) {
                        payHuawei(para);
                    } else if (buyType == BuyType.SINGLE_MOVIE) {
                        buySingleMovie(para, payType);
                    }
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * 华为支付
     *
     * @param para
     */
    private void payHuawei(Bundle para) {
        // Submits a VIP order with type code 10, with paytypecode and plt set to android and
        // paytype huawei_pay.
        if (para == null || activityRef.get() == null) {
            return;
        }
        para.putInt("type", PayType.HWPAY.getType());
        para.putString("paytypecode", "android");
        para.putString("plt", "android");
        para.putString("paytype", "huawei_pay");
        // The price bundle's pricedetailid is also sent under the key detailid; the original key
        // stays.
        if(para.containsKey("pricedetailid")) {
            para.putString("detailid", para.getString("pricedetailid"));
        }
        addCommonParams(activityRef.get(), para, buyType);
        // The cast assumes submitPurchase returns a PayCenterPurchaseInfo for this type code. A
        // null result counts as failure.
        PayCenterPurchaseInfo result = (PayCenterPurchaseInfo) PurchaseApi.submitPurchase(para);
        if (result != null && "0".equals(result.errcode)) {
            notifyOrderId(result.orderId);
            sendResult(1, result);
        } else {
            sendResult(2, result);
        }
    }

    /**
     * Posts a single-content order as a form to the pay center and parses the reply by payType.
     * payway picks the channel, and other types send no payway. Unlike the VIP flows, this method
     * does not call addCommonParams. It therefore sends the raw login token, plt aph, and a
     * URL-encoded fromchannel holding only the appid, device fields and release channel.
     */
    private void buySingleMovie(Bundle para, PayType payType) {
        if (para == null || activityRef.get() == null) {
            return;
        }
        try {
            para.putString("username", AccountPreferences.getUsername(activityRef.get()));
            if (payType == PayType.WEXIN) {
                para.putString("payway", "wxapppay");
                para.putString("openid", "WECHAT_APP_ID_PLACEHOLDER");
            } else if (payType == PayType.ALIPAY) {
                para.putString("payway", "androidalipay");
            } else if (payType == PayType.SUNING) {
                para.putString("payway", "yfbAppPay");
                // buyerMerchantUserNo is sent only when the stored id is non-empty.
                String suningID = AccountPreferences.getSuningID(activityRef.get());
                if (!TextUtils.isEmpty(suningID)) {
                    para.putString("buyerMerchantUserNo", suningID);
                }
            } else if (payType == PayType.HWPAY) {
                para.putString("payway", "huaweiPay");
            }
            para.putString("token", AccountPreferences.getLoginToken(activityRef.get()));
            para.putString("from", "aph");
            para.putString("plt", "aph");
            // The null channel and id leave out aid and cid, and the non-null charset makes the
            // string URL-encoded as UTF-8.
            String fromChannel = buildFromChannel(activityRef.get().getPackageName(), null, null, "UTF-8");
            para.putString("fromchannel", fromChannel);
            DataCommon.addBipParam(activityRef.get(), para);
            OkHttpWrapperClient httpWrapperClient = new OkHttpWrapperClient.Builder().url("https://paycenter-api.example/paycenter/pay").postForm(OkHttpUtils.bundle2Map(para)).build();
            // A blocking call on the worker thread started by startPay.
            BaseLocalModel model = HttpUtils.doHttp(httpWrapperClient);

            // WEXIN replies are parsed as prepay info, while ALIPAY, SUNING and HWPAY replies are
            // parsed as a simple order using the numeric type code. A reply with a non-zero code
            // falls through to the failure message.
            if (payType == PayType.WEXIN) {
                WexinPrePurchaseInfo response = PurchaseApi.parseWexinPrePurchase(model.getData());
                if (response != null && "0".equals(response.getErrorCode())) {
                    // An empty order id still counts as success; only the id notification is
                    // skipped.
                    if (!TextUtils.isEmpty(response.orderId) && activityRef.get() != null) {
                        notifyOrderId(response.orderId);
                    }
                    sendResult(1, response);
                    return;
                }
            } else if (payType == PayType.ALIPAY || payType == PayType.SUNING || payType == PayType.HWPAY) {
                int type =payType.getType();
                PayCenterPurchaseInfo response = PurchaseApi.parseAlipaySimpleOrder(model.getData(), type);
                if (response != null && "0".equals(response.errcode)) {
                    if (!TextUtils.isEmpty(response.orderId) && activityRef.get() != null) {
                        notifyOrderId(response.orderId);
                    }
                    sendResult(1, response);
                    return;
                }
            }
            sendResult(2,null);
        } catch (Exception e) {
            LogUtils.error("buySingleMovie error "+e.getMessage());
            sendResult(2,null);
        }
    }

    /**
     * 通知订单号
     *
     * @param orderId
     */
    private void notifyOrderId(String orderId) {
        // Empty ids and cleared activities are ignored. Each flow calls this before sendResult, so
        // the callback sees the id before the handler acts.
        if (TextUtils.isEmpty(orderId) || activityRef.get() == null) {
            return;
        }
        // The activity is adopted as the callback the first time it implements OrderIdCallback,
        // and the field keeps pointing at it afterwards.
        if (orderIdCallback == null && activityRef.get() instanceof OrderIdCallback) {
            orderIdCallback = (OrderIdCallback) activityRef.get();
        }
        if (orderIdCallback != null) {
            orderIdCallback.onOrderId(orderId);
        }
    }


    /**
     * alipay
     * @param para
     */
    private void payAlipay(Bundle para) {
        if (para == null || activityRef.get() == null){
            return;
        }
        // externtoken is sent only when three conditions hold: the payment app is installed, the
        // mode flag read from AccountPreferences is true, and a stored access token is non-empty.
        String externToken = AlipayUtils.getAlipayAccessToken(activityRef.get());
        if (AlipayUtils.isAlipayInstalled(activityRef.get()) && AccountPreferences.getStartPPTVMode(activityRef.get()) && !TextUtils.isEmpty(externToken)) {
            para.putString("externtoken", externToken);
        }
        // Type 1 is the ALIPAY code from PayType; paytypecode, plt and paytype are fixed values
        // for this channel.
        para.putInt("type",PayType.ALIPAY.getType());
        para.putString("paytypecode", "android");
        para.putString("plt", "android");
        para.putString("paytype", "ali_app");
        if(para.containsKey("pricedetailid")) {
            para.putString("detailid", para.getString("pricedetailid"));
        }
        addCommonParams(activityRef.get(), para, buyType);

        // The cast assumes submitPurchase returns a PayCenterPurchaseInfo for type 1.
        PayCenterPurchaseInfo result = (PayCenterPurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.errcode)){
            notifyOrderId(result.orderId);
            sendResult(1, result);
        }else{
            sendResult(2, result);
        }
    }

    /**
     * unionpay
     * @param para
     */
    private void payUnionpay(Bundle para) {
        if (para == null || activityRef.get() == null){
            return;
        }
        para.putInt("type",PayType.UPPAY.getType());
        para.putString("paytypecode", "unionpay");
        addCommonParams(activityRef.get(), para, buyType);
        // Ordering takes two requests. submitPurchase creates the order, then getUnionPayTn
        // fetches a transaction number for that order using the user name, token and buyType text.
        UpurchaseInfo result = (UpurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.getErrcode())){
            String tn = PurchaseApi.getUnionPayTn(result.getOrderID(),
                    AccountPreferences.getUsername(activityRef.get()),
                    AccountPreferences.getLoginToken(activityRef.get()), buyType.toString());
            // An empty transaction number reports failure even though an order id exists, and no
            // order id is notified.
            if(TextUtils.isEmpty(tn)){
                sendResult(2,result);
                return;
            }
            notifyOrderId(result.getOrderID());
            // The tn is stored on the result, so the handler passes order and tn to PayLauncher in
            // one object.
            result.setTn(tn);
            sendResult(1, result);
        } else {
            sendResult(2,result);
        }
    }

    /**
     * 苏宁连续包月付费
     * @param para
     */
    private void paySuningMonthly(Bundle para) {
        // Submits a VIP order with type 9, paytypecode suning_sign_pay and autocharge 11. The
        // stored merchant user id is added only when non-empty.
        if (para == null || activityRef.get() == null){
            return;
        }
        para.putInt("type",PayType.RENBENIX_MONTHLY.getType());
        para.putString("paytypecode", "suning_sign_pay");
        para.putString("autocharge", "11");
        String suningID = AccountPreferences.getSuningID(activityRef.get());
        if (!TextUtils.isEmpty(suningID)) {
            para.putString("buyerMerchantUserNo", suningID);
        }
        addCommonParams(activityRef.get(), para, buyType);
        UpurchaseInfo result = (UpurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.getErrcode())){
            notifyOrderId(result.getOrderID());
            sendResult(1, result);
        }else{
            sendResult(2, result);
        }
    }

    /**
     * 苏宁支付
     * @param para
     */
    private void paySuning(Bundle para) {
        // Applies the same optional externtoken rule as payAlipay, then sends type 4 with
        // suning_sdk_pay as both paytypecode and paytype.
        if (para == null || activityRef.get() == null){
            return;
        }
        String externToken = AlipayUtils.getAlipayAccessToken(activityRef.get());
        if (AlipayUtils.isAlipayInstalled(activityRef.get()) && AccountPreferences.getStartPPTVMode(activityRef.get()) && !TextUtils.isEmpty(externToken)) {
            para.putString("externtoken", externToken);
        }
        para.putInt("type",PayType.SUNING.getType());
        para.putString("paytypecode", "suning_sdk_pay");
        para.putString("plt", "android");
        para.putString("paytype", "suning_sdk_pay");
        String suningID = AccountPreferences.getSuningID(activityRef.get());
        if (!TextUtils.isEmpty(suningID)) {
            para.putString("buyerMerchantUserNo", suningID);
        }
        if(para.containsKey("pricedetailid")) {
            para.putString("detailid", para.getString("pricedetailid"));
        }
        addCommonParams(activityRef.get(), para, buyType);
        PayCenterPurchaseInfo result = (PayCenterPurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.errcode)){
            notifyOrderId(result.orderId);
            sendResult(1, result);
        }else{
            sendResult(2, result);
        }
    }

    /**
     * 招行支付
     * @param para
     */
    private void payCmb(Bundle para) {
        // Type 5 with paytypecode cmbwappay. The reply is cast to UpurchaseInfo, as in payUnionpay
        // and the monthly flows.
        if (para == null || activityRef.get() == null){
            return;
        }
        para.putInt("type",PayType.CMBPAY.getType());
        para.putString("paytypecode", "cmbwappay");
        addCommonParams(activityRef.get(), para, buyType);

        UpurchaseInfo result = (UpurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.getErrcode())){
            notifyOrderId(result.getOrderID());
            sendResult(1, result);
        }else{
            sendResult(2, result);
        }
    }

    /**
     * 支付宝连续包月
     * @param para
     */
    private void payAlipayMonthly(Bundle para) {
        // Type 6, paytypecode auto_alipay and autocharge 2. Each monthly flow sends its own
        // autocharge value: 2 here, 3 in payWxpayMonthly and 11 in paySuningMonthly.
        if (para == null || activityRef.get() == null){
            return;
        }
        para.putInt("type",PayType.ALIPAY_MONTHLY.getType());
        para.putString("paytypecode", "auto_alipay");
        para.putString("autocharge", "2");
        addCommonParams(activityRef.get(), para, buyType);

        UpurchaseInfo result = (UpurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.getErrcode())){
            notifyOrderId(result.getOrderID());
            sendResult(1, result);
        }else{
            sendResult(2, result);
        }
    }

    /**
     * 微信连续包月
     * @param para
     */
    private void payWxpayMonthly(Bundle para) {
        // Type 7, paytypecode auto_wxpay and autocharge 3; otherwise the same steps as
        // payAlipayMonthly.
        if (para == null || activityRef.get() == null){
            return;
        }
        para.putInt("type",PayType.WXPAY_MONTHLY.getType());
        para.putString("paytypecode", "auto_wxpay");
        para.putString("autocharge", "3");
        addCommonParams(activityRef.get(), para, buyType);

        UpurchaseInfo result = (UpurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.getErrcode())){
            notifyOrderId(result.getOrderID());
            sendResult(1, result);
        }else{
            sendResult(2, result);
        }
    }

    /**
     * 微信支付
     * @param para
     */
    private void payWexin(Bundle para) {
        if (para == null || activityRef.get() == null){
            return;
        }
        para.putInt("type",PayType.WEXIN.getType());
        // Sends type 3 with paytypecode nowpay.
        para.putString("paytypecode", "nowpay");
        addCommonParams(activityRef.get(), para, buyType);

        WexinPurchaseInfo result = (WexinPurchaseInfo) PurchaseApi.submitPurchase(para);
        if(result != null && "0".equals(result.getErrorCode())){
            // A payChoice of 1 passes the first reply on as is. Any other value triggers a second
            // request for prepay data keyed by the new order id, and the handler then receives
            // that prepay object instead.
            if("1".equals(result.getPayChoice())){
                notifyOrderId(result.getOrderID());
                sendResult(1, result);
            }else{
                Bundle para2 = new Bundle();
                para2.putString("orderid", result.getOrderID());
                para2.putString("buytype", buyType.toString());
                // The second bundle also gets the common fields, so it carries the token, device
                // and channel like the first.
                addCommonParams(activityRef.get(), para2, buyType);

                WexinPrePurchaseInfo result2 = WexinPrePayApi.getPrePurchaseInfo(para2);
                if(result2 == null){
                    sendResult(2,null);
                    return;
                }
                // The order id is taken from the first reply, not from the prepay object.
                notifyOrderId(result.getOrderID());
                sendResult(1, result2);
            }
        }else{
            sendResult(2,result);
        }
    }

    /**
     * 检查是否签约银行卡
     *
     * @param para
     */
    @WorkerThread
    private void checkBankSign(Bundle para) {
        // Asks the agreement service whether the user has signed an agreement of type 10, then
        // maps the answer to a handler code. Code 4 carries the agreement number when signed, code
        // 5 means unsigned, and code 2 covers everything else.
        if (para == null || activityRef.get() == null){
            return;
        }
        try {
            Bundle params = new Bundle();
            params.putString("username", AccountPreferences.getUsername(activityRef.get()));
            params.putString("token", AccountPreferences.getLoginToken(activityRef.get()));
            params.putString("agreetype", "10");
            params.putAll(DataCommon.getBipParam(activityRef.get()));
            String query = HttpUtils.generateQuery(params, false);
            // A blocking GET. startPay calls this from its own thread, as the WorkerThread
            // annotation requires.
            BaseLocalModel baseLocalModel = HttpUtils.httpGet("https://vip-api.example/agreement/info", query);
            String response = baseLocalModel.getData();
            JSONObject result = new JSONObject(response);
            LogUtils.info(response);
            // getInt throws when errorCode is missing or not a number, and the catch below turns
            // that into code 2.
            int errorCode = result.getInt("errorCode");
            if (errorCode == 0) {
                result = result.getJSONObject("agreement");
                int agreementType = result.optInt("agreementType", 0);
                // An agreement of another type is treated as a failure, not as unsigned.
                if (agreementType != 10) {
                    sendResult(2,null);
                    return;
                }
                // Only statuses 1 and 0 are mapped; any other status falls through to the logged
                // failure.
                int status = result.getInt("agreementStatus");
                if (status == 1) {//已签约
                    // The agreement number, or an empty string when it is absent, travels in the
                    // caller's bundle to the fast pay page.
                    para.putString("account_card_info", result.optString("agreementNo", ""));
                    sendResult(4, para);
                    return;
                } else if(status == 0) {//未签约或已解约
                    sendResult(5, para);
                    return;
                }
            } else if (errorCode == 102) {//用户未签约银行卡
                sendResult(5, para);
                return;
            }
            LogUtils.error("请求浦发银行签约信息失败：" + result.optString("message"));
            sendResult(2,null);
        } catch (Exception e) {
            LogUtils.error("" + e);
            sendResult(2,null);
        }
    }

    /**
     * Passes pbs and a null bundle to startPay. pbs is used only when buyType is P_MONEY and
     * payType is ALIPAY.
     */
    public void payWithType(int pbs, PayType payType) {
        if (activityRef.get() == null) {
            return;
        }

        startPay(activityRef.get(), payType, null, pbs);
    }

    public void payVipPrice(VipPriceResult.VipPrice vipPrice, PayType payType) {
        // Passes an empty payment channel to toBundle.
        payVipPriceWithExtra(vipPrice, payType, "");
    }

    public void payVipPriceWithExtra(VipPriceResult.VipPrice vipPrice, PayType payType,String paymentChannel) {
        if (activityRef.get() == null) {
            return;
        }

        // The price's own bundle becomes the order parameters, which each channel method then
        // extends.
        startPay(activityRef.get(), payType, vipPrice.toBundle(paymentChannel), 0);
    }

    public void payDipChannel(DipChannelDetailModelV2.DipPriceInfo price, PayType payType) {
        if (activityRef.get() == null){
            return;
        }
        // A channel purchase sends the channel id as contentid with section 0. The live purchase
        // below does the reverse, sending contentid 0 and the section id.
        Bundle para = new Bundle();
        para.putString("contentid", ""+price.getChannelID());
        para.putString("contenttype", "0");
        para.putString("sectionid", "0");
        startPay(activityRef.get(), payType, para, 0);

    }

    public void payDipLiveChannel(DipLiveDetailModelV2.DipPriceInfo price, PayType payType) {
        if (activityRef.get() == null){
            return;
        }
        Bundle para = new Bundle();
        para.putString("contentid", "0");
        para.putString("contenttype", "0");
        para.putString("sectionid", String.valueOf(price.getSectionID()));
        startPay(activityRef.get(), payType, para, 0);
    }

    /**
     * Called on the request thread with each non-empty order id from a successful order, before
     * the result reaches the handler.
     */
    public interface OrderIdCallback {
        void onOrderId(String orderId);
    }

    /**
     * Called on the UI thread with the result of createOrder, which may be null.
     */
    public interface OrderInfoCallback {
        void onOrderInfo(OrderInfo orderInfo);
    }


    /**
     * Turns result codes from the worker into UI actions on the thread that created it. It keeps
     * its own weak reference to the activity and skips every message once the activity is gone or
     * finishing.
     */
    private static class ResultHandler extends Handler {

        private final WeakReference<Activity> activityRef;
        private ProgressDialog progressDialog;

        public ResultHandler(Activity activity, ProgressDialog progressDialog) {
            activityRef = new WeakReference<Activity>(activity);
            this.progressDialog = progressDialog;
        }

        /**
         * Dismisses at most once, because the field is cleared after dismissing; any error from
         * dismiss is logged.
         */
        private void closeProgress() {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                LogUtils.error("closeProgress error " + e, e);
            }
        }

        /**
         * Opens the fast pay page through the link navigator, using the bundle from checkBankSign
         * that now holds account_card_info.
         */
        private void openPufaPayPage(Bundle para){
            DlistItem dlistItem = new DlistItem();
            dlistItem.target = "native";
            dlistItem.link = "pptv://page/usercenter/vip/pufafastPay";
            dlistItem.bundle = para;
            DlistItemNavigator.jumpToLink(activityRef.get(), dlistItem, -1);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages for a cleared or finishing activity are dropped before any UI work.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }

            // Every delivered code closes the dialog first, including 4 and 5, which open another
            // page.
            closeProgress();

            switch (msg.what) {
                case 1:
                    if (!activityRef.get().isFinishing()) {
                        Bundle bundle = new Bundle();
                        // Code 1 hands the order object to PayLauncher inside a bundle, so the
                        // object must be Serializable.
                        bundle.putSerializable("pptv_order", (Serializable) msg.obj);
                        PayLauncher.pay(activityRef.get(), bundle);
                    }
                    break;
                case 2:
                    // Codes 2 and 3 hide the loading state when the activity is a
                    // VipPayPageActivity. Code 2 then shows the order failure toast and code 3 the
                    // network error toast.
                    if (activityRef.get() instanceof VipPayPageActivity) {
                        ((VipPayPageActivity) activityRef.get()).showLoading(false);
                    }
                    ToastUtil.showShortMsg(activityRef.get(), activityRef.get().getString(R.string.buy_order_fail));
                    break;
                case 3:
                    if (activityRef.get() instanceof VipPayPageActivity) {
                        ((VipPayPageActivity) activityRef.get()).showLoading(false);
                    }
                    ToastUtil.showShortMsg(activityRef.get(), activityRef.get().getString(R.string.network_error));
                    break;
                case 4:
                    // Code 4 follows a signed card agreement and code 5 an unsigned one; both
                    // navigate by link with the bundle from checkBankSign.
                    openPufaPayPage((Bundle) msg.obj);
                    break;
                case 5:
                    DlistItem pufa = new DlistItem();
                    pufa.target = "native";
                    pufa.link = "pptv://page/usercenter/vip/pufaSign";
                    pufa.bundle = (Bundle) msg.obj;
                    DlistItemNavigator.jumpToLink(activityRef.get(), pufa,-1);

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Chooses the order family. Its name is also sent as text through toString in the payUnionpay,
     * payWexin and createOrder requests.
     */
    public enum BuyType {
        P_MONEY,
        VIP,
        SINGLE_MOVIE
    }

    /**
     * Each constant carries the numeric code sent as the type parameter and passed to
     * createPbOrder and parseAlipaySimpleOrder. UNKNOWN has no branch in startPay.
     */
    public enum PayType {
        ALIPAY(1),            //支付宝
        UPPAY(2),             //银联
        WEXIN(3),             //微信
        SUNING(4),            //苏宁
        CMBPAY(5),            //招商银行
        ALIPAY_MONTHLY(6),    //支付宝连续包月
        WXPAY_MONTHLY(7),     //微信连续包月
        PUFAPAY(8),           //浦发银行快捷支付
        RENBENIX_MONTHLY(9),     //苏宁连续包月付费
        HWPAY(10),            //华为支付
        UNKNOWN(11);

        private int type = 1;

        PayType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
