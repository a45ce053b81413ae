/*
 * A bridge activity that takes the AuthManager handed over through setPending and opens the login
 * or register screen with its own launch intent. It then passes that screen's result back to
 * AuthManager, together with the request code stored in its extras.
 */
package com.zalnera.androidphone.auth;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.login.RegisterActivity;

/**
 * 调起登录或注册页面并转发结果
 */
public class AuthAssitActivity extends BaseActivity {

    /**
     * A static one-shot handoff: onCreate takes it and resets it to null, so a later instance
     * cannot reuse it.
     */
    private static AuthManager pending = null;
    private AuthManager auth = null;

    public static void setPending(AuthManager manager) {
        pending = manager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no manager (nothing was pending at creation) or any other request code, the
        // activity just closes.
        if (auth == null || requestCode != 272) {
            finish();
            return;
        }
        // The request code AuthManager put in the launch extras, not 272, is what identifies the
        // pending request.
        int code = getIntent().getIntExtra(AuthManager.requestCodeKey, 0);
        auth.onAuthResult(this, code, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (pending != null) {
            auth = pending;
            pending = null;
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            // The same intent is forwarded with all caller extras; the register flag picks the
            // target screen.
            if (intent.getBooleanExtra(AuthManager.registerKey, false)) {
                intent.setClass(this, RegisterActivity.class);
                startActivityForResult(intent, 272);
            } else {
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 272);
            }
        }
    }
}
