package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Registration's second step: the SMS code sent to the phone of the first step, and the password
 * of the new account. A registered account goes back with its phone and password, which the
 * login page then logs in with.
 */
public class RegisterStepTwoActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private EditText codeInput;
    private EditText passwordInput;
    private View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_two);
        phone = getIntent().getStringExtra("extra_register_phone");
        codeInput = (EditText) findViewById(R.id.register_code_input);
        passwordInput = (EditText) findViewById(R.id.register_password_input);
        progressLayout = findViewById(R.id.progress_layout);
        findViewById(R.id.register_get_code).setOnClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(this);
        // The first code request carries the image check passed on from the first step. Only this
        // call can send a uuid and image code.
        sendCode(getIntent().getStringExtra("extra_register_check_uuid"),
                getIntent().getStringExtra("extra_register_check_code"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_get_code) {
            // A resend passes no uuid, so the request goes out with no image-check fields.
            sendCode(null, null);
        } else if (v.getId() == R.id.register_submit) {
            register();
        }
    }

    private void sendCode(String uuid, String checkCode) {
        final Bundle params = new Bundle();
        params.putString("phoneNumber", phone);
        params.putString("channel", "208000202029");
        params.putString("scene", "REG_PPTV_APP");
        params.putString("sceneFlag", "3");
        params.putString("format", "json");
        // The image code is added only when a uuid is present. With an empty uuid, only the phone
        // and the fixed fields are sent.
        if (!TextUtils.isEmpty(uuid)) {
            params.putString("uuid", uuid);
            params.putString("imgCode", checkCode);
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final String error = errorOf(LoginHttpApi.sendImageCodeSms(params));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer comes back on the UI thread after the network call. A
                        // finishing activity shows no toast.
                        if (!isFinishing()) {
                            ToastUtil.showShortMsg(RegisterStepTwoActivity.this,
                                    error == null ? getString(R.string.code_has_sent) : error);
                        }
                    }
                });
            }
        });
    }

    private void register() {
        final String code = codeInput.getText().toString().trim();
        // Unlike the code, the password is not trimmed, so spaces count toward its length and are
        // sent as typed.
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortMsg(this, R.string.registry_authcode_space_hint);
            return;
        }
        // Lengths 6 to 20 are accepted, both ends included. For example, 5 or 21 characters are
        // rejected before any request.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showShortMsg(this, R.string.registry_password_hint);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final String error = errorOf(LoginHttpApi.registerByPhone(phone, password, code,
                        RegisterStepTwoActivity.this));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // The progress layout is hidden only when the activity is still open. A
                        // finishing one is left as it is.
                        progressLayout.setVisibility(View.GONE);
                        if (error != null) {
                            ToastUtil.showShortMsg(RegisterStepTwoActivity.this, error);
                            return;
                        }
                        // The phone and password go back to the caller, which logs in with them.
                        Intent data = new Intent();
                        data.putExtra("extra_register_phone", phone);
                        data.putExtra("extra_register_password", password);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        });
    }

    /** Null when the passport answered errorCode 0, else what to tell the user. */
    private String errorOf(BaseLocalModel model) {
        // A missing or empty answer is reported as no response. Text that is not JSON is reported
        // as a parse error.
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return getString(R.string.server_no_response);
        }
        try {
            JSONObject json = new JSONObject(model.getData());
            // errorCode is compared as a string, so both 0 and "0" in the JSON count as success.
            if ("0".equals(json.optString("errorCode"))) {
                return null;
            }
            String message = json.optString("message");
            return TextUtils.isEmpty(message) ? getString(R.string.bound_err) : message;
        } catch (Exception e) {
            return getString(R.string.parse_data_error);
        }
    }
}
