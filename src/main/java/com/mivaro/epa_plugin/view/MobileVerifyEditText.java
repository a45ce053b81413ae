package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of the six-digit SMS code: the code is typed (by the safe keyboard) into one input, and
 * the listener gets it once all six digits are there.
 */
public class MobileVerifyEditText extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    public interface CompleteListener {
        void onComplete(String code);
    }

    private final EditText securityEdit;
    private CompleteListener listener;

    public MobileVerifyEditText(Context context) {
        this(context, null);
    }

    public MobileVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        securityEdit = new EditText(context);
        securityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at six digits, so afterTextChanged never sees more than
        // CODE_LENGTH.
        securityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        securityEdit.setGravity(Gravity.CENTER);
        // The system keyboard stays hidden on focus, so digits come only from what the app writes
        // in.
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
                // Fires each time the text reaches six digits, again after a delete and retype.
                // Clearing never fires it.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public EditText getSecurityEdit() {
        return securityEdit;
    }

    /**
     * Replaces any earlier listener; a code already complete is not reported to a new one.
     */
    public void setSecurityEditCompleListener(CompleteListener listener) {
        this.listener = listener;
    }

    public void deleteLast() {
        Editable text = securityEdit.getText();
        // On empty text nothing is deleted.
        if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }

    public void clearText() {
        securityEdit.setText("");
    }
}
