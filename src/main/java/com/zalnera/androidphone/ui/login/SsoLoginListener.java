/*
 * Passes SSO agent callbacks to LoginActivity through a weak reference, ignoring the callbacks
 * once the activity is collected or, except for progress updates, finishing. Success hides
 * progress, starts sync services and hands the user to the presenter with result code 0. Failure
 * hides progress and shows a toast only when isLogin is false.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.model.User;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;

import java.lang.ref.WeakReference;

class SsoLoginListener implements SsoAgent.AgentCallback {
    private WeakReference<LoginActivity> activityRef;

    SsoLoginListener(LoginActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onLoginSuccess(User user) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) return;

        activityRef.get().showProgress(false, "");

        // A null user or presenter stops here after progress has already been hidden, so the
        // indicator does not stay up.
        if (user == null || activityRef.get().loginPresenter == null) {
            return;
        }
        activityRef.get().loginPresenter.startSyncServices();

        LogUtils.info("login success with sso ->");
        activityRef.get().loginPresenter.handleAuthResult(0, user.errorMsg, user);
    }

    @Override
    public void onLoginProgress(String text) {
        // Progress updates skip only a cleared reference; unlike the other callbacks, they do not
        // check isFinishing.
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().showProgress(true, text);
    }

    @Override
    public void onLoginFailure(Throwable t, boolean isLogin) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        activityRef.get().showProgress(false, "");
        if (!isLogin) {
            ToastUtil.showLongMsg(activityRef.get(), t.getMessage());
        }
    }
}
