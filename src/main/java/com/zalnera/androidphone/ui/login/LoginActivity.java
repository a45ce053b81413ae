/*
 * Runs the login screen for three paths: password login for a SUNING or PPTV account (loginType),
 * SMS-code login (smsMode), and third-party SSO started through LoginController. onCreate binds
 * the views, builds the controller and calls initLoginViews, and onClick then dispatches every
 * button. A password login starts PptvLoginTask, and an SMS login goes through the controller
 * before startSmsLogin runs SmsLoginTask; the outcome comes back to onResult. For SUNING accounts,
 * a risk check on the username must finish first, so doPasswordLogin can defer itself through
 * pendingLogin until showRiskLayout calls it again. The fields logoExpanded, riskLayout,
 * usernameCheckState and loginRequest are shared by these flows and carry state between them.
 */
package com.zalnera.androidphone.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.TextWidgetUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.AuthManager;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.comment.keyboard.CommentPanel;
import com.zalnera.androidphone.comment.keyboard.KeyboardUtils;
import com.zalnera.androidphone.danmu.DanmuBlockFilter;
import com.zalnera.androidphone.hms.HmsManager;
import com.zalnera.androidphone.ui.login.layout.HistoryAccountLayout;
import com.zalnera.androidphone.ui.login.sso.SinaSsoChecker;
import com.zalnera.androidphone.ui.login.sso.SsoAgent.SsoType;
import com.zalnera.androidphone.ui.mvip.MVipManager;
import com.zalnera.androidphone.ui.riskcontrol.RiskController;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskSliderLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskVerifyListener;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener,
		AuthBaseTask.AuthListener, RegTipsDialog.DialogOkListener,
		HistoryAccountLayout.AccountItemListener{

	/**
	 * Receives the current loginType whenever the keyboard panel height changes, hides its history
	 * list when the logo panel expands again, and has its more-button visibility toggled by
	 * animateLogoPanel.
	 */
	@BindView(R.id.username_input)
	HistoryAccountLayout accountLayout;
	@BindView(R.id.username_field)
	AutoCompleteTextView mUsernameEt;
	@BindView(R.id.username_clear)
	ImageView mUsernameClear;
	@BindView(R.id.password_field)
	EditText mPasswordEt;
	@BindView(R.id.password_clear)
	ImageView mPasswordClear;
	@BindView(R.id.password_show)
	ImageView mPasswordShow;
	/**
	 * Keep track of the login task to ensure we don't request login on top of each other.
	 */
	private PptvLoginTask mAuthTask;

	@BindView(R.id.third_part_login_layout)
	RelativeLayout mThirdLoginContainer;
	@BindView(R.id.logo_container)
	LinearLayout mLogoDesContainer;
	@BindView(R.id.input_ed_container)
	LinearLayout mInputContainer;
	@BindView(R.id.pptv_login_tv)
	TextView mPptvLoginTv;
	@BindView(R.id.suning_login_tv)
	TextView mSuningLoginTv;
	@BindView(R.id.risk_control_container)
	FrameLayout mRiskContainer;
	@BindView(R.id.progress_layout)
	FrameLayout mProgress;
	@BindView(R.id.forget_password_button)
	TextView mForgetPassword;
	@BindView(R.id.password_container)
	RelativeLayout mPasswordContainer;
	@BindView(R.id.third_login_all_container)
	RelativeLayout mAllThirdLoginContainer;
	@BindView(R.id.login_by_sso_all)
	TextView mAllLogin;
	@BindView(R.id.username_field_tips)
	TextView mUserNameTips;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.sms_login_container)
    View mSmsLoginContainer;
    @BindView(R.id.fl_sms_risk)
    FrameLayout mFlSmsRisk;

    @BindView(R.id.suning_slogan)
	TextView mSuningSlogan;
	/**
	 * Risk-check state for the username last sent to RiskController in SUNING mode. Its account is
	 * compared with the typed name so the same name is not checked twice, and while its loading
	 * flag is set doPasswordLogin waits. onResult sets it to null after a failed login so the next
	 * attempt checks again.
	 */
	private LoginController.RiskCallback usernameCheckState;

	/**
	 * Attached to the phone and verify-code fields in initLoginViews, so every edit re-evaluates
	 * whether the SMS login button is enabled.
	 */
	private InputTextWatcher inputWatcher;
	protected LoginController loginPresenter;
	/**
	 * Created on the first tap of login_by_sso_all and reused after that; each SSO button
	 * dismisses it first if it is showing.
	 */
	Dialog thirdLoginDialog;
	/**
	 * Computed once in onCreate before initLoginViews reads it. When true, a saved or requested
	 * SUNING type does not open the input panel, because that login goes to the app instead.
	 */
	private boolean suningInstalled;

	/**
	 * Holds the collapse/expand animation so animateLogoPanel can cancel a running one before
	 * starting the next.
	 */
	private ValueAnimator logoAnimator;
	/**
	 * False means only the login buttons are shown, so the first tap on a login button opens the
	 * input panel instead of logging in. Every assignment in this class sets it to true.
	 */
	private boolean logoExpanded = false;
	/**
	 * Set when a SUNING password login has to wait for the username risk check; showRiskLayout
	 * reads it and calls doPasswordLogin again.
	 */
	private boolean pendingLogin = false;    // 标记延迟登录

	/**
	 * Stays null until a saved type, an intent extra or a button tap sets it; updateLoginPage and
	 * the SUNING checks compare against it.
	 */
	private UserType loginType;    // 登录类型：苏宁或PPTV

	/**
	 * True after tv_sms_login is tapped; back press sets it to false and restores the password
	 * layout.
	 */
	private boolean smsMode;
    private VerifyCodeTimer countdownTimer;
    /**
     * Static, so it is shared by every instance of the activity. It holds the whole seconds left
     * on the SMS countdown, and tv_get_code starts a new request only when it is 0 or below. Both
     * resetSmsCodeButton and the timer's finish set it back to 0.
     */
    private static long lastCountdownSeconds = 0;
    /**
     * Current captcha view, used by both the password flow and the SMS flow. While it is null,
     * logins send "" for the captcha code and uuid.
     */
    private RiskLayout riskLayout;
	private SmsLoginTask smsLoginTask;
	/**
	 * Risk state for the phone number in SMS mode. requestSmsCode compares its account with the
	 * typed phone to decide whether the existing captcha still applies.
	 */
	LoginController.RiskCallback loginRequest;
	/**
	 * Read from the launching intent under AuthManager.requestCodeKey; the value 10012 makes
	 * finish set RESULT_OK.
	 */
	private int requestCode = -1;


	/**
	 * Converts the dp value to pixels. Callers pass 20 for the password layout and 61 for the SMS
	 * layout.
	 */
	private void setSuningLoginTopMargin(int i) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSuningLoginTv.getLayoutParams();
		layoutParams.topMargin = DisplayUtil.dip2px(this, i);
		mSuningLoginTv.setLayoutParams(layoutParams);
	}

	/**
	 * 处理登录类型
	 */
	private void handleLoginIntent(Intent intent) {
		// Does nothing when the extra is empty, or when it is SUNING and the app is installed.
		// Otherwise it opens the panel at once, using the same 95dp height and 20dp top padding as
		// initLoginViews, with no animation.
		if (intent == null) {
			return;
		}
		String type = intent.getStringExtra("extra_login_Type");
		if (TextUtils.isEmpty(type)
				|| (type.equals(UserType.SUNING.toString()) && suningInstalled)) {
			return;
		}
		if (!logoExpanded) {
			mInputContainer.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLogoDesContainer.getLayoutParams();
			layoutParams.height = DisplayUtil.dip2px(this, 95);
			mLogoDesContainer.setPadding(0, DisplayUtil.dip2px(this, 20), 0, 0);
			mLogoDesContainer.setLayoutParams(layoutParams);
			logoExpanded = true;
		}
		// UserType.valueOf requires the extra to match an enum constant name exactly; any other
		// string throws IllegalArgumentException.
		loginType = UserType.valueOf(type);
		// A non-empty phone extra replaces the username; null or empty keeps whatever
		// updateLoginPage loaded.
		updateLoginPage(intent.getStringExtra("extra_login_phone_number"));
	}

	/**
	 * Slides the view left by its own width and back over 800 ms, while the input container slides
	 * right, fades to 0.3 alpha and returns. The type is flipped at animation start so the texts
	 * change while the views are moving.
	 */
	private void playSwitchAnimation(final View view) {
		// 向左移动
		final ObjectAnimator tranX = ObjectAnimator.ofFloat(view, "TranslationX", 0, -view.getWidth(), 0);

		tranX.setInterpolator(new ShareDialog.OvershootEaseInterpolator());
		tranX.setDuration(800);

		tranX.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Disabling the switch button for the whole animation keeps a second tap from
				// flipping loginType again mid-slide.
				mPptvLoginTv.setEnabled(false);
				// SUNING becomes PPTV, and any other value, including null, becomes SUNING.
				loginType = loginType == UserType.SUNING ? UserType.PPTV : UserType.SUNING;
				updateLoginPage("");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.alpha_in));

				mPptvLoginTv.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		tranX.start();

		ObjectAnimator inputTranX = ObjectAnimator.ofFloat(mInputContainer, "TranslationX", 0, mInputContainer.getWidth(), 0);
		ObjectAnimator inputAplhaX = ObjectAnimator.ofFloat(mInputContainer, "Alpha", 1, 0.3f, 1);

		inputTranX.setInterpolator(new ShareDialog.OvershootEaseInterpolator());
		inputTranX.setDuration(800);
		inputAplhaX.setDuration(800);

		inputTranX.start();
		inputAplhaX.start();
	}

	/**
	 * The first call records the type and expands the panel. Later calls ignore the argument and
	 * just toggle the current type through playSwitchAnimation, although the page-show event still
	 * uses the argument.
	 */
	private void switchLoginType(final UserType type) {
		if (!logoExpanded) {
			loginType = type;
			expandLogoPanel();
		} else {
			playSwitchAnimation(mPptvLoginTv);
		}
		BipManager.onEventPageShow(this, type == UserType.PPTV ? "pptv://page/usercenter/login" : "pptv://page/usercenter/snlogin");
	}

	/**
	 * Relabels the tips and the switch button for loginType. If the panel is open and the saved
	 * login type equals the current one, it loads the last login name, and a non-empty inputText
	 * then overrides that. It always clears the password, and it resets the captcha, or starts a
	 * username risk check when there is none yet.
	 */
	private void updateLoginPage(String inputText) {
		mSuningLoginTv.setText("登录");
		mUserNameTips.setText(UserType.SUNING == loginType ? R.string.username_title : R.string.username_title_pp);
		mPptvLoginTv.setText(UserType.SUNING == loginType ? R.string.pptv_login_account : R.string.suning_login_account);
		// 载入上次输入的用户
		if (logoExpanded && (loginType + "").equals(AccountPreferences.getUsernameLoginType(this))) {
			String username = AccountPreferences.getLoginName(this);
			mUsernameEt.setText(username);
		}
		// This only shows the clear icon; an empty field does not hide it here.
		if (mUsernameEt.getText().length() > 0) {
			mUsernameClear.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(inputText)) {
			mUsernameEt.setText(inputText);
		}
		// 清空密码输入框
		mPasswordEt.setText("");
		// 重置验证码
		if (riskLayout == null) {
			// requestRiskForUsername acts only for SUNING with a non-empty username, so for PPTV
			// this branch does nothing.
			requestRiskForUsername();
		} else {
			riskLayout.reset();
		}
	}

	/**
	 * tran true collapses the logo area while the keyboard is shown: alpha goes from 1 to 0 and
	 * height from 95dp to 0. tran false reverses this over 500 ms.
	 */
	private void animateLogoPanel(final boolean tran) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLogoDesContainer.getLayoutParams();
		// Two animators writing the same layout params would fight, so any running one is
		// cancelled first.
		if (logoAnimator != null && logoAnimator.isRunning()) {
			logoAnimator.cancel();
		}
		logoAnimator = ValueAnimator.ofFloat(0, 1);
		logoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object value = animation.getAnimatedValue();
				if (value instanceof Float) {
					float val = (Float) value;
					mLogoDesContainer.setAlpha(tran ? (1 - val) : val);
					mPptvLoginTv.setAlpha(tran ? (1 - val) : val);
					int logoHeight = DisplayUtil.dip2px(LoginActivity.this, 95);
					float fraction = animation.getAnimatedFraction();
					// The int cast truncates. For example, at 3x density 95dp is 285 px, and while
					// collapsing at fraction 0.5 the height is (int) 142.5 = 142.
					params.height = tran ? (int) ((1 - fraction) * logoHeight) : (int) (fraction * logoHeight);
					mLogoDesContainer.setLayoutParams(params);
				}
			}
		});
		logoAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The end of a collapse hides the logo and the switch button. The end of an expand
				// fades the third-party row back in, except in SMS mode, which keeps it hidden.
				if (tran) {
					mLogoDesContainer.setVisibility(View.GONE);
					mPptvLoginTv.setVisibility(View.GONE);
				} else {
					if (!smsMode) {
						mThirdLoginContainer.setVisibility(View.VISIBLE);
						mThirdLoginContainer.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.alpha_in));
					}
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// An expand restores the password field, login button and forget link, which
				// onAccountItemClick may have hidden, and closes the history list.
				if (!tran) {
					mLogoDesContainer.setVisibility(View.VISIBLE);
					if (!smsMode) {
						mPptvLoginTv.setVisibility(View.VISIBLE);
					}
					mPasswordContainer.setVisibility(View.VISIBLE);
					mSuningLoginTv.setVisibility(View.VISIBLE);
					mForgetPassword.setVisibility(View.VISIBLE);
					accountLayout.hideHistory();

				} else {
					mThirdLoginContainer.setVisibility(View.GONE);
				}
			}
		});
		logoAnimator.setDuration(500);
		logoAnimator.start();
		// Runs as soon as the animation starts, not when it ends.
		accountLayout.updateMoreButtonVisibility(tran);
	}

	/**
	 * Returns true only when error code 25 or 26 showed a RegTipsDialog. Any other code, or a null
	 * user, returns false so onResult toasts the message instead. The activity, passed as this,
	 * also implements RegTipsDialog.DialogOkListener.
	 */
	private boolean handleLoginErrorCode(final User user) {
		boolean handled = false;
		if (user != null) {
			if (user.errorCode == 25) {
				RegTipsDialog dialog = new RegTipsDialog(this, R.string.login_error_code_25);
				handled = true;
				dialog.show();
			} else if (user.errorCode == 26) {
				RegTipsDialog dialog = new RegTipsDialog(this, R.string.login_error_code_26);
				handled = true;
				dialog.show();
			}
		}
		return handled;
	}

	/**
	 * Returns true only when both values are non-empty. The name is checked first, so at most one
	 * toast appears and focus moves to the first empty field.
	 */
	private boolean validateCredentials(String name, String password) {
		boolean cancel = false;
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showShortMsg(this, getString(R.string.login_username_hint));
			mUsernameEt.requestFocus();
			cancel = true;
		}
		else if (TextUtils.isEmpty(password)) {
			ToastUtil.showShortMsg(this, getString(R.string.login_password_hint));
			mPasswordEt.requestFocus();
			cancel = true;
		}
		return !cancel;
	}

	/**
	 * Returns true when the number is invalid (empty, or rejected by PhoneUtil.isPhoneNum), so
	 * callers go on only when it returns false.
	 */
	private boolean validatePhoneNumber(String phoneNumber) {
        boolean cancel = false;
        // Check for a valid account
        if (TextUtils.isEmpty(phoneNumber)) {
            mEtPhone.requestFocus();
            ToastUtil.showShortMsg(this, R.string.reg_hint_num);
            cancel = true;
        } else if (!PhoneUtil.isPhoneNum(phoneNumber)) {
            mEtPhone.requestFocus();
            ToastUtil.showShortMsg(this, R.string.registry_phone_error);
            cancel = true;
        }
        return cancel;
    }

	/**
	 * validRisk is true when a captcha is shown but its code is empty. The button is enabled only
	 * when the phone passes isPhoneNum, a verify code is typed, and either no captcha exists or
	 * its code is filled.
	 */
	private void updateSmsLoginButton() {
		String phone = mEtPhone.getText().toString();
		String verifyCode = mEtVerifyCode.getText().toString();
		boolean validRisk = riskLayout != null && TextUtils.isEmpty(riskLayout.getCode());
		if (PhoneUtil.isPhoneNum(phone) && !TextUtils.isEmpty(verifyCode) && !validRisk) {
			mSuningLoginTv.setEnabled(true);
		} else {
			mSuningLoginTv.setEnabled(false);
		}
	}

	private void loginBySuningApp() {
		AccountManager2.trackClick(this, "login_click_suning");
		loginPresenter.startSsoLogin(SsoType.SUNING);
	}

	/**
	 * A saved login type opens the input panel directly, unless that type is SUNING and the app is
	 * installed. handleLoginIntent runs afterwards, so an intent extra overrides the saved type.
	 */
	private void initLoginViews() {
		if (!TextUtils.isEmpty(AccountPreferences.getUsernameLoginType(this))
				&& !(UserType.SUNING.toString().equals(AccountPreferences.getUsernameLoginType(this)) && suningInstalled)) {
			logoExpanded = true;
			mInputContainer.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLogoDesContainer.getLayoutParams();
			layoutParams.height = DisplayUtil.dip2px(this, 95);
			mLogoDesContainer.setPadding(0, DisplayUtil.dip2px(this, 20), 0, 0);
			mLogoDesContainer.setLayoutParams(layoutParams);
			loginType = UserType.valueOf(AccountPreferences.getUsernameLoginType(this));
			updateLoginPage("");
			setSuningLoginTopMargin(20);
		}

		// The Huawei button is hidden when HMS is unavailable, but it still gets a click listener
		// below.
		if (!HmsManager.getInstance().getAvailable()) {
			findViewById(R.id.login_huawei).setVisibility(View.GONE);
		}
		handleLoginIntent(getIntent());
		findViewById(R.id.login_huawei).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		findViewById(R.id.login_wx).setOnClickListener(this);

		mEtPhone.addTextChangedListener(inputWatcher);
		mEtVerifyCode.addTextChangedListener(inputWatcher);
		// Each focus listener pairs a field with its clear icon.
		mUsernameEt.setOnFocusChangeListener(new LoginController.EditFocusListener(mUsernameEt, mUsernameClear, this));
		mUsernameEt.setAdapter(new EmailAutoInputAdapter(this));
		mPasswordEt.setOnFocusChangeListener(new LoginController.EditFocusListener(mPasswordEt, mPasswordClear, this));
		mUsernameEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		// The comparisons with the logo's current visibility make sure an animation runs only when
		// the keyboard state actually changes: showing the keyboard collapses a visible logo, and
		// hiding it expands a gone one.
		new CommentPanel(this).setListener(new CommentPanel.CommentPanelListener() {
			@Override
			public void onHeightChanged(boolean isShow , int height) {
				accountLayout.setLoginType(loginType);
				// 跟当前的状态作对比，不相同才会进行动画
				if (isShow && mLogoDesContainer.getVisibility() == View.VISIBLE) {
					LogUtils.info("KL----show");
					animateLogoPanel(true);
					showSuningRisk();
				} else if (!isShow && mLogoDesContainer.getVisibility() == View.GONE) {
					LogUtils.info("KL----noShow");
					animateLogoPanel(false);
					mRiskContainer.setVisibility(View.GONE);
				}
			}
		});
		// The all-third-party entry is shown only when the account has MVip or the channel is an
		// MVip channel.
		if (AccountPreferences.hasGotMVip(this) || MVipManager.isMVipChannel(this)) {
			mAllThirdLoginContainer.setVisibility(View.VISIBLE);
		}

		mUsernameEt.addTextChangedListener(new InputStateWatcher(mUsernameClear,
				null, mUsernameEt, mPasswordEt));
		mPasswordEt.addTextChangedListener(new InputStateWatcher(mPasswordClear,
				null, mUsernameEt, mPasswordEt));


		SpannableString ss = new SpannableString(getString(R.string.login_pptv_des_string));
		// 改变前两个字的颜色
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#00A0E8")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSuningSlogan.setText(ss);
	}

	/**
	 * The risk container is shown only for SUNING logins.
	 */
	private void showSuningRisk() {
		if (UserType.SUNING == loginType) {
			mRiskContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Animates the top padding from 80 to 20 dp and sets the height to padding + 75, so the height
	 * goes from 155 to 95 dp. At a value of 50, for example, the height is 125 dp. The end state
	 * matches the fixed 95/20 values set in initLoginViews and handleLoginIntent.
	 */
	private void expandLogoPanel() {
		ValueAnimator logoAnimator = ValueAnimator.ofInt(80, 20);
		final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLogoDesContainer.getLayoutParams();
		logoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				layoutParams.height = DisplayUtil.dip2px(LoginActivity.this, (Integer) animation.getAnimatedValue() + 75);
				mLogoDesContainer.setPadding(0, DisplayUtil.dip2px(LoginActivity.this, (Integer) animation.getAnimatedValue()), 0, 0);
				mLogoDesContainer.setLayoutParams(layoutParams);
			}
		});
		logoAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				// The page is switched into its expanded state at animation start, so the input
				// fields are filled while the panel is still growing.
				super.onAnimationStart(animation);
				mInputContainer.setVisibility(View.VISIBLE);
				logoExpanded = true;
				mSuningLoginTv.setText("登录");
				updateLoginPage("");
				setSuningLoginTopMargin( 20);
			}
		});
		// Fades the input container in alongside the height animation.
		ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
		alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mInputContainer.setAlpha((Float) animation.getAnimatedValue());
			}
		});
		logoAnimator.start();
		alphaAnimator.start();
	}

	/**
	 * Checks the current transformation to decide which way to switch, and swaps the eye icon to
	 * match.
	 */
	private void togglePasswordVisible() {
		if (mPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
			// 无影藏密码
			mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			mPasswordShow.setImageResource(R.drawable.password_show);
		} else {
			// 影藏密码
			mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mPasswordShow.setImageResource(R.drawable.password_hidden);
		}
		// 刷新view
		mPasswordEt.postInvalidate();
		// 刷新光标位置
		try {
			// Moves the cursor to the end of the text after the switch; any exception here is only
			// logged.
			Editable spanText = mPasswordEt.getText();
			if (spanText != null) {
				Selection.setSelection(spanText, spanText.length());
			}
		} catch (Exception e) {
			LogUtils.error("jdoe " + e, e);
		}
	}

	/**
	 * True when no captcha is shown or its code is filled; false shows a toast.
	 */
	private boolean validateRiskCode() {
		boolean valid = true;
		if (riskLayout != null && TextUtils.isEmpty(riskLayout.getCode())) {
			ToastUtil.showShortMsg(this, "请输入验证码");
			valid = false;
		}
		return valid;
	}


    /**
     * Runs these checks in order: input, keyboard, an already running task, network, and for
     * SUNING the captcha and risk state. Only then does it start PptvLoginTask with the current
     * captcha uuid and code.
     */
    private void doPasswordLogin() {
        final String name = TextWidgetUtils.getText(mUsernameEt);
		final String password = TextWidgetUtils.getText(mPasswordEt);
		if (!validateCredentials(name, password)) {
			return;
		}

		AppUtils.hideKeyboard(this);

		if (mAuthTask != null && mAuthTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, getString(R.string.network_error));
			return;
		}
		// 苏宁时， 用户名不变无需再次请求风控
		if (isSuningLogin()) {
			if (!validateRiskCode()) {
				return;
			}
			// A missing check, or a username edited since the last check (for example "a" checked
			// and "b" now typed), starts a new risk check and defers. showRiskLayout later calls
			// this method again, and the names then match.
			if (usernameCheckState == null || !name.equals(usernameCheckState.account)) {
				showProgress(true, "正在登录...");
				// 苏宁添加风控校验
				requestRiskForUsername();
				// 延迟登录
				pendingLogin = true;
				return;
			}
			// A check for this same name is still in flight, so the login waits for its result as
			// well.
			if (usernameCheckState != null && usernameCheckState.loading) {
				showProgress(true, "正在登录...");
				pendingLogin = true;
				return;
			}
			pendingLogin = false;
		}
		showProgress(true, "正在登录...");
		String code = riskLayout == null ? "" : riskLayout.getCode();
		String uuid = riskLayout == null ? "" : riskLayout.getUuid();
		mAuthTask = new PptvLoginTask(this, name, password, loginType, uuid, code, this);
		mAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 是否为苏宁登录
	 */
	private boolean isSuningLogin() {
		return UserType.SUNING == loginType;
	}

    /**
     * Validates the phone, skips if an SMS task is already running, and needs network. It then
     * asks the controller to verify the typed code; startSmsLogin is what actually runs
     * SmsLoginTask.
     */
    private void doSmsLogin() {
        String phone = mEtPhone.getText().toString();
        String code = mEtVerifyCode.getText().toString();
        if (validatePhoneNumber(phone)) {
            return;
        }

        AppUtils.hideKeyboard(this);

        if (smsLoginTask != null && smsLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showShortMsg(this, getString(R.string.network_error));
            return;
        }

        showProgress(true, "正在登录...");
		loginPresenter.verifySmsCode(phone, code);
    }

	/**
	 * There are three paths. While a check is loading, nothing happens. If a captcha already
	 * exists for this phone, a slider must be completed before requesting with captcha, and other
	 * captcha types validate first through validateSms. Otherwise a new RiskCallback is recorded
	 * and a plain code request is sent.
	 */
	private void requestSmsCode() {
        if (mEtPhone == null || TextUtils.isEmpty(mEtPhone.getText())) {
            return;
        }

        LogUtils.info("sms risk control requesting...");
		final String phone = mEtPhone.getText().toString();
		if (loginRequest != null && loginRequest.loading) {
            return;
        }
        if (loginRequest != null && riskLayout != null && phone.equals(loginRequest.account)) {
            if (riskLayout instanceof RiskSliderLayout) {
                if (TextUtils.isEmpty(riskLayout.getCode())) {
                    ToastUtil.showShortMsg(this, R.string.sms_please_verify);
                    // The countdown was started before this request, so a failure cancels it and
                    // re-enables the button.
                    resetSmsCodeButton();
                    return;
                }
                loginPresenter.requestSmsCodeWithCaptcha(phone, riskLayout.getUuid(), riskLayout.getCode());
            } else {
                riskLayout.validateSms(new RiskVerifyListener() {
                    @Override
                    public void onResult(int errorCode, String errorMsg) {
                        if (errorCode == 0) {
							loginPresenter.requestSmsCodeWithCaptcha(phone, riskLayout.getUuid(), riskLayout.getCode());
                        } else {
                            ToastUtil.showShortMsg(LoginActivity.this, errorMsg);
                            resetSmsCodeButton();
                        }
                    }

                    @Override
                    public void onResult(String uuid, String code) {
                    }
                });
            }
        } else {
            loginRequest = new LoginController.RiskCallback(this, phone, smsMode);
            loginRequest.loading = true;
			loginPresenter.requestSmsCode(phone);
        }
	}

	// 切换登录模式
	private void switchLoginMode() {
		if (smsMode) {
			mInputContainer.setVisibility(View.GONE);
			mSmsLoginContainer.setVisibility(View.VISIBLE);
			mPptvLoginTv.clearAnimation();
			mPptvLoginTv.setVisibility(View.GONE);
			mThirdLoginContainer.setVisibility(View.GONE);
			setSuningLoginTopMargin( 61);
			updateSmsLoginButton();
		} else {
			mInputContainer.setVisibility(View.VISIBLE);
			mSmsLoginContainer.setVisibility(View.GONE);
			mPptvLoginTv.setVisibility(View.VISIBLE);
			mThirdLoginContainer.setVisibility(View.VISIBLE);
			setSuningLoginTopMargin( 20);

			// 清空验证码UI
			resetSmsCodeButton();
			mTvGetCode.setText(getResources().getString(R.string.get_code));
			mFlSmsRisk.removeAllViews();
			mFlSmsRisk.setPadding(0, 0, 0, 0);
			// 清空验证码相关内容
			mEtPhone.setText("");
			mEtVerifyCode.setText("");
			// 恢复状态
			riskLayout = null;
			loginRequest = null;
			mSuningLoginTv.setEnabled(true);
		}
	}

    /**
     * Starts a 60 s timer with 1 s ticks, but only when there is no timer or the previous one is
     * marked finished, so repeated taps do not stack timers.
     */
    private void startSmsCountdown() {
        if (countdownTimer == null || countdownTimer.isFinished()) {
            mEtVerifyCode.requestFocus();
            mTvGetCode.setEnabled(false);
            countdownTimer = new VerifyCodeTimer(60, 1000, mTvGetCode);
            countdownTimer.start();
        }
    }


	/**
	 * In SMS mode, back returns to password login instead of closing the screen.
	 */
	@Override
	public void onBackPressed() {
		if (smsMode) {
			smsMode = false;
			switchLoginMode();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Bound by ButterKnife and also set directly on the third-party buttons in initLoginViews;
	 * either way, clicks arrive here.
	 */
	@Override
	@OnClick({R.id.username_clear, R.id.scroll_container, R.id.register_tv,
			R.id.password_show, R.id.password_clear, R.id.tv_sms_login, R.id.forget_password_button,
            R.id.suning_login_tv,R.id.pptv_login_tv,R.id.tv_get_code,R.id.login_by_sso_all,R.id.login_huawei,
			R.id.login_qq, R.id.login_wx, R.id.login_sina})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.username_clear:
				mUsernameEt.setText("");
				mUsernameEt.requestFocus();

				break;
			case R.id.scroll_container:
				KeyboardUtils.hideKeyboard(mUsernameEt);
				break;
			case R.id.register_tv:
				EventTracker.getInstance(this).reportInstantClick("login_register");
				KeyboardUtils.hideKeyboard(mUsernameEt);
				Intent intent = new Intent(this, RegisterActivity.class);
				BipManager.sendInfo(intent, this, "pptv://page/usercenter/register");
				startActivityForResult(intent, 16);
				break;
			case R.id.password_show:
				togglePasswordVisible();
				break;
			case R.id.password_clear:
				mPasswordEt.setText("");
				mPasswordEt.requestFocus();
				break;
			case R.id.tv_sms_login:
				smsMode = true;
				if (loginType == UserType.PPTV) {
					EventTracker.getInstance(this).reportInstantClick("sms_login_pptv");
				} else {
					EventTracker.getInstance(this).reportInstantClick("sms_login_sn");
				}
				switchLoginMode();
				KeyboardUtils.hideKeyboard(mEtPhone);
				break;
			case R.id.forget_password_button:
				loginPresenter.openFindPassword(loginType);
				break;
			case R.id.suning_login_tv:
				// 页面显示情况处理
				if (logoExpanded) {
					if (smsMode) {
						doSmsLogin();
					} else {
						doPasswordLogin();
					}
				} else {
					if (AppUtils.isPackageInstalled(this, "com.mivaro.mobile.ebuy")){
						loginBySuningApp();
					} else {
						switchLoginType(UserType.SUNING);
					}
				}
				break;
			case R.id.pptv_login_tv:
				// 安装了苏宁且当前为PPTV登录时，使用苏宁登录
				if (AppUtils.isPackageInstalled(this, "com.mivaro.mobile.ebuy") && logoExpanded && UserType.PPTV == loginType) {
					loginBySuningApp();
				} else {
					switchLoginType(UserType.PPTV);
				};
				break;
            case R.id.tv_get_code:
                // validatePhoneNumber returns false for a valid number. The countdown starts
                // before the request, and only when no countdown is still running.
                if (!validatePhoneNumber(mEtPhone.getText().toString())) {
                    if (lastCountdownSeconds <= 0) {
                        startSmsCountdown();
                        requestSmsCode();
                    }
                }
                break;
			case R.id.login_by_sso_all:
				if (thirdLoginDialog == null) {
					thirdLoginDialog = new LoginByThirdDialog(this, loginPresenter);
				}
				if (!thirdLoginDialog.isShowing()) {
					thirdLoginDialog.show();
				}
				break;
			case R.id.login_huawei:
				if (thirdLoginDialog != null && thirdLoginDialog.isShowing()) {
					thirdLoginDialog.dismiss();
				}
				AccountManager2.trackClick(this, "login_click_huawei"); //华为号登录
				loginPresenter.startSsoLogin(SsoType.HUAWEI);
				break;
			case R.id.login_qq:
				if (thirdLoginDialog != null && thirdLoginDialog.isShowing()) {
					thirdLoginDialog.dismiss();
				}
				// Only QQ, and Sina when Weibo is installed, show the progress overlay before SSO
				// starts.
				showProgress(true, "正在启动QQ...");
				AccountManager2.trackClick(this, "login_click_qq");
				loginPresenter.startSsoLogin(SsoType.QQ);
				break;
			case R.id.login_wx:
				if (thirdLoginDialog != null && thirdLoginDialog.isShowing()) {
					thirdLoginDialog.dismiss();
				}
				AccountManager2.trackClick(this, "login_click_wx");
				loginPresenter.startSsoLogin(SsoType.WEIXIN);
				break;
			case R.id.login_sina:
				if (thirdLoginDialog != null && thirdLoginDialog.isShowing()) {
					thirdLoginDialog.dismiss();
				}
				AccountManager2.trackClick(this, "login_click_sina");
				// 如果安装了微博直接显示加载框
				if (SinaSsoChecker.isWeiboInstalled(this)) {
					showProgress(true, "正在启动微博...");
				}
				loginPresenter.startSsoLogin(SsoType.SINA);
				break;
		}
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_login);
		SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);

		AccountPreferences.setPlayerLoginFlag(this, true);

		// Views must be bound before the controller, the watcher and initLoginViews touch them.
		ButterKnife.bind(this);

		loginPresenter = new LoginController(this);

        // Created before initLoginViews, which attaches it to the SMS fields.
        inputWatcher = new InputTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSmsLoginButton();
            }
        };

		// Must be set before initLoginViews, which reads it.
		suningInstalled = AppUtils.isPackageInstalled(this, "com.mivaro.mobile.ebuy");
		initLoginViews();

		// 初始化苏宁tokenId
		if (ConfigUtil.isDfpTokenSwitch(this)) {
			loginPresenter.initSuningDeviceFp(getApplicationContext());
		}

		requestCode = getIntent().getIntExtra(AuthManager.requestCodeKey, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver the controller keeps for Weixin.
		loginPresenter.unregisterWeixinReceiver();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleLoginIntent(intent);
	}

	/**
	 * Only a non-empty description updates the progress overlay; the step value is ignored.
	 */
	@Override
	public void onProgress(int step, final String desc) {
		if (!TextUtils.isEmpty(desc)) {
			showProgress(true, desc);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the two fields from the "name" and "pwd" keys written by onSaveInstanceState.
		if (mUsernameEt == null || mPasswordEt == null || savedInstanceState == null) {
			return;
		}
		mUsernameEt.setText(savedInstanceState.getString("name"));
		mPasswordEt.setText(savedInstanceState.getString("pwd"));
	}

	/**
	 * Handles results from both PptvLoginTask and SmsLoginTask. Success records the login type and
	 * the account history, then hands off to handleAuthResult. Failure drops the username check
	 * and starts a fresh one so the next SUNING attempt has current risk state.
	 */
	@Override
	public void onResult(boolean success, String message, User user) {
		if (isFinishing()) {
			return;
		}
		showProgress(false, "");

		// 登录失败处理风控情况
		if (!success && user != null && loginPresenter.handleRiskUser(user)) {
			// 状态错误，需要登出
			PPTVAuth.logout(this);
			if (riskLayout != null) {
				riskLayout.reset();
			}
			if (mPasswordEt != null) {
				mPasswordEt.setText("");
			}
			return;
		}

		// token过期时重新初始化
		if (user != null && user.isDfpTokenExpired && ConfigUtil.isDfpTokenSwitch(this)) {
			loginPresenter.initSuningDeviceFp(getApplicationContext());
		}

		if (success && user != null) {
			// 登录成功
			if (UserType.PPTV.toString().equalsIgnoreCase(user.userType)) {
				EventTracker.getInstance(this).reportInstantClick("login_success");
			}
			loginPresenter.startSyncServices();
			DanmuBlockFilter.getInstance(this).loadBlockInfo();
			LogUtils.info("login success->");

			// The saved type later decides, in initLoginViews and updateLoginPage, whether the
			// panel opens and which name is prefilled.
			AccountPreferences.putUsernameLoginType(this, loginType.toString());
			if (loginType == UserType.SUNING) {
				AccountPreferences.saveHistorySuningAccount(this, mUsernameEt.getText().toString());
			} else if (loginType == UserType.PPTV){
				AccountPreferences.saveHistoryPptvAccount(this, mUsernameEt.getText().toString());
			}

			loginPresenter.handleAuthResult(0, message, user);
		} else {
			usernameCheckState = null;
			if (riskLayout != null) {
				riskLayout.reset();
			}
			requestRiskForUsername();
			// 登录失败
			if (!handleLoginErrorCode(user)) {
				ToastUtil.showLongMsg(this, message);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 输入框都没有焦点时隐藏键盘
		if (!mUsernameEt.hasFocus() && !mPasswordEt.hasFocus()) {
			KeyboardUtils.hideKeyboard(mUsernameEt);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back by onRestoreInstanceState under the same keys.
		outState.putString("name", TextWidgetUtils.getText(mUsernameEt));
		outState.putString("pwd", TextWidgetUtils.getText(mPasswordEt));
		super.onSaveInstanceState(outState);
	}


	/**
	 * Works only for SUNING with a non-empty username, and skips a name that is already checked or
	 * being checked. The callback keeps the username and smsMode, and its loading flag is set
	 * before the request so doPasswordLogin can wait on it.
	 */
	protected void requestRiskForUsername() {
		if (isSuningLogin() && mUsernameEt != null && !TextUtils.isEmpty(mUsernameEt.getText())) {
			LogUtils.info("KL----request");
			String username = mUsernameEt.getText().toString();
			if (usernameCheckState != null && username.equals(usernameCheckState.account)) {
				return;
			}
			usernameCheckState = new LoginController.RiskCallback(this, username, smsMode);
			usernameCheckState.loading = true;
			RiskController.requestRiskCheck(this, RiskController.Page.Login, username, usernameCheckState);
		}
	}

	/**
	 * Always sets RESULT_OK; the caller tells success from failure by auth_result_error_code (0 or
	 * -1 in this class).
	 */
	protected void finishWithLoginResult(int resultCode, String message, User user) {
		if (isFinishing()) {
			return;
		}
		// finish LoginActivity
		Intent intent = new Intent();
		intent.putExtra("auth_result_error_code", resultCode);
		intent.putExtra("auth_result_error_msg", message);
		intent.putExtra("auth_result_user_obj", user);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Replaces the captcha view. A slider gets 25 dp of side padding and 18 dp of top padding, and
	 * it is added with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT). A null layout or
	 * empty uuid leaves riskLayout null, so a deferred login retries right away without a captcha.
	 */
	@UiThread
	protected void showRiskLayout(RiskLayout riskLayout, String uuid) {
		if (isFinishing() || mRiskContainer == null) {
			return;
		}

		this.riskLayout = riskLayout;
		mRiskContainer.removeAllViews();
		if (riskLayout != null && !TextUtils.isEmpty(uuid)) {
			// 处理滑块验证padding
			if (riskLayout instanceof RiskSliderLayout) {
				int vspace = DisplayUtil.dip2px(this, 18);
				int hspace = DisplayUtil.dip2px(this, 25);
				mRiskContainer.setPadding(hspace, vspace, hspace, 0);
			} else {
				mRiskContainer.setPadding(0, 0, 0, 0);
			}
			mRiskContainer.addView(riskLayout, -1, -2);
			riskLayout.setUuid(uuid);

			// 处理延迟登录
			if (pendingLogin) {
				showProgress(false, "");
				if (validateRiskCode()) {
					doPasswordLogin();
				}
			}
		} else if (pendingLogin) {
			doPasswordLogin();
		}
	}

	/**
	 * With no captcha, the SMS code is requested right away with null uuid and code. Otherwise the
	 * captcha is shown, its code changes update the login button, and the get-code button is
	 * reset. The next tap on it then takes the captcha path in requestSmsCode.
	 */
	@UiThread
	protected void showSmsRiskLayout(RiskLayout risk, String phone, String smsUuid) {
		if (isFinishing() || mFlSmsRisk == null) {
			return;
		}

		riskLayout = risk;
		mFlSmsRisk.removeAllViews();
		if (riskLayout == null) {
			loginPresenter.requestSmsCodeWithCaptcha(phone, null, null);
		} else {
			if (riskLayout instanceof RiskSliderLayout) {
				int vspace = DisplayUtil.dip2px(this, 20);
				int hspace = DisplayUtil.dip2px(this, 25);
				mFlSmsRisk.setPadding(hspace, vspace, hspace, vspace);
			} else {
				mFlSmsRisk.setPadding(0, 0, 0, 0);
			}
			updateSmsLoginButton();
			riskLayout.setUpdateListener(new RiskLayout.UpdateListener() {
				@Override
				public void onCodeChanged() {
					updateSmsLoginButton();
				}
			});
			mFlSmsRisk.addView(riskLayout);
			riskLayout.setUuid(smsUuid);
			resetSmsCodeButton();
		}
	}


	/**
	 * 显示或隐藏进度条
	 *
	 * @param show 调用时传true ，关闭时传false
	 * @param msg  提示信息
	 */
	protected void showProgress(boolean show, String msg) {
		if (isFinishing()) {
			return;
		}
		// Does nothing once the activity is finishing; the message text is always drawn in white.
		mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
		TextView textView = (TextView) mProgress.findViewById(R.id.app_progress_text);
		textView.setText(msg);
		textView.setTextColor(Color.WHITE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the controller first, so SSO callbacks are handled before the
		// request codes below.
		loginPresenter.forwardActivityResult(requestCode, resultCode, data);
		// 16 is the request code used to start RegisterActivity. A returned User completes login
		// directly; otherwise a returned phone and password are filled in and logged in.
		if (requestCode == 16 && resultCode == RESULT_OK) {
			// 注册
			Serializable userObj = data.getSerializableExtra("auth_result_user_obj");
			if (userObj instanceof User) {
				loginPresenter.handleAuthResult(RESULT_OK, getString(R.string.logined), (User) userObj);
			} else {
				String phone = data.getStringExtra("extra_register_phone");
				String pwd = data.getStringExtra("extra_register_password");
				if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
					mUsernameEt.setText(phone);
					mPasswordEt.setText(pwd);
					doPasswordLogin();
				}
			}
		} else if (requestCode == 17 && resultCode == RESULT_OK) {
			// For 17 a missing flag counts as complete (default true), while for 18 it counts as
			// not done (default false). Either failure clears the login state and finishes with
			// -1.
			if (data != null && data.getBooleanExtra("extra_account_upgrade_complete", true)) {
				Object userObj = data.getSerializableExtra("auth_result_user_obj");
				finishWithLoginResult(0, "登录成功", (User) userObj);
			} else {
				AccountManager2.clearLoginState(this);
				finishWithLoginResult(-1, "登录失败", null);
			}
		} else if (requestCode == 18) {
			// 完善用户信息
			if (data != null && data.getBooleanExtra("isDone", false)) {
				// 用户信息完善完成
				Object userObj = data.getSerializableExtra("auth_result_user_obj");
				finishWithLoginResult(0, "登录成功", (User)userObj);
			} else {
				// 完善失败
				AccountManager2.clearLoginState(this);
				finishWithLoginResult(-1, "登录失败" , null);
			}
		}
	}

	/**
	 * Marks the timer finished after cancelling it so startSmsCountdown will create a new one, and
	 * resets the shared seconds to 0 so tv_get_code can request again.
	 */
	void resetSmsCodeButton() {
		mTvGetCode.setEnabled(true);
		mTvGetCode.setText(R.string.get_verify_again);
		lastCountdownSeconds = 0;
		if (countdownTimer != null) {
			countdownTimer.cancelAndMarkFinished();
		}
	}

	/**
	 * 启动短信登录
	 */
	protected void startSmsLogin(boolean captchaChecked, @Nullable String error) {
		if (captchaChecked) {
			String phone = mEtPhone.getText().toString();
			String verifyCode = mEtVerifyCode.getText().toString();
			String code = riskLayout == null ? "" : riskLayout.getCode();
			String uuid = riskLayout == null ? "" : riskLayout.getUuid();
			smsLoginTask = new SmsLoginTask(this, phone, verifyCode, uuid, code, this);
			smsLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			showProgress(false, null);
			if (!TextUtils.isEmpty(error)) {
				ToastUtil.showShortMsg(this, error);
			}
		}
	}

	/**
	 * Does nothing when already SUNING. Otherwise it goes to the app when installed, or switches
	 * the page to SUNING while keeping the typed name.
	 */
	@Override
	public void dialogOkClick() {
		// 在输入框中切换到苏宁
		if (loginType != UserType.SUNING) {
			if (suningInstalled){
				loginPresenter.startSsoLogin(SsoType.SUNING);
			} else {
				loginType = UserType.SUNING;
				if (mUsernameEt.getText() != null) {
					updateLoginPage(mUsernameEt.getText().toString());
					KeyboardUtils.hideKeyboard(mUsernameEt);
				}
			}
		}
	}

	@Override
	public void finish() {
		if (10012 == requestCode) {
			setResult(RESULT_OK);
		}
		super.finish();
	}


	/**
	 * An account with history hides the password, login button and forget link; the expand in
	 * animateLogoPanel shows them again. The risk container appears only for SUNING without
	 * history.
	 */
	@Override
	public void onAccountItemClick(String account, boolean hastHistory) {
		if (mUsernameEt == null) {
			return;
		}

		if (!TextUtils.isEmpty(account)){
			mUsernameEt.setText(account);
		}

		mPasswordContainer.setVisibility(hastHistory ? View.GONE : View.VISIBLE);
		mSuningLoginTv.setVisibility(hastHistory ? View.GONE : View.VISIBLE);
		mForgetPassword.setVisibility(hastHistory ? View.GONE : View.VISIBLE);
		// 苏宁需要处理风控信息
		if (hastHistory) {
			mRiskContainer.setVisibility(View.GONE);
		} else if (UserType.SUNING == loginType){
			mRiskContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The TextView is held weakly so a pending timer does not keep the view alive. finished tells
	 * startSmsCountdown whether a new timer may start.
	 */
	private static class VerifyCodeTimer extends CountDownTimer {
		private boolean finished = false;
		private WeakReference<TextView> textViewRef;

		private VerifyCodeTimer(long seconds, long interval, TextView textView) {
			// Seconds are converted to milliseconds, so 60 becomes 60000.
			super(seconds * 1000, interval);
			textViewRef = new WeakReference<>(textView);
		}

		public boolean isFinished() {
			return finished;
		}

		public void cancelAndMarkFinished() {
			cancel();
			finished = true;
		}

		@Override
		public void onFinish() {
			// Runs only while the view is still reachable; otherwise finished and
			// lastCountdownSeconds stay as the last tick set them.
			if (textViewRef != null && textViewRef.get() != null) {
				finished = true;
				textViewRef.get().setEnabled(true);
				textViewRef.get().setText(R.string.get_verify_again);
				lastCountdownSeconds = 0;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (textViewRef != null && textViewRef.get() != null) {
				finished = false;
				// Integer division truncates, so 59999 ms shows "59s" and stores 59.
				lastCountdownSeconds = millisUntilFinished / 1000;
				textViewRef.get().setText(millisUntilFinished / 1000 + "s");
			}
		}
	}
}
