/*
 * Auto-complete text field that shows a clear icon in its right compound-drawable slot only while
 * it is focused and holds text. Tapping that icon empties the field and notifies an optional
 * ClearListener. The view registers itself as its own focus listener and text watcher, so both
 * focus changes and edits feed setClearIconVisible. onTouchEvent treats whatever sits in the right
 * slot as the clear icon. Back presses are reported to an optional SoftInputListener before the
 * input method handles them.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.tga.R;

public class ClearEditText extends AppCompatAutoCompleteTextView implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private boolean hasFocus;

    public ClearEditText(Context context){
        this(context, null);
    };

    public ClearEditText(Context context, AttributeSet attrs){
        this(context, attrs, -1);
    };

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    /**
     * 初始化clear图标
     */
    private void initClearIcon(){
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in XML is reused
        // and the bundled selector is only a fallback.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null){
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // before the icon is shown; a 48 px icon becomes 32 by 32.
        clearIcon.setBounds(
                0,
                0,
                clearIcon.getIntrinsicWidth() * 2 / 3,
                clearIcon.getIntrinsicHeight() * 2 / 3
        );

        // In the layout editor no listeners are attached and the icon stays as loaded.
        if (!isInEditMode()) {
            setClearIconVisible(false);
            setOnFocusChangeListener(this);
            addTextChangedListener(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text set while unfocused leaves the icon as it is; onFocusChange already hid it when
        // focus was lost.
        if (hasFocus){
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus){
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

    }

    protected void setClearIconVisible(boolean visible){
        // Passing null for the right slot removes the icon, while the left, top and bottom
        // drawables are passed back unchanged.
        Drawable icon = visible ? clearIcon : null;
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                icon,
                getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                &&
                getCompoundDrawables()[2] != null){
            // A hit must fall in the right drawable's strip, between where the total right padding
            // starts and where the plain right padding starts. For example, width 400, total right
            // padding 60 and right padding 10 accept 340 < x < 390.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    &&
                    (event.getX() < (getWidth() - getPaddingRight()));
            if (touchable){
                // Emptying the text fires afterTextChanged, which hides the icon while the field
                // is focused.
                setText("");
                if (clearListener != null){
                    clearListener.onClear();
                }
            }
        }

        return super.onTouchEvent(event);
    }


    public interface ClearListener{
        boolean onClear();
    }

    private ClearListener clearListener = null;
    public void setOnClearEditText(ClearListener clearListener){
        this.clearListener = clearListener;
    }

    private SoftInputListener softInputListener;
    public void setOnSoftInputListener(SoftInputListener softInputListener){
        this.softInputListener = softInputListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(softInputListener !=null){
            // The listener is only called on the key-down of back, and the event still goes to
            // super, so the input method sees it as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                softInputListener.onBackPressed(true);

            }
        }
        return super.onKeyPreIme(keyCode,event);
    }
}
