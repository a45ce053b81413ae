/*
 * Hides input on login screens. It clears focus from the tracked edit texts, dismisses the system
 * input method, and hides or closes the custom keyboard view held in keyboardWrapper. The two
 * fields are read by every method, and null-checked in the first two.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalnera.android.util.LogUtils;
import com.zalnera.keyboard.PPKeyboardWrapper;

import java.util.ArrayList;

public abstract class KeyboardController {

    private PPKeyboardWrapper keyboardWrapper;
    private ArrayList<EditText> editTexts;

    public void clearInputFocus() {
        if (editTexts != null) {
            for (EditText et : editTexts) {
                if (et != null && et.hasFocus()) {
                    et.clearFocus();
                }
            }
            // The custom keyboard is hidden here only when an edit-text list exists.
            if (keyboardWrapper != null) keyboardWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏输入法
     *
     * @return true如果当前处于显示状态则隐藏后返回true
     */
    public boolean hideKeyboard(Activity activity) {
        boolean hide = false;

        // Returns false without touching any input for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) return hide;

        // 仅在有焦点视图时隐藏系统输入法
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // True here means the system input method was showing and is now being hidden.
                hide = inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

        // A visible custom keyboard also counts: hiding it returns true even if the system input
        // was already hidden.
        if (keyboardWrapper != null && keyboardWrapper.getVisibility() == View.VISIBLE) {
            keyboardWrapper.setVisibility(View.GONE);
            hide = true;
        }

        return hide;
    }

    public void closeKeyboard() {
        // Any failure, including a missing keyboard view, is only logged.
        try {
            keyboardWrapper.close();
        } catch (Exception e) {
            LogUtils.error("authlog keyboard close error:" + e);
        }
    }

}
