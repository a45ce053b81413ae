package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;

/**
 * Checks login state and sends the user to login with a request code, 51 by default.
 */
public class LoginChecker {
    private final Context context;
    private final int requestCode;

    public LoginChecker(Context context) {
        this(context, 51);
    }

    public LoginChecker(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    public boolean isLoggedIn() {
        return AccountPreferences.getLogin(context);
    }

    /**
     * The result comes back to onActivityResult under requestCode only if login starts it for
     * result.
     */
    public void promptLogin() {
        ToastUtil.showShortMsg(context, context.getString(R.string.login_first));
        PPTVAuth.login(context, requestCode);
    }
}
