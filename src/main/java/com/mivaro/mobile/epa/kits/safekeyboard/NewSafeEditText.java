/*
 * EditText that shows the shared NewSafeKeyboardPopWindow singleton in place of the system
 * keyboard when touched. init reads the keyboard type from XML and takes the singleton. On each
 * touch-up, onTouchEvent reconfigures that shared popup for this field and then shows it: it
 * clears the previous listeners and sets the context, type, bound field and this field's
 * listeners. The listener setters only store values, which take effect at the next touch-up
 * because initListener runs only then.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.R;

@Deprecated
public class NewSafeEditText extends EditText {

    /**
     * Stays 0 unless the myKeyboardType attribute is set in XML.
     */
    private int mKeyboardType=0;

    private NewSafeKeyboardPopWindow.OnPopWindowsDismissListener mOnPopWindowsDismissListener;
    private NewSafeKeyboard.OnConfirmClickedListener mOnConfirmClickedListener;
    private NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener;
    private NewSafeKeyboardPopWindow mNewSafeKeyboardPopWindow;

    public NewSafeEditText(Context context) {
        this(context, null);
    }

    public NewSafeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewSafeEditText);
            int count = typedArray.getIndexCount();
            // Only the indices actually set in XML are visited, so an absent attribute leaves
            // mKeyboardType at 0.
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.NewSafeEditText_myKeyboardType) {
                    setmKeyboardType(typedArray.getInt(index, 5));
                }
            }
        }
        // Every instance holds the same popup object, so settings applied by one field remain
        // until another field's touch overwrites them.
        mNewSafeKeyboardPopWindow = NewSafeKeyboardPopWindow.getNewSafeKeyboardPopWindow();
    }

    /**
     * Only non-null listeners are pushed; because clearListener runs first, a field that set no
     * dismiss listener leaves the popup's dismiss listener null rather than keeping the previous
     * field's.
     */
    private void initListener(){
        if(mOnPopWindowsDismissListener != null){
            mNewSafeKeyboardPopWindow.setOnPopWindowsDismissListener(mOnPopWindowsDismissListener);
        }
        if(mOnConfirmClickedListener != null){
            mNewSafeKeyboardPopWindow.setOnConfirmClickedListener(mOnConfirmClickedListener);
        }
        if(mOnDeleteClickedListener != null ){
            mNewSafeKeyboardPopWindow.setOnDeleteClickedListener(mOnDeleteClickedListener);
        }
    }

    //取消键盘
    public void KeyBoardCancle() {
        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // NewSafeKeyboardPopWindow 为单例，同一时间只显示一个键盘
        KeyBoardCancle();
        // The system IME is hidden on every event, but the popup is configured and shown only on
        // ACTION_UP. Returning true without calling super means EditText's own touch handling
        // never runs.
        if(event.getAction() == MotionEvent.ACTION_UP){
            // Clearing first stops listeners registered for a previously touched field from firing
            // for this one.
            mNewSafeKeyboardPopWindow.clearListener();
            mNewSafeKeyboardPopWindow.setConText(getContext());
            mNewSafeKeyboardPopWindow.initNewSafeKeyboardType(mKeyboardType);
            mNewSafeKeyboardPopWindow.setNewSafeEditText(this);
            initListener();
            mNewSafeKeyboardPopWindow.showPop(this,event);
        }
        return true;
    }

    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener mOnConfirmClickedListener) {
        this.mOnConfirmClickedListener = mOnConfirmClickedListener;
    }

    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener) {
        this.mOnDeleteClickedListener = mOnDeleteClickedListener;
    }

    public void setOnPopWindowsDismissListener(NewSafeKeyboardPopWindow.OnPopWindowsDismissListener mOnPopWindowsDismissListener) {
        this.mOnPopWindowsDismissListener = mOnPopWindowsDismissListener;
    }

    public void setmKeyboardType(int mKeyboardType) {
        this.mKeyboardType = mKeyboardType;
    }

}
