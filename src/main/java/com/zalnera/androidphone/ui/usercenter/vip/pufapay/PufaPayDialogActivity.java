/*
 * Shows a confirmation dialog for a card payment. onCreate fills in the amount and months text
 * and, when account_card_info has a card field, appends its last four characters to the title.
 * Pressing pay switches to the loading view and sends the price code, months, detail id and
 * account fields to the pay-center endpoint on a pool thread. PayDialogHandler turns the reply
 * into UI on the main thread. On success the returned order id is stored as the RESULT_OK extra
 * extra_order_id and the dialog closes; on failure a toast appears and the pre-pay view comes back
 * so the user can retry.
 */
package com.zalnera.androidphone.ui.usercenter.vip.pufapay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 浦发快捷支付的dialog
 */
public class PufaPayDialogActivity extends BaseActivity{

    /**
     * 支付页面，准备支付，正在支付，支付完成
     */
    private enum PAY_VIEW{
        /**
         * prepay shows the details and buttons, paying shows only the loading view, and payed
         * finishes the activity.
         */
        prepay,
        paying,
        payed
    }

    /**
     * Kept for startPay, which reads pricecode, months and pricedetailid from it.
     */
    private Bundle extras;
    /**
     * Created on the first pay tap and reused for retries.
     */
    private PayDialogHandler handler ;

    private View loadingView;
    private TextView payDetailView, cancelView, payNowView;
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private static class PayDialogHandler extends Handler{

        /**
         * Distinct codes matched in handleMessage.
         */
        private static final int MSG_PAY_SUCCESS = 4097;
        private static final int MSG_PAY_FAIL = 8193;

        WeakReference<PufaPayDialogActivity> activityRef;

        private PayDialogHandler(PufaPayDialogActivity activity){
            activityRef = new WeakReference<PufaPayDialogActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PufaPayDialogActivity activity = activityRef.get();
            // Replies that arrive after the activity is gone or finishing are dropped.
            if(activity == null || activity.isFinishing()){
                return;
            }

            switch(msg.what){
                case MSG_PAY_SUCCESS:
                    // setPayResult runs before switchView, so the result is already set when
                    // finish() is called. An empty order id only shows a toast, and the dialog
                    // still closes with no result set.
                    activity.setPayResult((String) msg.obj);
                    activity.switchView(PAY_VIEW.payed);
                    break;
                case MSG_PAY_FAIL:
                    ToastUtil.showShortMsg(activity, R.string.pay_error);
                    // Back to prepay, which restores the buttons and outside-touch dismissal so
                    // the user can try again.
                    activity.switchView(PAY_VIEW.prepay);
                    break;
            }
        }
    }

    /**
     * 开始支付
     */
    @WorkerThread
    private void startPay(){
        // Builds the parameters on the calling thread and hands only the HTTP call to ThreadPool.
        // errorCode 0 sends MSG_PAY_SUCCESS carrying the orderid string. A non-zero code, a
        // missing orderid or any exception sends MSG_PAY_FAIL.
        if(handler == null){
            handler = new PayDialogHandler(this);
        }
        // Switching to paying first also stops outside touches from closing the dialog while the
        // request is in flight.
        switchView(PAY_VIEW.paying);
        final Bundle params = new Bundle();
        params.putString("username", AccountPreferences.getUsername(this));
        params.putString("token", AccountPreferences.getLoginToken(this));
        params.putString("pricecode", extras.getString("pricecode"));
        params.putString("months", extras.getString("months"));
        params.putString("detailid", extras.getString("pricedetailid"));
        params.putString("paytype", "spdb_signed_pay");
        params.putString("plt", "android");
        // DataCommon.addBipParam adds its entries to the same bundle before the query is built
        // from it.
        DataCommon.addBipParam(PufaPayDialogActivity.this, params);

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try{
                    String query = HttpUtils.generateQuery(params, false);
                    String data = HttpUtils.httpGet("https://api.vip.ixraren.com/paycenter/pay" , query).getData();

                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.getInt("errorCode") == 0){
                        String orderId = jsonObject.getString("orderid");

                        Message message = handler.obtainMessage();
                        message.what = PayDialogHandler.MSG_PAY_SUCCESS;
                        message.obj = orderId;
                        handler.sendMessage(message);
                    }else{
                        LogUtils.error("浦发支付失败-->" + jsonObject.optString("message"));
                        handler.sendEmptyMessage(PayDialogHandler.MSG_PAY_FAIL);
                    }
                }catch(Exception e){
                    LogUtils.error(e+"");
                    handler.sendEmptyMessage(PayDialogHandler.MSG_PAY_FAIL);
                }
            }
        });
    }

    private void switchView(PAY_VIEW toView){
        if(toView == PAY_VIEW.prepay){
            payDetailView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            payNowView.setVisibility(View.VISIBLE);
            setFinishOnTouchOutside(true);
        }else if(toView == PAY_VIEW.paying){
            loadingView.setVisibility(View.VISIBLE);
            payDetailView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            payNowView.setVisibility(View.GONE);
            setFinishOnTouchOutside(false);
        }else if(toView == PAY_VIEW.payed){
            finish();
        }
    }

    /**
     * Only a non-empty order id produces RESULT_OK with extra_order_id; otherwise no result is set
     * and the pay error toast is shown.
     */
    private void setPayResult(String orderId){
        if(TextUtils.isEmpty(orderId)){
            ToastUtil.showShortMsg(this, R.string.pay_error);
        }else{
            Intent data = new Intent();
            data.putExtra("extra_order_id", orderId);
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the dialog scale animations on every finish, including cancel, success and
        // outside-touch dismissal.
        overridePendingTransition(R.anim.dialog_scale_in, R.anim.dialog_scale_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be present: amount and months come from them, and a missing
        // account_card_info defaults to an empty string.
        extras = getIntent().getExtras();
        setContentView(R.layout.pufa_pay_confirm_dialog);
        setFinishOnTouchOutside(true);

        String amount = extras.getString("amount");
        String months = extras.getString("months");

        String accountCardInfo = extras.getString("account_card_info", "");
        // Expects '|'-separated fields with the card number second. For example "x|6222001234"
        // gives "****1234", appended to the title after three spaces. A second field of four or
        // fewer characters, or no '|' at all, leaves the title unchanged.
        String[] cardInfo = accountCardInfo.split("\\|");
        if(cardInfo.length >= 2){
            TextView titleView = (TextView) findViewById(R.id.title);
            if(cardInfo[1].length()>4){
                String forShow = "****" + cardInfo[1].substring(cardInfo[1].length() - 4);
                titleView.setText(titleView.getText().toString() + "   " + forShow);
            }
        }

        loadingView = findViewById(R.id.loading_view);
        AsyncImageView loadingImg = (AsyncImageView) findViewById(R.id.loading_img);
        loadingImg.setGifResource(R.drawable.pufa_loading, null);

        payDetailView = (TextView) findViewById(R.id.pay_detail_tx);
        payDetailView.setText(getString(R.string.pufa_pay_detail, amount, months));

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(cancelListener);

        payNowView = (TextView) findViewById(R.id.pay_now);
        payNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPay();
            }
        });
    }
}
