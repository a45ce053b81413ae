/*
 * Ensures the user is logged in before a permission request is granted. A stored login succeeds at
 * once, while a missing login starts the PPTVAuth flow and maps its outcome back onto the
 * request's code.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.mivaro.service.registry.api.PermissionRequester;

/**
 * 登录服务
 */
public class SportLoginService implements PermissionRequester {
    @Override
    public void requestPermission(final AppCompatActivity activity, final PermissionRequester.PermissionRequest request) {
        LogUtils.debug("come into SportLoginService.login;  Params: ");
        // The stored login flag alone decides whether the interactive login runs.
        if (!AccountPreferences.getLogin(activity)) {
            PPTVAuth.login(activity, new IAuthUiListener() {

                @Override
                public void onComplete(User user) {
                    // A completion without a user counts as failure, so success is never reported
                    // without a User.
                    if (user != null) {
                        request.onSuccess(request.getRequestCode());
                    } else {
                        request.onError(request.getRequestCode());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    request.onError(request.getRequestCode());
                }

                @Override
                public void onCancel() {
                    // Cancelling is reported through onError because the request has no separate
                    // cancel outcome.
                    request.onError(request.getRequestCode());
                }
            }, new Bundle[0]);
        } else {
            ToastUtil.showShortMsg(activity, "您已登陆");
            // Both paths report success with the same request code, so callers handle them alike.
            request.onSuccess(request.getRequestCode());
        }
    }
}
