/*
 * Drives a login form's controls as its text changes, toggling a clear button's visibility and the
 * submit button's enabled state. Only afterTextChanged does any work, so one instance can listen
 * to several fields at once.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class InputStateWatcher implements TextWatcher {

    private View clearButton;
    private View submitButton;
    /**
     * These fields are checked together: submit is enabled only when none of them is empty.
     */
    private TextView[] inputFields;

    /**
     * @param editTexts 参与判断输入是否完成的输入框
     */
    public InputStateWatcher(View clean, View submit, TextView... editTexts) {
        clearButton = clean;
        submitButton = submit;
        this.inputFields = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button follows only the field whose text just changed. For example, deleting
        // that field's last character hides it.
        if (clearButton != null) {
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        // Submit is enabled first, then turned off by each empty field. Two filled fields and one
        // empty field therefore leave it disabled.
        if (submitButton != null && inputFields[0] != null) {
            submitButton.setEnabled(true);
            for (TextView textView : inputFields) {
                if (TextUtils.isEmpty(textView.getText())) {
                    submitButton.setEnabled(false);
                }
            }
        }
    }
}
