/*
 * Binds LoginByThirdDialog's three annotated fields by id under the given source view and clears
 * them again in unbind; no listeners are attached here. A missing id or a wrong view class throws
 * during construction, and unbind may run only once.
 */
package com.zalnera.androidphone.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class LoginByThirdDialog_ViewBinding implements Unbinder {
  private LoginByThirdDialog target;

  @UiThread
  public LoginByThirdDialog_ViewBinding(LoginByThirdDialog target, View source) {
    this.target = target;

    target.loginBySso = Utils.findRequiredViewAsType(source, R.id.login_by_sso, "field 'loginBySso'", TextView.class);
    target.moreContainer = Utils.findRequiredViewAsType(source, R.id.more_container, "field 'moreContainer'", LinearLayout.class);
    target.loginMvip = Utils.findRequiredViewAsType(source, R.id.mvip_login, "field 'loginMvip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByThirdDialog target = this.target;
    // target doubles as the released flag: null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBySso = null;
    target.moreContainer = null;
    target.loginMvip = null;
  }
}
