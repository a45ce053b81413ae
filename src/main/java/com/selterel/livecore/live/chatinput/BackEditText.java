/*
 * An edit text that takes the back key before the input method sees it and reports the press to an
 * optional listener.
 */
package com.selterel.livecore.live.chatinput;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class BackEditText extends AppCompatEditText {
    private BackPressListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Both key-down and key-up are consumed, but the listener fires only on key-up, so it runs
        // once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backListener != null && event.getAction() == KeyEvent.ACTION_UP)
                backListener.onBack();

            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setCallBack(BackPressListener listener) {
        this.backListener = listener;
    }

    public interface BackPressListener {
        void onBack();
    }
}
