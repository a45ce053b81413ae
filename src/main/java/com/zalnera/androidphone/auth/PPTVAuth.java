/*
 * Static entry points for authentication that hand every call to the AuthManager singleton. The
 * login overloads take a Context or a Fragment, plus either a listener (request code 0) or a
 * caller request code with no listener, and pass optional extras through withExtras. register
 * chains a successful registration into an automatic login.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.ui.login.UserType;

/**
 * 统一登陆接口服务类
 * 使用方法示例: 调用注册 | PPTVAuth.register(Activity, new IAuthUiListener() { ... })
 * 调用登录(扩展参数bundle) | PPTVAuth.login(Context|Fragment, new IAuthUiListener() { ... }, bundle)
 * 指定请求码和扩展参数(bundle) | PPTVAuth.login(Context|Fragment, 100, bundle)
 * 退出 | PPTVAuth.logout(Context)
 * 自动登陆 | PPTVAuth.autoLogin(Context, new IAuthUiListener() { ... })
 */
public class PPTVAuth {
    /**
     * Extra keys that AuthManager.dispatchResult reads from a screen's result data; an error code
     * of 0 means success.
     */
    public static final String AUTH_RESULT_USER_OBJ = "auth_result_user_obj";
    public static final String AUTH_RESULT_ERROR_CODE = "auth_result_error_code";
    public static final String AUTH_RESULT_ERROR_MSG = "auth_result_error_msg";

    public static int autoLogin(Context context) {

        return AuthManager.getInstance().autoLogin(context, null);
    }

    public static int autoLogin(Context context, IAuthUiListener listener) {
        return AuthManager.getInstance().autoLogin(context, listener);
    }

    /**
     * Despite the name, this starts a direct password login with the given credentials instead of
     * reading stored ones.
     */
    public static int autoLogin(Context context, String userName, String password, UserType type, IAuthUiListener listener) {
        return AuthManager.getInstance().loginByPassword(context, userName, password, type, listener);
    }


    /**
     * No listener is passed. With a positive request code, the caller gets the result in its own
     * onActivityResult, because no pending request has a listener to match.
     */
    public static int login(Context context, int requestCode, Bundle... extras) {
        return login(context, null, requestCode, extras);
    }

    private static int login(Context context, IAuthUiListener listener, int requestCode, Bundle... extras) {
        return AuthManager.getInstance().withExtras(extras).startLogin(context, listener, requestCode);
    }

    /**
     * Code 0 makes AuthManager draw a negative code and launch without waiting for a result; the
     * outcome reaches the listener instead.
     */
    public static int login(Context context, IAuthUiListener listener, Bundle... extras) {
        return login(context, listener, 0, extras);
    }

    public static int login(Fragment fragment, int requestCode, Bundle... extras) {
        return login(fragment, null, requestCode, extras);
    }

    private static int login(Fragment fragment, IAuthUiListener listener, int requestCode, Bundle... extras) {
        return AuthManager.getInstance().withExtras(extras).startLogin(fragment, listener, requestCode);
    }

    public static int login(Fragment fragment, IAuthUiListener listener, Bundle... extras) {
        return login(fragment, listener, 0, extras);
    }

    public static int logout(Context context) {
        return AuthManager.getInstance().logout(context);
    }

    public static int register(final Context context, final IAuthUiListener listener) {
        // startRegister accepts only Activity or Fragment callers, so a context that is not an
        // Activity gets -1.
        return AuthManager.getInstance().startRegister(context, new IAuthUiListener() {

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onComplete(User user) {
                // A finished registration reports no user, so the stored credentials are used to
                // log in, and the caller hears the logged-in user or the login error.
                autoLogin(context, new IAuthUiListener() {

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onComplete(User user) {
                        listener.onComplete(user);
                    }

                    @Override
                    public void onError(String info) {
                        listener.onError(info);
                    }
                });
            }

            @Override
            public void onError(String info) {
                listener.onError(info);
            }
        });
    }
}
