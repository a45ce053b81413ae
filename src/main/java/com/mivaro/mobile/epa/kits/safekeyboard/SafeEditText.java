/*
 * EditText bound to a NewSafeKeyboard view, which it shows on touch and hides on focus loss or the
 * back key, while keeping the system input method hidden. It registers itself as its own focus,
 * touch and key listener. The public setOnFocusChangeListener only stores an outside listener,
 * which onFocusChange calls after its own handling. Until a keyboard is bound with
 * setBindNewSafeKeyboard, the show and hide paths do nothing. The one-argument constructor skips
 * init, so a view built in code gets no listeners until setListener is called.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class SafeEditText extends EditText implements View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener {
    /**
     * Message codes for handler: 1 hides the safe keyboard, 2 hides the system IME.
     */
    private static final int HIDE_OUT_KEYBOARD = 2;
    private static final int HIDE_KEYBOARD = 1;
    private UpDownListener mUpDownListener;// 安全键盘弹出回调
    private NewSafeKeyboard mSafeKeyboard;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public SafeEditText(Context context) {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // super is used because this class overrides setOnFocusChangeListener to store an outside
        // listener instead.
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.setOnKeyListener(this);
    }

    //取消键盘
    public void KeyBoardCancle() {
        InputMethodManager im = (InputMethodManager) EpaKitsApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        im.hideSoftInputFromWindow(this.getWindowToken(), 2);
    }

    public void onFocusChange(View source, boolean hasFocus) {
        LogUtils.d("SafeEditText", "onFocusChange +hasFocus" + source.getId() + hasFocus);
        // Focus loss posts HIDE_KEYBOARD instead of hiding at once. Regaining focus before that
        // message runs removes it, so the keyboard stays up.
        if(mSafeKeyboard!= null){
            if(hasFocus){
                handler.removeMessages(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = false;
            }else {
                handler.sendEmptyMessage(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = true;
            }
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(source, hasFocus);
        }
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back is consumed only while the safe keyboard is
        // shown; otherwise it goes on as normal.
        if (mSafeKeyboard != null && keyCode == 4 && mSafeKeyboard.show) {
            mSafeKeyboard.hideKeyboard();
            if (mUpDownListener != null) {
                mUpDownListener.down();
            }
            consumed = true;
        }
        return consumed;
    }

    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Returning false lets the framework still call onTouchEvent, so each event reaches
        // onTouchEvent twice: once here and once through normal dispatch.
        this.onTouchEvent(motionEvent);
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.d("SafeEditText", "editTextPhoneNo onTouchEvent");
        boolean result;
        if (App_Config.IS_AUTO_TEST) {
            result = super.onTouchEvent(event);
        } else {
            // The view is made disabled and unfocusable while super handles the touch, so the
            // touch does not give it focus; the flags are restored immediately afterwards.
            this.setEnabled(false);
            this.setFocusable(false); //屏蔽聚焦
            this.setFocusableInTouchMode(false);
            result = super.onTouchEvent(event);
            this.setEnabled(true);
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            // Shows on touch-up only when the keyboard view is neither shown nor flagged as shown.
            if (event.getAction() == MotionEvent.ACTION_UP && mSafeKeyboard != null && !mSafeKeyboard.isShown() && !mSafeKeyboard.show) {
                mSafeKeyboard.showKeyboard();
                LogUtils.d("SafeEditText", "editTextPhoneNo mSafeKeyboard.showKeyboard()");
                if (mUpDownListener != null) {
                    mUpDownListener.up();
                }
            }

            // After focusability is restored, the cursor moves to the end, focus is taken and the
            // system IME is hidden again.
            this.setSelection(getText().length());
            this.requestFocus();
            KeyBoardCancle();
        }
        return result;
    }

    /**
     * For outside callers: on focus gain it shows the keyboard under the same conditions as a
     * touch-up, and in every case it moves the cursor to the end and hides the IME.
     */
    public void ongetOnfouces(boolean hasFocus) {
        if (hasFocus) {
            if (mSafeKeyboard != null && !mSafeKeyboard.isShown() && !mSafeKeyboard.show) {
                mSafeKeyboard.showKeyboard();
                if (mUpDownListener != null) {
                    mUpDownListener.up();
                }
            }
        }
        this.setSelection(getText().length());
        KeyBoardCancle();

    }

    /**
     * Detaches the self-listeners; a stored outside focus listener is kept but no longer called.
     */
    public void removeListener() {
        super.setOnFocusChangeListener(null);
        super.setOnTouchListener(null);
        super.setOnKeyListener(null);

    }

    /**
     * Unbinds in both directions, so later touches and key events no longer reach the keyboard.
     */
    public void removeNewSafeKeyboard() {
        if (mSafeKeyboard != null) {
            mSafeKeyboard.removeBindedEditText();
        }
        mSafeKeyboard = null;
    }

    /**
     * Binding is two-way; a null keyboard throws NullPointerException on the setBindedEditText
     * call.
     */
    public void setBindNewSafeKeyboard(NewSafeKeyboard newSafeKeyboard) {
        this.mSafeKeyboard = newSafeKeyboard;
        this.mSafeKeyboard.setBindedEditText(this);
    }

    public void setListener() {
        init();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFoucesChangeListener) {
        this.mOnFocusChangeListener = onFoucesChangeListener;
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.mUpDownListener = upDownListener;
    }

    public interface UpDownListener {
        void down();

        void up();
    }

    /**
     * Uses the Looper of the thread that constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // HIDE_KEYBOARD acts only if the keyboard is still shown when the message runs.
            if(mSafeKeyboard != null && HIDE_KEYBOARD == msg.what && mSafeKeyboard .show){
                mSafeKeyboard.hideKeyboard();
                if (mUpDownListener != null) {
                    mUpDownListener.down();
                }
            }else if(HIDE_OUT_KEYBOARD == msg.what){
                KeyBoardCancle();
            }
        }
    };
}
