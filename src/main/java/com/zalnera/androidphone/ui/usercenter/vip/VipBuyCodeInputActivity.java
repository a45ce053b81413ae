package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;

import java.util.HashMap;

/**
 * Buying VIP on a China Unicom phone bill: the VIP server places the order and has Unicom send a
 * code to the phone; the code the user types confirms the payment. The page ends with RESULT_OK
 * only when the server says the payment went through.
 */
public class VipBuyCodeInputActivity extends VipBaseActivity implements View.OnClickListener {

    private String phone;
    private EditText codeInput;
    private View progressLayout;
    private VipBuyOrderInfo order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_code_input);
        phone = getIntent().getStringExtra("extra_phone");
        ((TextView) findViewById(R.id.vip_buy_code_phone_tv)).setText(phone);
        codeInput = (EditText) findViewById(R.id.vip_buy_code_input_et);
        progressLayout = findViewById(R.id.progressbar_layout);
        findViewById(R.id.vip_buy_code_resend_tv).setOnClickListener(this);
        findViewById(R.id.vip_buy_code_pay_tv).setOnClickListener(this);
        // The order is placed as soon as the page opens, so the code is already on its way while
        // the user reads the page.
        sendCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_buy_code_resend_tv) {
            sendCode();
        } else if (v.getId() == R.id.vip_buy_code_pay_tv) {
            pay();
        }
    }

    /**
     * Shared by ordering and paying, so both requests name the same account, phone and app.
     */
    private Bundle accountParams() {
        Bundle params = new Bundle();
        params.putString("username", getUsername());
        params.putString("token", AccountPreferences.getLoginToken(this));
        params.putString("mobile", phone);
        params.putString("fromchannel", "aph");
        params.putString("appid", getPackageName());
        params.putString("appver", PackageUtils.getVersionName(this));
        params.putString("appplt", "aph");
        return params;
    }

    /** Places the order; its answer carries the order ids the payment names. */
    private void sendCode() {
        final Bundle params = accountParams();
        params.putString("cid", VipPreferences.getInstance().getFromVidText(this));
        params.putString("aid", VipPreferences.getInstance().getStringValue(this));
        // The progress view stays until the answer is back on the UI thread.
        progressLayout.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final VipBuyOrderInfo info = DataService.get(VipBuyCodeInputActivity.this).sendUnicomVerifyCode(params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page that closed in the meantime leaves its views untouched.
                        if (isFinishing()) {
                            return;
                        }
                        progressLayout.setVisibility(View.GONE);
                        // Only an errorCode of "0" keeps the answer as the order. A failed resend
                        // keeps any earlier order.
                        if (info != null && "0".equals(info.getErrorCode())) {
                            order = info;
                            ToastUtil.showShortMsg(VipBuyCodeInputActivity.this, R.string.code_has_sent);
                        } else {
                            ToastUtil.showShortMsg(VipBuyCodeInputActivity.this,
                                    info == null || TextUtils.isEmpty(info.getMessage()) ? "发送请求失败，请重试" : info.getMessage());
                        }
                    }
                });
            }
        });
    }

    /** Confirms the order with the typed code; only an errorCode of "0" counts as paid. */
    private void pay() {
        String code = codeInput.getText().toString().trim();
        // An empty code is refused before any request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortMsg(this, R.string.registry_authcode_space_hint);
            return;
        }
        // With no order yet, because the first one failed or hasn't answered, the order is placed
        // again instead of paying. The user taps pay again once the code arrives.
        if (order == null) {
            sendCode();
            return;
        }
        final Bundle params = accountParams();
        // Both ids come from the order answer and tie this payment to that order.
        params.putString("orderid", order.getOrderId());
        params.putString("unicomorderid", order.getUnicomOrderId());
        params.putString("verifycode", code);
        progressLayout.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> result = DataService.get(VipBuyCodeInputActivity.this).unicomSubstitutionPay(params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        progressLayout.setVisibility(View.GONE);
                        // Any other answer leaves the page open so the user can try again.
                        if (result != null && "0".equals(result.get("errorCode"))) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShortMsg(VipBuyCodeInputActivity.this,
                                    result == null || TextUtils.isEmpty(result.get("message")) ? "支付失败，请重试" : result.get("message"));
                        }
                    }
                });
            }
        });
    }
}
