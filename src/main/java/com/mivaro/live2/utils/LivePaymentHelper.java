/*
 * Pays for an order with a coupon on behalf of an Activity and reports the outcome to a
 * PaymentListener. payCoupon validates the fee, shows a loading dialog, and runs the consume
 * request on an IO thread, with results delivered on the main thread. The server's retCode picks
 * success, failure, or, for "-2", an offer to exchange gold for the missing coupon through
 * exchangeCoupon. The exchange path builds a dialog whose confirm button sends a second request
 * and maps its retCode in a similar way. The isRequesting and isExchanging flags refuse a new
 * request of each kind while one is still pending.
 */
package com.mivaro.live2.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.api.ConsumeCouponApi;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live2.entity.ConsumeCouponResult;
import com.mivaro.live2.view.CommonDialog;
import com.mivaro.live2.view.SportCouponConsumePop;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LivePaymentHelper {

    /**
     * Tag passed to every LogUtils2 call in this class.
     */
    private String TAG = "LivePaymentHelper";
    /**
     * Host Activity used for the loading dialog, the success popup and the exchange dialog; it is
     * checked for null before the popup or dialog is created.
     */
    private Activity activity;
    /**
     * Raised once a consume request is launched and cleared by its onNext, onError or onCompleted;
     * payCoupon returns early while it is set.
     */
    private boolean isRequesting;
    /**
     * Guards the exchange request in the same way: set just before it is sent and cleared in each
     * of its callbacks.
     */
    private boolean isExchanging;

    /**
     * Optional; every callback checks it for null, so without a listener the results surface only
     * as toasts and logs.
     */
    private PaymentListener listener;

    public LivePaymentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPaymentListener(PaymentListener l) {
        this.listener = l;
    }

    /**
     * 优惠券支付
     *
     * @param couponId     优惠券 id
     */
    public void payCoupon(final String orderId, final boolean useThirdType, String fee, final String couponId) {
        // The fee must be a positive whole number written in digits: "100" passes, while "", "0",
        // "-5" or "1.5" return silently with no callback. isDigitsOnly runs before parseInt, so
        // non-numeric text never reaches the parser, though a digit string beyond int range still
        // makes parseInt throw. A call within one second of the last click, or while a request is
        // pending, is also dropped.
        if (TextUtils.isEmpty(fee) || !TextUtils.isDigitsOnly(fee) || Integer.parseInt(fee) <= 0 || FastClickUtils.isFastClick(1000)
                || isRequesting) {
            return;
        }

        // Pay type sent to the server: 3 when the third-party type is requested, otherwise 2.
        int payType = useThirdType ? 3 : 2;
        // Final copies let the anonymous subscriber pass the same amount and pay type on to
        // exchangeCoupon.
        final String amount = fee;
        final int exchangePayType = payType;
        // May be null when the Activity is null or finishing, which is why every dismiss below
        // checks for null first.
        final LoadingDialog loadingDialog = showLoadingDialog(activity);

        // The request runs on the IO scheduler and callbacks arrive on the main thread, so the
        // dialogs, toasts and popups in the subscriber are shown on the UI thread.
        requestConsumeCoupon(couponId, orderId, payType, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConsumeCouponResult>() {
                    @Override
                    public void onCompleted() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        isRequesting = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        isRequesting = false;
                        // Network or parsing errors get a generic failure toast, the failure
                        // callback, a log line and a business error report with code 1002.
                        ToastUtils2.showToastMessage("支付失败");
                        if (listener != null) {
                            listener.onPayFailure(orderId, useThirdType);
                        }
                        LogUtils2.e(TAG, "ConsumeCouponResult error ： " + throwable);
                        BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1009,
                                BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, "Use Coupon net err");

                    }

                    @Override
                    public void onNext(ConsumeCouponResult consumeCouponResult) {
                        if (consumeCouponResult != null) {
                            // retCode "0" shows the success popup over the Activity's decor view,
                            // then calls the success callback.
                            if ("0".equals(consumeCouponResult.retCode)) {
                                Activity a = activity;
                                if (a != null) {
                                    SportCouponConsumePop consumePop = new SportCouponConsumePop(a);
                                    consumePop.showAtLocation(a.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                }
                                if (listener != null) {
                                    listener.onPaySuccess(orderId, useThirdType);
                                }
                            } else if ("109".equals(consumeCouponResult.retCode)
                                    || "111".equals(consumeCouponResult.retCode)) {
                                if (listener != null) {
                                    listener.onPaySuccess(orderId, useThirdType);
                                }
                                ToastUtils2.showToastMessage(consumeCouponResult.retMsg);
                            } else if ("-2".equals(consumeCouponResult.retCode)) {
                                exchangeCoupon(consumeCouponResult, couponId, exchangePayType, amount, orderId, useThirdType);
                            } else {
                                // 其他情况，支付失败处理
                                if (listener != null) {
                                    listener.onPayFailure(orderId, useThirdType);
                                }
                                ToastUtils2.showToastMessage(consumeCouponResult.retMsg);
                            }
                        }
                        // Runs for every result, including a null one, which triggers neither
                        // callback.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        isRequesting = false;
                        LogUtils2.logFile(TAG, "ConsumeCouponResult ： " + consumeCouponResult);
                    }
                });

        // Raised after subscribing; the request's callbacks above lower it again.
        isRequesting = true;
    }

    /**
     * 用金币兑换所缺的优惠券
     */
    private void exchangeCoupon(ConsumeCouponResult couponResult, final String couponId, final int payType, final String amount, final String orderId, final boolean useThirdType) {
        // Without gold details there is nothing to offer, so the method returns and the listener
        // gets no callback.
        if (couponResult.data == null || couponResult.data.gold == null) {
            return;
        }
        LogUtils2.e(TAG, "ExchangeCoupon ： " + couponResult);
        // Counts that cannot be parsed become 0. Example: leftgolds "50" and consumeGolds "30"
        // give 20, enough gold; "10" and "30" give -20, not enough.
        int consumeGolds = SafeParser.parseInt(couponResult.data.gold.consumeGolds, 0);
        int leftGolds = SafeParser.parseInt(couponResult.data.gold.leftgolds, 0);
        final String exchangeCoupon = couponResult.data.gold.lackCoupon;
        // Balance left after paying the exchange cost; zero or more means the gold covers it.
        final int lackGolds = leftGolds - consumeGolds;
        final boolean hasEnoughGold = lackGolds >= 0 ? true : false;

        final Activity a = activity;
        if (a == null) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(activity);
        // With enough gold the dialog's buttons read cancel and exchange now, and clicks are
        // handled below.
        if (hasEnoughGold) {
            dialog.setButtonMode(1);
            dialog.setBtn1Text("取消");
            dialog.setBtn2Text("立即兑换");
            dialog.setOnButtonClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int id = v.getId();
                    // btn_1 only closes the dialog; btn_2 sends the exchange unless it was clicked
                    // within one second of the previous click.
                    if (id == R.id.btn_1){
                        dialog.dismiss();
                    } else if (id == R.id.btn_2) {
                        if (!FastClickUtils.isFastClick(1000)) {
                            dialog.dismiss();
                            if (!isExchanging) {
                                isExchanging = true;
                                // The exchange request sends the original coupon id together with
                                // the lacking coupon named in the consume response.
                                ConsumeCouponApi.getConsumeCouponResultWithExchange(couponId, exchangeCoupon, orderId, payType, amount)
                                        .map(new Func1<ConsumeCouponResult, ConsumeCouponResult>() {
                                            @Override
                                            public ConsumeCouponResult call(ConsumeCouponResult consumeCouponResult) {
                                                return consumeCouponResult;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<ConsumeCouponResult>() {
                                            @Override
                                            public void onCompleted() {
                                                isExchanging = false;
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                LogUtils2.e(TAG, "ExchangeCoupon error ： " + throwable);
                                                isExchanging = false;
                                                if (listener != null) {
                                                    listener.onPayFailure(orderId, useThirdType);
                                                }
                                                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1009,
                                                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, "Exchange Coupon net error");

                                            }

                                            @Override
                                            public void onNext(ConsumeCouponResult exchangeCoupon) {
                                                // A null result clears the flag without calling the
                                                // listener.
                                                if (exchangeCoupon != null) {
                                                    // "0" is compared ignoring case here, and on success
                                                    // the popup is shown over the captured Activity.
                                                    if ("0".equalsIgnoreCase(exchangeCoupon.retCode)) {
                                                        SportCouponConsumePop consumePop = new SportCouponConsumePop(a);
                                                        consumePop.showAtLocation(a.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                                        if (listener != null) {
                                                            listener.onPaySuccess(orderId, useThirdType);
                                                        }
                                                    } else if ("109".equals(exchangeCoupon.retCode)
                                                            || "111".equals(exchangeCoupon.retCode)) {
                                                        ToastUtils2.showToastMessage(exchangeCoupon.retMsg);
                                                        if (listener != null) {
                                                            listener.onPaySuccess(orderId, useThirdType);
                                                        }
                                                    } else if ("E500000".equalsIgnoreCase(exchangeCoupon.retCode)) {
                                                        ToastUtils2.showToastMessage("当前用券人数较多，请稍后再试！");
                                                        if (listener != null) {
                                                            listener.onPayFailure(orderId, useThirdType);
                                                        }
                                                    } else {
                                                        ToastUtils2.showToastMessage(exchangeCoupon.retMsg);
                                                        if (listener != null) {
                                                            listener.onPayFailure(orderId, useThirdType);
                                                        }
                                                    }
                                                }
                                                isExchanging = false;
                                                LogUtils2.e(TAG, "ExchangeCoupon result ： " + exchangeCoupon);
                                            }
                                        });
                            }
                        }
                    }
                }
            });
        } else {
            dialog.setButtonMode(1);
        }
    }

    /**
     * Builds the consume request without choosing schedulers; payCoupon decides which threads it
     * runs and reports on.
     */
    private Observable<ConsumeCouponResult> requestConsumeCoupon(String couponId, String orderId, int payType, String amount) {
        return ConsumeCouponApi.getConsumeCouponResult(couponId, orderId, payType, amount)
                .map(new Func1<ConsumeCouponResult, ConsumeCouponResult>() {
                    @Override
                    public ConsumeCouponResult call(ConsumeCouponResult consumeCouponResult) {
                        return consumeCouponResult;
                    }
                });
    }

    /**
     * 支付监听回调
     */
    public interface PaymentListener {
        /**
         * Both callbacks receive the order id and third-party flag given to payCoupon, so the
         * listener can match a result to its call.
         */
        void onPaySuccess(String orderId, boolean useThirdType);

        void onPayFailure(String orderId, boolean useThirdType);
    }

    /**
     * Returns null and shows nothing when the Activity is null or finishing.
     */
    private LoadingDialog showLoadingDialog(Activity activity) {
        LoadingDialog loadingDialog = null;
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            loadingDialog.setCancelable(true);
            final LoadingDialog shownDialog = loadingDialog;
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key dismisses the dialog; returning false lets the key also reach
                    // the dialog's default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        shownDialog.dismiss();
                    }
                    return false;
                }
            });
        }
        return loadingDialog;
    }
}
