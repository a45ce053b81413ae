/*
 * Runs the change-password screen: the user types the old password, the new one twice and the text
 * of a verification image, then submits. Network calls run on ThreadPool and report back through
 * handler, which runs on the main thread and is the only place that changes the screen after a
 * reply. A reply with code "0" marks resetDone, logs in again with the new password and closes the
 * screen; any other reply hides the progress overlay and loads a new image. onBackPressed hands
 * resetDone to the caller as the "isDone" extra.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.ThumbnailInfo;
import com.zalnera.android.data.model.account.AccountExtra;
import com.zalnera.android.data.model.account.PassportAccount;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.login.UserType;

public class ResertPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText passwordField = null;
	private ImageView passwordToggle;
	private EditText newPwdField;
	private EditText repeatPwdField;
	private ImageView pwdStrengthIcon;
	private ImageView repeatClearIcon;
	private EditText codeField;
	private TextView getCodeView;
	private Button commitButton;
	/**
	 * URL of the verification image now shown; sent with the reset request and set back to empty
	 * when the image is cleared.
	 */
	private String authCodeId = "";

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // authCode
				if (msg.obj instanceof ThumbnailInfo) {
					showAuthCode((ThumbnailInfo) msg.obj);
					authCodeId = ((ThumbnailInfo) msg.obj).getUrl();
				}
				break;

			// With no break, this case clears the image and then runs the reply handling of case 2
			// on the same msg.obj.
			case 1: // authCode reset
				getCodeView.setText(R.string.get_vertify);
				getCodeView.setBackgroundDrawable(null);
				authCodeId = "";
				// falls through
			case 2: // reset pwd
				// msg.obj is null when getResertPwdMsg returned null, which shows the generic
				// failure toast.
				if(msg.obj != null && msg.obj instanceof AccountExtra){
					AccountExtra extra = (AccountExtra) msg.obj;
					// ChangePasswordHandler keeps the reply's errorCode in email and its message in phone.
					ToastUtil.showShortMsg(ResertPasswordActivity.this, extra.phone);
					if(extra.email.equals("0")){
						// Read by onBackPressed; every callback of the login below leads there, so
						// the caller sees isDone true whether the new login succeeds or not.
						resetDone = true;
						// The new password comes from newPwdField, which validateInputs checked to
						// equal the repeated field that was sent.
						final String password = newPwdField.getText().toString();
						final String userName = AccountPreferences.getUsername(ResertPasswordActivity.this);
						final String type = AccountPreferences.getUsername(ResertPasswordActivity.this);
						// SUNING only when the stored value equals that enum's string form;
						// otherwise PPTV.
						UserType userType = UserType.SUNING.toString().equals(type) ? UserType.SUNING : UserType.PPTV;
						PPTVAuth.autoLogin(getApplicationContext(),
								userName, password, userType, new IAuthUiListener() {
							@Override
							public void onComplete(User account) {
								onBackPressed();
							}
							@Override
							public void onError(String error) {
								onBackPressed();
							}
							
							@Override
							public void onCancel() {
								onBackPressed();
							}
						});
					}else{
						// On failure the overlay is hidden and a fresh image is requested before
						// the user tries again.
						findViewById(R.id.progress_layout).setVisibility(View.GONE);
						requestAuthCode();
					}
				}else{
					ToastUtil.showShortMsg(ResertPasswordActivity.this, "修改密码失败，请重试");
				}
				break;
			}
		}
	};
	
	/**
	 * Must run after onCreate has looked up every view, since each listener below uses those
	 * fields.
	 */
	private void bindListeners() {
		// ~~ show password event
		passwordToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
					// show password
					passwordField.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					passwordToggle.setImageResource(R.drawable.password_show);
				} else {
					// hide password
					passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordToggle.setImageResource(R.drawable.password_hidden);
				}

				passwordField.postInvalidate();

				// set cursor to the tail.
				try {
					CharSequence charSequence = passwordField.getText();
					if (charSequence != null) {
						Spannable spanText = (Spannable) charSequence;
						Selection.setSelection(spanText, charSequence.length());
					}
				} catch (Exception ex) {
					LogUtils.error("" + ex);
				}
			}
		});
		// The listener makes the progress overlay take taps; onClick has no case for its id, so
		// taps behind the overlay do nothing while it shows.
		findViewById(R.id.progress_layout).setOnClickListener(this);
		repeatClearIcon.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// One watcher serves all four fields, so a change in any of them refreshes the strength
		// icon, the clear icon and the commit button.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateStrengthIcon();
				if (TextUtils.isEmpty(repeatPwdField.getText())) {
					repeatClearIcon.setVisibility(View.GONE);
				} else {
					repeatClearIcon.setVisibility(View.VISIBLE);
				}
				
				// Only presence is checked here; length and matching are checked by validateInputs
				// when commit is pressed.
				if (TextUtils.isEmpty(newPwdField.getText()) ||
						TextUtils.isEmpty(repeatPwdField.getText()) ||
						TextUtils.isEmpty(codeField.getText()) ||
						TextUtils.isEmpty(passwordField.getText())) {
					commitButton.setEnabled(false);
				} else {
					commitButton.setEnabled(true);
				}
			}
		};
		
		passwordField.addTextChangedListener(textWatcher);
		newPwdField.addTextChangedListener(textWatcher);
		repeatPwdField.addTextChangedListener(textWatcher);
		codeField.addTextChangedListener(textWatcher);
	}
	
	/**
	 * Draws the fetched bitmap as the background of getCodeView and clears its text; a missing
	 * bitmap shows an error string instead.
	 */
	private void showAuthCode(ThumbnailInfo thumbnailInfo) {
		if (thumbnailInfo == null) {
			authCodeId = "";
		} else {
			Bitmap tempBitmap = thumbnailInfo.getIcon();
			if (tempBitmap != null) {
				BitmapDrawable mAppIcon = new BitmapDrawable(getResources(), tempBitmap);
				getCodeView.setText("");
				getCodeView.setBackgroundDrawable(mAppIcon);
			} else {
				getCodeView.setText(R.string.getcode_err);
			}
		}
	}
	
	/**
	 * Checks the network, then fetches the image off the main thread; a null result sends no
	 * message, so the view keeps what it showed.
	 */
	private synchronized void requestAuthCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		} else {
			ThreadPool.add(new Runnable() {
				@Override
				public void run() {
					ThumbnailInfo thumbnailInfo = DataService.get(getApplicationContext())
							.getAuthCodeImg();
					if (thumbnailInfo != null) {
						handler.sendMessage(handler.obtainMessage(0, thumbnailInfo));
					}
				}
			});
		}
	}
	/**
	 * Copies the inputs into a PassportAccount: the login token goes in nickname, the new password
	 * (repeat field) in token2, the typed code in email and the image URL in phone. The reply,
	 * even null, is posted as message 2.
	 */
	private synchronized void submitReset() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		} else if (validateInputs()) {
			final PassportAccount account = new PassportAccount(getApplicationContext());
			account.userName = AccountPreferences.getUsername(getApplicationContext());
			account.nickname = AccountPreferences.getLoginToken(getApplicationContext());
			account.password = passwordField.getText().toString(); // old
			account.token2 = repeatPwdField.getText().toString(); // create
			account.email = codeField.getText().toString();
			account.phone = authCodeId;
			findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
			
			ThreadPool.add(new Runnable() {
				@Override
				public void run() {
					AccountExtra ex = DataService.get(getApplicationContext())
							.getResertPwdMsg(account);
					handler.sendMessage(handler.obtainMessage(2, ex));
				}
			});
		}
	}
	
	/**
	 * Rejects codes 0 and 1, that is empty or under 6 characters: "abc12" gives 1 and is refused,
	 * while codes 2 to 5 all pass, including symbols or more than 24 characters.
	 */
	private boolean validateInputs() {
		boolean isValid = false;
		PasswordStrengthChecker checker = PasswordStrengthChecker.getInstance();
		if (checker.checkStrength(newPwdField.getText().toString()) <= 1) {
			ToastUtil.showShortMsg(this, "密码不能少于6位");
		} else if (!repeatPwdField.getText().toString()
				.equals(newPwdField.getText().toString())) {
			ToastUtil.showShortMsg(this, R.string.hint_pass2);
		} else {
			isValid = true;
		}
		return isValid;
	}

	/** Shows the strength icon for the new password. **/
	private void updateStrengthIcon() {
		if (TextUtils.isEmpty(newPwdField.getText())) {
			pwdStrengthIcon.setVisibility(View.GONE);
		} else {
			pwdStrengthIcon.setVisibility(View.VISIBLE);
			PasswordStrengthChecker checker = PasswordStrengthChecker.getInstance();
			int checkCode = checker.checkStrength(newPwdField.getText().toString());
			// Codes 0 and 5 have no case, so the icon keeps its last image; 0 cannot occur here
			// because an empty field returns above, while "ab#1234" gives 5.
			switch (checkCode) {
				case 1: // too short
					pwdStrengthIcon.setImageResource(R.drawable.passwor_error);
					break;
				case 2: // digit
					pwdStrengthIcon.setImageResource(R.drawable.password_weak);
					break;
				case 3: // letter
					pwdStrengthIcon.setImageResource(R.drawable.password_middle);
					break;
				case 4: // letter + digit
					pwdStrengthIcon.setImageResource(R.drawable.password_strong);
					break;
			}
		}
	}
	
	private boolean resetDone = false;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isDone", resetDone);
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_code_tv:
				requestAuthCode();
				break;
			case R.id.repwd_iv:
				repeatPwdField.setText("");
				break;
			case R.id.commit_bt:
				submitReset();
				break;
		}
	}
	
	/**
	 * Views are looked up before bindListeners uses them, and the first verification image is
	 * requested right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwdstrength);
		
		passwordField = (EditText) findViewById(R.id.password_field);
		passwordToggle = (ImageView) findViewById(R.id.password_show);
		newPwdField = (EditText) findViewById(R.id.pwd_et);
		repeatPwdField = (EditText) findViewById(R.id.repwd_et);
		pwdStrengthIcon = (ImageView) findViewById(R.id.pwd_iv);
		repeatClearIcon = (ImageView) findViewById(R.id.repwd_iv);
		codeField = (EditText) findViewById(R.id.code_et);
		getCodeView = (TextView) findViewById(R.id.get_code_tv);
		commitButton = (Button) findViewById(R.id.commit_bt);
		
		bindListeners();
		requestAuthCode();
	}
}
