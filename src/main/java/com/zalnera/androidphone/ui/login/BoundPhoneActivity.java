/*
 * Binds a phone number to the logged-in account, using a screen with phone, code and password
 * fields. Tapping the code button first checks on an AsyncTask whether the phone is already
 * registered, then requests an SMS code on a worker thread. Tapping the bind button validates the
 * input and sends the bind request on another worker thread. Each worker reports back by posting a
 * numbered message to the handler, which updates the UI: 1 bind failed, 2 bind succeeded, 3 code
 * sent, 4 code request failed, 5 image code required. The handler, the popup field and the
 * submitting, boundPhone and phoneBound fields are shared between those threads and callbacks.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ErrorResponse;
import com.zalnera.android.data.passport.ApiResponse;
import com.zalnera.android.data.passport.GetCodeClient;
import com.zalnera.android.data.passport.PhoneBindRequest;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.checkcode.AuthPopupHelper;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;

import java.net.URLDecoder;

/**
 * 绑定手机号
 */
public class BoundPhoneActivity extends BaseActivity {

	private EditText phoneInput;
	private EditText codeInput;
	private TextView getCodeButton;
	private EditText passwordField = null;
	private ImageView passwordToggle;

	private AuthPopupHelper authPopup;

	/**
	 * Checks the phone format, then disables the button and shows progress before the registered
	 * check. Repeat taps are ignored until the registered branch or a handler message re-enables
	 * the button.
	 */
	private View.OnClickListener getCodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
            if (!PhoneUtil.isPhoneNum(phoneInput.getText().toString())) {
                ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.err_phone_format);
                return;
            }
            getCodeButton.setClickable(false);
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            checkPhoneRegistered(new PhoneCheckCallback() {
                @Override
                public void onCheckResult(boolean registered) {
                    if (registered) {
                        getCodeButton.setClickable(true);
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                        ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.phone_has_been_registered);
                    } else {
                        // Clearing the popup reference makes a later message 5 build a fresh popup
                        // in showAuthPopup instead of refreshing one left over from an earlier
                        // attempt.
                        authPopup = null;
                        requestPhoneCode(phoneInput.getText().toString(), null, null);
                    }
                }
            });
        }
    };

	/**
	 * Created without a looper argument, the handler uses the looper of the thread that creates
	 * the activity, so results from the worker threads are handled there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the activity has started finishing are dropped, so no
			// views or preferences are touched.
			if (isFinishing()) {
				return;
			}
			// Every message, including code-request results, clears the flag that blocks a second
			// bind submit.
			submitting = false;
			if (msg.what == 1) {
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				ToastUtil.showShortMsg(BoundPhoneActivity.this, msg.obj + "");
			} else if (msg.what == 2) {
				// Recording the bind lets finishBinding report isDone as true. The bind thread set
				// boundPhone before it posted this message.
				phoneBound = true;
				AccountManager2.reportEvent(BoundPhoneActivity.this, "account_binding_phonenum_success");
				if (!ConfigUtil.getPhoneGetVip(BoundPhoneActivity.this)) {
					ToastUtil.showShortMsg(BoundPhoneActivity.this, msg.obj + "");
				}
				AccountPreferences.setPhone(getApplicationContext(), boundPhone);
				SelteRelAccountSync.syncPhone(boundPhone);
				AccountPreferences.setPhoneBound(getApplicationContext(), true);
				if (AccountPreferences.isThirdPartOrImeiLogin(BoundPhoneActivity.this)) {
					LogUtils.debug("july03:setpwd");
				}
				finishBinding(true);
			} else if (msg.what == 3) {
				if (authPopup != null) {
					authPopup.dismiss();
				}
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				getCodeButton.setTextColor(getResources().getColor(R.color.detail_light_gray));
				// Starts a 60 second countdown that ticks each second. With 59000 ms left the
				// label reads the sent text plus "(59)". The button stays unclickable from the
				// earlier tap until onFinish restores it.
				new CountDownTimer(60 * 1000, 1000) {
					public void onTick(long millisUntilFinished) {
						getCodeButton.setText(getString(R.string.code_has_sent) + " (" + millisUntilFinished / 1000 + ")");
					}

					public void onFinish() {
						getCodeButton.setClickable(true);
						getCodeButton.setText(getString(R.string.get_code));
						getCodeButton.setTextColor(getResources().getColor(R.color.detail_blue));
					}
				}.start();
				ToastUtil.showShortMsg(BoundPhoneActivity.this, msg.obj + "");
			} else if (msg.what == 4){
				// The code request failed: the popup, if open, is refreshed with the message and
				// the button is re-enabled for another try.
				if (authPopup != null) {
					authPopup.refresh(msg.obj + "");
				}
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				getCodeButton.setClickable(true);
				ToastUtil.showShortMsg(BoundPhoneActivity.this, msg.obj + "");
			} else if (msg.what == 5) {
				if (authPopup != null) {
					authPopup.refresh(msg.obj + "");
				}
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				// The keyboard is hidden before the image-code popup is shown. showAuthPopup only
				// creates a popup when none exists; otherwise the refresh above updates the open
				// one.
				InputMethodManager manager = (InputMethodManager) BoundPhoneActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCodeButton.getWindowToken(), 0);
				showAuthPopup();
				getCodeButton.setClickable(true);
			}
		}

	};

	private String boundPhone;
	private String password;

	private boolean submitting = false;
	private boolean phoneBound = false;

	private boolean fromBindDialog;

	private void initPasswordToggle() {
		passwordField = (EditText) findViewById(R.id.password_field);
		passwordToggle = (ImageView) findViewById(R.id.password_show);

		// Third-party or IMEI accounts are asked to set a new password; other accounts enter their
		// existing one.
		if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
			passwordField.setHint(R.string.set_password_hint);
		} else {
			passwordField.setHint(R.string.input_password_hint);
		}

		passwordToggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks the current transformation method. A password method switches to plain
				// text and any other method switches back to masked, and the icon swaps each time.
				if (passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
					passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordToggle.setImageResource(R.drawable.password_show);
				} else {
					passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordToggle.setImageResource(R.drawable.password_hidden);
				}
				passwordField.postInvalidate();
				try {
					// 切换后将EditText光标置于末尾
					Editable charSequence = passwordField.getText();
					if (charSequence != null) {
						Selection.setSelection(charSequence, charSequence.length());
					}
				} catch (Exception e) {
					LogUtils.error(e + "");
				}
			}
		});
	}

    /**
     * Runs the registration lookup on an AsyncTask and calls back from onPostExecute. An empty
     * trimmed phone restores the button and the progress bar and never calls the callback.
     */
    private void checkPhoneRegistered(final PhoneCheckCallback callback) {
        final String phone = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            getCodeButton.setClickable(true);
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            return;
        }

        AsyncTask<String, Void, ErrorResponse> task = new AsyncTask<String, Void, ErrorResponse>() {

            @Override
            protected ErrorResponse doInBackground(String... params) {
                return checkUsername(params);
            }

            protected ErrorResponse checkUsername(String... params) {
                return DataService.get(BoundPhoneActivity.this).getUsernameExistResult(params[0]);
            }

            @Override
            protected void onPostExecute(ErrorResponse result) {
                onUsernameChecked(result);
            }

            protected void onUsernameChecked(ErrorResponse result) {
                // Only a null result or an error code of "0" counts as not registered, so a failed
                // lookup still lets the code request proceed.
                boolean registered = (result != null && !"0".equals(result.getErrorCode()));
                callback.onCheckResult(registered);
            }
        };
        task.execute(phone);
    }

	/**
	 * Requests an SMS code on a new thread. The image code and its id are added only when
	 * non-empty, as on a retry from the auth popup. Error code "0" posts message 3, "18" posts 5,
	 * and anything else posts 4 with the decoded server message or the default getcode_err text.
	 */
	private void requestPhoneCode(final String phone, final String imageCode, final String imageCodeId) {
		new Thread() {
			public void run() {
				GetCodeClient.GetCodeRequest request = new GetCodeClient.GetCodeRequest(getApplicationContext(), phone);
				request.source = "pptvbd";
				if (!TextUtils.isEmpty(imageCode)) {
					request.imageCode = imageCode;
				}
				if (!TextUtils.isEmpty(imageCodeId)) {
					request.imageCodeId = imageCodeId;
				}
				String errorMsg = getString(R.string.getcode_err);
				try {
					ApiResponse response = new GetCodeClient(request).executeSync();
					if (response != null) {
						if ("0".equals(response.errorCode)) {
							errorMsg = getString(R.string.getcode_ok);
							DetailStats.trackSms(BoundPhoneActivity.this, "bound");
							handler.sendMessage(handler.obtainMessage(3, errorMsg));
							return;
						} else if ("18".equals(response.errorCode)) {
							// 图形验证
							errorMsg = URLDecoder.decode(response.message, "UTF-8");
							handler.sendMessage(handler.obtainMessage(5, errorMsg));
							return;
						} else {
							if (!TextUtils.isEmpty(response.message)) {
								errorMsg = URLDecoder.decode(response.message, "UTF-8");
							}
						}
					}
				} catch (Exception e) {
					// An exception, including a decoding failure, falls through to message 4 with
					// whatever message was set so far.
					LogUtils.error(e + "", e);
				}
				handler.sendMessage(handler.obtainMessage(4, errorMsg));
			};
		}.start();
	}

	/**
	 * A successful bind that started from the personal detail dialog opens PersonalDetailActivity
	 * and finishes. Every other case sets a result carrying isDone and finishes through the base
	 * back handling. Calling super.onBackPressed avoids re-entering the override below, which
	 * calls this method.
	 */
	private void finishBinding(boolean successed) {
		Intent intent = new Intent();
		// 判断是来自个人资料中心的提示框的绑定请求
		if (fromBindDialog && successed) {
			intent.setClass(this, PersonalDetailActivity.class);
			intent.putExtra("from_bind_dialog", fromBindDialog);
			startActivity(intent);
			finish();
		} else {
			intent.putExtra("isDone", phoneBound);
			setResult(successed ? RESULT_OK : RESULT_CANCELED, intent);
			super.onBackPressed();
		}
	}

	private void showAuthPopup() {
		if (authPopup == null) {
			authPopup = new AuthPopupHelper(this);
			authPopup.setCallback(new AuthPopupHelper.AuthInputCallback() {
				@Override
				public void onCheckCodeRequested(String codeId, String code) {
					// Ignores popup submissions once the activity is finishing. Otherwise it
					// re-requests the code with the entered image code and keeps the button
					// disabled until the handler answers.
					if (!isFinishing()) {
						getCodeButton.setClickable(false);
						requestPhoneCode(phoneInput.getText().toString(), code, codeId);
					}
				}
			});
			authPopup.show(this, findViewById(R.id.bound_phone_root_view));
		}
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_CANCELED, with isDone carrying the current phoneBound value.
		finishBinding(false);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bound_phone);

		phoneInput = (EditText) findViewById(R.id.input_phone);
		codeInput = (EditText) findViewById(R.id.input_code);
		getCodeButton = (TextView) findViewById(R.id.get_code);
		getCodeButton.setOnClickListener(getCodeClickListener);

		initPasswordToggle();

		findViewById(R.id.btn_bd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Blocks a second submit while a bind request is in flight.
				if (submitting) {
					return;
				}
				if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.err_no_phone);
                    return;
				} else if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.err_no_check);
                    return;
				} else if (!PhoneUtil.isPhoneNum(phoneInput.getText().toString())) {
                    ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.err_phone_format);
                    return;
				} else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.registry_authcode_space_hint);
                    return;
				} else {
					// Only third-party or IMEI logins must supply a password, and it must be at
					// least 6 characters long.
					if(AccountPreferences.isThirdPartOrImeiLogin(BoundPhoneActivity.this)){
						if (TextUtils.isEmpty(passwordField.getText().toString())) {
		                    ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.registry_password_hint);
		                    return;
						}
						if (passwordField.getText().toString().length() < 6) {
							ToastUtil.showShortMsg(BoundPhoneActivity.this, R.string.registry_invalid_password);
		                    return;
						}
					}
					findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
					submitting = true;
					new Thread() {
						public void run() {
							PhoneBindRequest.PhoneBindParams params = new PhoneBindRequest.PhoneBindParams(getApplicationContext());
							params.phone = phoneInput.getText().toString().trim();
							params.token = AccountPreferences.getLoginToken(getApplicationContext());
							params.phoneCheckCode = codeInput.getText().toString().trim();
							params.isPasswordSet = AccountPreferences.isThirdPartOrImeiLogin(getApplicationContext());
							params.password = passwordField.getText().toString();

							password = params.password;
							params.username = AccountPreferences.getUsername(getApplicationContext());

							// boundPhone is stored here for the success branch of the handler to
							// save and sync.
							boundPhone = params.phone;
							ApiResponse response = null;
							try {
								PhoneBindRequest request = new PhoneBindRequest(params);
								response = request.executeSync();
								if (response != null) {
									// The message is URL-decoded before the code check, so both
									// the success toast and the failure toast show the decoded
									// text.
									response.message = URLDecoder.decode(response.message, "UTF-8");
									if ("0".equals(response.errorCode)) {
										handler.sendMessage(handler.obtainMessage(2, response.message));
										return;
									}
								}
							} catch (Exception e) {
								LogUtils.error(e.toString(), e);
							}
							// A failure falls back to bound_err when there is no response or its
							// message is empty.
							handler.sendMessage(handler.obtainMessage(1, response != null && !TextUtils.isEmpty(response.message) ? response.message : getString(R.string.bound_err)));
						};
					}.start();
				}
			}
		});

		Intent intent = getIntent();
		// fromBindDialog stays false unless the launching intent carries the extra.
		if(intent.hasExtra("from_bind_dialog")){
			fromBindDialog = intent.getBooleanExtra("from_bind_dialog", false);
		}
	}

    /**
     * Receives the registered-check result from checkPhoneRegistered's onPostExecute.
     */
    interface PhoneCheckCallback {
        void onCheckResult(boolean registered);
    }
}
