/*
 * Base activity that lets an optional KeyboardController take part in the back, pause and destroy
 * steps, and does nothing extra when it is null.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.base.activity.BaseActivity;

public abstract class PPKeyboardActivity extends BaseActivity {
    protected KeyboardController keyboardHelper;

    @Override
    public void onBackPressed() {
        // When hideKeyboard returns true, the back press is consumed and the activity stays open.
        if (keyboardHelper != null && keyboardHelper.hideKeyboard(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != keyboardHelper) {
            keyboardHelper.closeKeyboard();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != keyboardHelper) {
            keyboardHelper.clearInputFocus();
        }
    }
}
