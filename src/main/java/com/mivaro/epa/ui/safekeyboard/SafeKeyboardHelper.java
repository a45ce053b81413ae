package com.mivaro.epa.ui.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.ui.R;

/**
 * Shows the wallet's safe keyboard (NewSafeKeyboard) in a window at the bottom of the screen for
 * one bound input, instead of the system keyboard. The mode picks the number pad variant
 * (0 number/abc, 1 ID card with X, 2 amount, 3 plain digits).
 */
public class SafeKeyboardHelper {
    protected final Activity activity;
    protected NewSafeKeyboard keyboard;
    protected PopupWindow window;
    protected EditText editText;
    private int mode;
    private boolean released;

    public SafeKeyboardHelper(Activity activity) {
        this(activity, null, 0);
    }

    public SafeKeyboardHelper(Activity activity, EditText editText) {
        this(activity, editText, 0);
    }

    public SafeKeyboardHelper(Activity activity, EditText editText, int mode) {
        this.activity = activity;
        this.mode = mode;
        // init must come first, because bindEditText skips the keyboard when it is not built.
        init();
        if (editText != null) {
            bindEditText(editText);
        }
    }

    /** Builds the keyboard view and its window; called by the constructors. */
    public void init() {
        // A second call does nothing. With no activity nothing is built, and every show returns
        // early.
        if (keyboard != null || activity == null) {
            return;
        }
        keyboard = (NewSafeKeyboard) LayoutInflater.from(activity).inflate(R.layout.keyboard_new_layout, null);
        window = new PopupWindow(keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so focus and the cursor stay in the bound input.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        // Applies the mode stored before the keyboard existed.
        setKeyboardMode(mode);
    }

    public void bindEditText(final EditText editText) {
        // Kept even when no keyboard exists; showKeyboard still returns early then.
        this.editText = editText;
        if (keyboard == null || editText == null) {
            return;
        }
        keyboard.setBindedEditText(editText);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on an input that already has focus fires no focus change, so the touch
                // shows the keyboard. Returning false lets the input still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard();
                }
                return false;
            }
        });
        // Replaces any focus listener on the input; losing focus hides the keyboard.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard();
                } else {
                    hideKeyboard();
                }
            }
        });
    }

    public void bindEdit(EditText editText) {
        bindEditText(editText);
    }

    public void attach(EditText editText) {
        bindEditText(editText);
    }

    public void attach() {
        init();
    }

    public void setMode(int mode) {
        setKeyboardMode(mode);
    }

    public void setKeyboardType(int mode) {
        setKeyboardMode(mode);
    }

    public void setKeyboardMode(int mode) {
        this.mode = mode;
        if (keyboard != null) {
            keyboard.setKeyboardMode(mode);
        }
    }

    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener listener) {
        // Without a keyboard the listener is dropped, not kept for later.
        if (keyboard != null) {
            keyboard.setOnDeleteClickedListener(listener);
        }
    }

    public void setDeleteListener(NewSafeKeyboard.OnDeleteClickedListener listener) {
        setOnDeleteClickedListener(listener);
    }

    public void setOnConfirmListener(NewSafeKeyboard.OnConfirmClickedListener listener) {
        if (keyboard != null) {
            keyboard.setOnConfirmClickedListener(listener);
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void showKeyboard() {
        // The keyboard check comes before activity.isFinishing(), so a null activity is never
        // reached. After release, nothing shows until resume.
        if (released || keyboard == null || editText == null || activity.isFinishing()) {
            return;
        }
        // Closes the system keyboard first in case it is already up.
        systemKeyBoardHide(editText);
        if (!window.isShowing()) {
            View anchor = activity.getWindow().getDecorView();
            // There is no window token until the screen is attached, and showAtLocation would
            // throw then, so the window is skipped.
            if (anchor.getWindowToken() != null) {
                window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        }
        keyboard.showKeyboard();
    }

    /** Shows the keyboard for the input that was touched. */
    public void showKeyboard(EditText editText, MotionEvent event) {
        if (editText != this.editText) {
            // Switching inputs rebinds; the earlier input keeps its listeners.
            bindEditText(editText);
        }
        showKeyboard();
    }

    public void show() {
        showKeyboard();
    }

    public void resume() {
        released = false;
        showKeyboard();
    }

    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void hide() {
        hideKeyboard();
    }

    public void dismiss() {
        hideKeyboard();
    }

    /** Hides the keyboard for good (the screen is going away). */
    public void release() {
        // Stays in force until resume; the keyboard and input are kept.
        released = true;
        hideKeyboard();
    }

    public void systemKeyBoardHide(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
