/*
 * Connects LoginActivity's view fields and click handling to an inflated layout, then undoes that
 * on request. The constructor looks up each id under the given source view and stores the typed
 * results in the activity's fields. It also attaches a debounced listener that forwards every
 * click to the activity's single onClick(View). Views that take clicks are kept in this object's
 * own fields, so unbind can later remove their listeners. The constructor must run before unbind,
 * and unbind may run only once, after which the activity's bound fields are null.
 */
package com.zalnera.androidphone.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.layout.HistoryAccountLayout;

/**
 * Implements ButterKnife's Unbinder, so the caller can keep the returned object and release the
 * bindings when the activity's views go away.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can reach it
   * later. This includes views with no matching activity field, such as login_qq, login_sina,
   * login_wx, register_tv, scroll_container and tv_sms_login.
   */
  private View suningLoginView;

  private View pptvLoginView;

  private View usernameClearView;

  private View passwordShowView;

  private View passwordClearView;

  private View forgetPasswordView;

  private View allLoginView;

  private View getCodeView;

  private View loginQqView;

  private View loginSinaView;

  private View loginWxView;

  private View registerView;

  private View scrollContainerView;

  private View smsLoginView;

  /**
   * Must run on the UI thread, after the layout holding all these ids has been inflated under
   * source. If an id is absent, or its view has a different class than expected, the ButterKnife
   * lookup throws at this point. The quoted field name in each call goes into that error message.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so one lookup serves the cast,
    // the stored reference and setOnClickListener.
    View view;
    target.mLogoDesContainer = Utils.findRequiredViewAsType(source, R.id.logo_container, "field 'mLogoDesContainer'", LinearLayout.class);
    target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.input_ed_container, "field 'mInputContainer'", LinearLayout.class);
    target.mUsernameEt = Utils.findRequiredViewAsType(source, R.id.username_field, "field 'mUsernameEt'", AutoCompleteTextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'mPasswordEt'", EditText.class);
    // Looked up untyped first and cast separately because the same View object is also kept in
    // suningLoginView and given a listener. The description names both the field and the method,
    // so an error mentions both uses.
    view = Utils.findRequiredView(source, R.id.suning_login_tv, "field 'mSuningLoginTv' and method 'onClick'");
    target.mSuningLoginTv = Utils.castView(view, R.id.suning_login_tv, "field 'mSuningLoginTv'", TextView.class);
    suningLoginView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread has handled a post made by the accepted click, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click lands in this same target.onClick, so the activity has to tell the
        // sources apart itself, for example by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pptv_login_tv, "field 'mPptvLoginTv' and method 'onClick'");
    target.mPptvLoginTv = Utils.castView(view, R.id.pptv_login_tv, "field 'mPptvLoginTv'", TextView.class);
    pptvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mThirdLoginContainer = Utils.findRequiredViewAsType(source, R.id.third_part_login_layout, "field 'mThirdLoginContainer'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgress'", FrameLayout.class);
    target.mUserNameTips = Utils.findRequiredViewAsType(source, R.id.username_field_tips, "field 'mUserNameTips'", TextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.username_input, "field 'accountLayout'", HistoryAccountLayout.class);
    view = Utils.findRequiredView(source, R.id.username_clear, "field 'mUsernameClear' and method 'onClick'");
    target.mUsernameClear = Utils.castView(view, R.id.username_clear, "field 'mUsernameClear'", ImageView.class);
    usernameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_show, "field 'mPasswordShow' and method 'onClick'");
    target.mPasswordShow = Utils.castView(view, R.id.password_show, "field 'mPasswordShow'", ImageView.class);
    passwordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'mPasswordClear' and method 'onClick'");
    target.mPasswordClear = Utils.castView(view, R.id.password_clear, "field 'mPasswordClear'", ImageView.class);
    passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPasswordContainer = Utils.findRequiredViewAsType(source, R.id.password_container, "field 'mPasswordContainer'", RelativeLayout.class);
    target.mSuningSlogan = Utils.findRequiredViewAsType(source, R.id.suning_slogan, "field 'mSuningSlogan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_password_button, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = Utils.castView(view, R.id.forget_password_button, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAllThirdLoginContainer = Utils.findRequiredViewAsType(source, R.id.third_login_all_container, "field 'mAllThirdLoginContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_by_sso_all, "field 'mAllLogin' and method 'onClick'");
    target.mAllLogin = Utils.castView(view, R.id.login_by_sso_all, "field 'mAllLogin'", TextView.class);
    allLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRiskContainer = Utils.findRequiredViewAsType(source, R.id.risk_control_container, "field 'mRiskContainer'", FrameLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mFlSmsRisk = Utils.findRequiredViewAsType(source, R.id.fl_sms_risk, "field 'mFlSmsRisk'", FrameLayout.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found without a class check, unlike the surrounding fields, so any view type with this id is
    // accepted.
    target.mSmsLoginContainer = Utils.findRequiredView(source, R.id.sms_login_container, "field 'mSmsLoginContainer'");
    // Bound only for its click: no activity field receives this view, and the description mentions
    // only the method.
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sina, "method 'onClick'");
    loginSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll container itself is clickable here, so a tap that no child consumes is also
    // delivered to onClick, with the container as v.
    view = Utils.findRequiredView(source, R.id.scroll_container, "method 'onClick'");
    scrollContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call, or any call after clearing, fails here rather than reaching the null views
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view hierarchy, so any activity
    // code that reads them afterwards sees null.
    target.mLogoDesContainer = null;
    target.mInputContainer = null;
    target.mUsernameEt = null;
    target.mPasswordEt = null;
    target.mSuningLoginTv = null;
    target.mPptvLoginTv = null;
    target.mThirdLoginContainer = null;
    target.mProgress = null;
    target.mUserNameTips = null;
    target.accountLayout = null;
    target.mUsernameClear = null;
    target.mPasswordShow = null;
    target.mPasswordClear = null;
    target.mPasswordContainer = null;
    target.mSuningSlogan = null;
    target.mForgetPassword = null;
    target.mAllThirdLoginContainer = null;
    target.mAllLogin = null;
    target.mRiskContainer = null;
    target.mEtPhone = null;
    target.mFlSmsRisk = null;
    target.mEtVerifyCode = null;
    target.mTvGetCode = null;
    target.mSmsLoginContainer = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds the
    // activity, so after this the views no longer reach the activity through them.
    suningLoginView.setOnClickListener(null);
    suningLoginView = null;
    pptvLoginView.setOnClickListener(null);
    pptvLoginView = null;
    usernameClearView.setOnClickListener(null);
    usernameClearView = null;
    passwordShowView.setOnClickListener(null);
    passwordShowView = null;
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    allLoginView.setOnClickListener(null);
    allLoginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginSinaView.setOnClickListener(null);
    loginSinaView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    scrollContainerView.setOnClickListener(null);
    scrollContainerView = null;
    smsLoginView.setOnClickListener(null);
    smsLoginView = null;
  }
}
