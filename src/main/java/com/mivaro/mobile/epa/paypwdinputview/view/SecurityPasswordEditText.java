package com.mivaro.mobile.epa.paypwdinputview.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six-digit password input: the digits are typed by the safe keyboard into a masked input, and
 * the listener gets them once all six are there.
 */
public class SecurityPasswordEditText extends LinearLayout {
    public static final int LENGTH = 6;

    public interface SecurityEditCompleteListener {
        void onNumCompleted(String code);
    }

    private final EditText securityEdit;
    private SecurityEditCompleteListener listener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        securityEdit = new EditText(context);
        securityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        securityEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The length filter keeps the text from ever exceeding LENGTH digits.
        securityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        securityEdit.setGravity(Gravity.CENTER);
        // The system keyboard stays hidden; the safe keyboard types into the field from
        // getSecurityEdit.
        securityEdit.setShowSoftInputOnFocus(false);
        addView(securityEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        securityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the text reaches six characters, including after a delete and
                // retype, or a setText of six digits.
                if (s.length() == LENGTH && listener != null) {
                    listener.onNumCompleted(s.toString());
                }
            }
        });
    }

    public EditText getSecurityEdit() {
        return securityEdit;
    }

    public void setSecurityEditCompleListener(SecurityEditCompleteListener listener) {
        this.listener = listener;
    }

    /** Deletes the last digit. */
    public void delTextValue() {
        Editable text = securityEdit.getText();
        if (text.length() > 0) {
            // Does nothing when the input is already empty.
            text.delete(text.length() - 1, text.length());
        }
    }

    public void clearSecurityEdit() {
        // Clearing leaves length 0, so no completion is reported.
        securityEdit.setText("");
    }
}
