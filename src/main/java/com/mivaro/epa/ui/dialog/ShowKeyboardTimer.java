/*
 * Opens the soft keyboard for an EditText after a delay. The constructors focus the field and
 * fetch the InputMethodManager. When the countdown ends, onFinish asks that manager to show the
 * keyboard. onTick does nothing, so the interval has no visible effect. The dialogs start it from
 * onResume with a 300 ms delay.
 */
package com.mivaro.epa.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowKeyboardTimer extends CountDownTimer{

    private EditText editText;
    private InputMethodManager inputMethodManager;

    public ShowKeyboardTimer(long millisInFuture, long countDownInterval, EditText editText ) {
        super(millisInFuture, countDownInterval);
        this.editText = editText;
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        this.inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 可以指定密码键盘，attr:inputType
     * @param millisInFuture
     * @param countDownInterval
     * @param editText
     * @param inputType
     */
    public ShowKeyboardTimer(long millisInFuture, long countDownInterval, EditText editText, int inputType) {
        super(millisInFuture, countDownInterval);
        this.editText = editText;
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        // Also sets the input type, for example TYPE_CLASS_NUMBER for a numeric keyboard.
        this.editText.setInputType(inputType);
        this.inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Flag 0 is a plain, unforced show request, made after the focus set in the constructor.
        inputMethodManager.showSoftInput(editText, 0);
    }
}
