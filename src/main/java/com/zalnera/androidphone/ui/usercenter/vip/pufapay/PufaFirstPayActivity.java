/*
 * Runs a first-time card payment that has to be confirmed with a verification code. On creation it
 * fills the price views from the launching bundle and at once requests a code. Both network calls
 * run on ThreadPool and report back only through FirstPayHandler messages, which hide the loading
 * layout and then start the resend countdown, show a toast, or finish the activity. The order id
 * set in initData is shared by both requests, so initData must run before either of them. The
 * confirm button sends the typed code to the verify-and-pay endpoint only when the field is not
 * empty.
 */
package com.zalnera.androidphone.ui.usercenter.vip.pufapay;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 首次浦发支付页面，需要先获取验证码
 */
public class PufaFirstPayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Order id from the launching bundle, sent as orderid with both the code request and the pay
     * request.
     */
    private String orderId;
    /**
     * Worker threads post every result through this handler, so it must exist before the first
     * request starts.
     */
    private FirstPayHandler handler;

    private EditText codeEditText;
    private View loadingLayout;
    private TextView getCodeView;

    /**
     * Built lazily by getCountDownTimer, then reused by every later successful code request.
     */
    private CountDownTimer countDownTimer;

    /**
     * Must run before initData, because initData's first request shows loadingLayout and the
     * handler later reads these views.
     */
    private void initViews(){
        codeEditText = (EditText) findViewById(R.id.codeEdt);
        loadingLayout = findViewById(R.id.loading_layout);
        getCodeView = (TextView) findViewById(R.id.get_code);
        getCodeView.setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    /**
     * Reads orderId, phone, amount, originAmount and priceDetailName from extras, so extras must
     * not be null.
     */
    private void initData(Bundle extras){
        orderId = extras.getString("orderId");
        String phone = extras.getString("phone");
        String amount = extras.getString("amount");
        String originAmount = extras.getString("originAmount");
        String priceDetailName = extras.getString("priceDetailName");

        //原始价格
        TextView originalPriceView = (TextView) findViewById(R.id.original_price);
        originalPriceView.setText(getString(R.string.film_original_price, originAmount));
        //中划线
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //套餐金额
        TextView packageTitleView = (TextView) findViewById(R.id.package_title);
        // The package title string is parsed as HTML, so its format arguments end up inside that
        // markup.
        packageTitleView.setText(Html.fromHtml(getString(R.string.film_vip_package_title, priceDetailName, amount)));

        TextView fastPayView = (TextView) findViewById(R.id.fast_pay_hint);
        // The phone number is passed through AppUtils.maskString with 0.33f before it is placed in
        // the hint.
        fastPayView.setText(getString(R.string.pufa_fast_pay_hint, AppUtils.maskString(phone, 0.33f)));

        // Created here, on the main thread, so its messages are handled there; it has to come
        // before requestVerifyCode, whose worker uses it.
        handler = new FirstPayHandler(this);
        requestVerifyCode();
    }

    /**
     * Shows the loading layout, then on a pool thread calls the send-code endpoint with username,
     * login token, order id and channel id "2". A JSON errorCode of 0 posts MSG_GET_CODE_SUCCESS,
     * which starts the countdown. Any other code, or any exception such as a network failure, a
     * non-JSON body or a missing errorCode, posts MSG_GET_CODE_FAIL.
     */
    private void requestVerifyCode(){
        loadingLayout.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("username", AccountPreferences.getUsername(PufaFirstPayActivity.this));
                params.putString("token", AccountPreferences.getLoginToken(PufaFirstPayActivity.this));
                params.putString("orderid", orderId);
                params.putString("channelid", "2");
                String query = HttpUtils.generateQuery(params, false);

                try {
                    String data = HttpUtils.httpGet("https://api.vip.ixraren.com/spdb/sendcode" , query).getData();
                    LogUtils.info("获取验证码-->" + data);

                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.getInt("errorCode") == 0){
                        handler.sendEmptyMessage(FirstPayHandler.MSG_GET_CODE_SUCCESS);
                    }else{
                        LogUtils.error("请求浦发验证码错误-->" + jsonObject.optString("message"));
                        handler.sendEmptyMessage(FirstPayHandler.MSG_GET_CODE_FAIL);
                    }
                } catch (Exception e) {
                    LogUtils.error(e + "");
                    handler.sendEmptyMessage(FirstPayHandler.MSG_GET_CODE_FAIL);
                }
            }
        });
    }

    /**
     * Sends the same parameters as requestVerifyCode plus the typed code as verifycode. On success
     * the activity finishes. On failure msg.obj carries the server's message, or 支付失败 if the key
     * is absent or the call throws, and that text is shown as a toast.
     */
    private void verifyAndPay(){
        loadingLayout.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("username", AccountPreferences.getUsername(PufaFirstPayActivity.this));
                params.putString("token", AccountPreferences.getLoginToken(PufaFirstPayActivity.this));
                params.putString("orderid", orderId);
                params.putString("channelid", "2");
                params.putString("verifycode", codeEditText.getText().toString());
                String query = HttpUtils.generateQuery(params, false);

                try {
                    String data = HttpUtils.httpGet("https://api.vip.ixraren.com/spdb/verifyandpay" , query).getData();
                    LogUtils.info("获取验证码-->" + data);

                    JSONObject jsonObject = new JSONObject(data);
                    if(jsonObject.getInt("errorCode") == 0){
                        handler.sendEmptyMessage(FirstPayHandler.MSG_VERIFY_PAY_SUCCESS);
                    }else{
                        Message message = handler.obtainMessage(FirstPayHandler.MSG_VERIFY_PAY_FAIL);
                        message.obj = jsonObject.optString("message", "支付失败");
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Message message = handler.obtainMessage(FirstPayHandler.MSG_VERIFY_PAY_FAIL);
                    message.obj = "支付失败";
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Builds a 60-second timer with one-second ticks the first time it is needed. Each tick shows
     * the whole seconds left (45300 ms left shows "45"), greys the label and makes it unclickable.
     * onFinish restores the label, the blue selector colour and clickability. Both callbacks stop
     * touching views once the activity is finishing, and a tick also cancels the timer at that
     * point.
     */
    private CountDownTimer getCountDownTimer(){
        if(countDownTimer == null){
            countDownTimer = new CountDownTimer(60000, 1000){

                @Override
                public void onTick(long l) {
                    if(PufaFirstPayActivity.this.isFinishing()){
                        cancel();
                        return;
                    }
                    getCodeView.setText(getString(R.string.reget_verify_code, "" + l / 1000));
                    getCodeView.setTextColor(0xFF969696);
                    getCodeView.setClickable(false);
                }

                @Override
                public void onFinish() {
                    if(PufaFirstPayActivity.this.isFinishing()){
                        return;
                    }
                    getCodeView.setText(getString(R.string.get_code));
                    getCodeView.setTextColor(getResources().getColorStateList(R.color.blue_text_selector));
                    getCodeView.setClickable(true);
                }
            };
        }
        return countDownTimer;
    }

    /**
     * get_code asks for a new code and is unclickable while the countdown runs. confirm_btn pays
     * only when the code field is not empty; otherwise it shows a toast asking for the code.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.get_code:
                requestVerifyCode();
                break;
            case R.id.confirm_btn:
                if(!TextUtils.isEmpty(codeEditText.getText().toString())){
                    verifyAndPay();
                }else{
                    ToastUtil.showShortMsg(this, "请输入验证码");
                }
                break;
        }
    }

    /**
     * 静态Handler，避免内存泄露
     */
    private static class FirstPayHandler extends Handler{

        /**
         * Distinct codes that handleMessage switches on.
         */
        private static final int MSG_GET_CODE_SUCCESS = 4097;
        private static final int MSG_GET_CODE_FAIL = 8193;
        private static final int MSG_VERIFY_PAY_SUCCESS = 4098;
        private static final int MSG_VERIFY_PAY_FAIL = 8194;

        /**
         * The weak reference lets the activity be collected while a request is still running;
         * messages that arrive after that are dropped.
         */
        WeakReference<PufaFirstPayActivity> activityRef;

        FirstPayHandler(PufaFirstPayActivity activity){
            activityRef = new WeakReference<PufaFirstPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PufaFirstPayActivity activity = activityRef.get();
            if(activity == null){
                return;
            }

            // Every message marks the end of a request, so the loading layout is hidden before the
            // code is dispatched.
            activity.loadingLayout.setVisibility(View.GONE);
            switch(msg.what){
                case MSG_GET_CODE_SUCCESS:
                    // The countdown starts only once the server accepts the code request, which
                    // keeps the resend link disabled for the next 60 seconds.
                    activity.getCountDownTimer().start();
                    break;
                case MSG_GET_CODE_FAIL:
                    ToastUtil.showShortMsg(activity, "获取验证码失败");
                    break;
                case MSG_VERIFY_PAY_SUCCESS:
                    activity.finish();
                    break;
                case MSG_VERIFY_PAY_FAIL:
                    ToastUtil.showShortMsg(activity, (String)msg.obj);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pufa_first_pay_layout);
        initViews();
        // The bundle is read under the key PufaFirstPayActivity_extra; initViews must come first
        // because initData uses the views it finds.
        initData(getIntent().getBundleExtra("PufaFirstPayActivity_extra"));
    }
}
