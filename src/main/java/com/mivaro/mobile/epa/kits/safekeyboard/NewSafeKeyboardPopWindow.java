/*
 * Lazily created singleton that holds one inflated NewSafeKeyboard view and adds it as a window
 * through the WindowManager of the current context. When the bound EditText would be covered, it
 * scrolls the Activity's content up. The private constructor computes keyboardY, the keyboard's
 * top edge, from the screen height minus any navigation bar and the measured keyboard height.
 * showPop sets isShow and posts a delayed scroll and a delayed add to mHandler; removeShow cancels
 * pending posts, restores the scroll and removes the view. setConText must be given an Activity
 * before showing, because getRootView casts mContext to Activity.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

@Deprecated
public class NewSafeKeyboardPopWindow {
    /**
     * Created on the first getNewSafeKeyboardPopWindow call and shared by every caller of that
     * method.
     */
    private static NewSafeKeyboardPopWindow mInstance=null;
    private NewSafeKeyboard mNewSafeKeyboard;
    private LayoutInflater mInflater;
    private WindowManager mWindowManager;
    /**
     * True while a content scroll has been scheduled or applied by showPop, so removeShow knows to
     * scroll back to 0.
     */
    private boolean isChangeLayout;
    /**
     * Screen y of the keyboard's top edge, screenHeight minus keyboardHeight, computed once in the
     * constructor.
     */
    private int keyboardY;
    private int screenHeight;
    private int keyboardHeight;
    private EditText mEditText;
    /**
     * Set as soon as showPop schedules the add, before the view is actually added, so repeated
     * showPop calls within the 100 ms delay return early.
     */
    private boolean isShow = false;
    /**
     * The manager the view was last added through; removeShow removes from this one, not from
     * mWindowManager.
     */
    private WindowManager showWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private boolean openAnimation=false;
    /**
     * When true and the keyboard is showing, a touch-down and a long press on the bound field are
     * left to the EditText.
     */
    private boolean needSupportLongPress;

    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;
    private Context mContext;

    /**
     * The outer null check skips locking after creation; the inner check stops two threads that
     * both saw null from each creating an instance.
     */
    public static NewSafeKeyboardPopWindow getNewSafeKeyboardPopWindow(){
        if(mInstance == null){
            synchronized (NewSafeKeyboardPopWindow.class){
                if(mInstance == null){
                    mInstance = new NewSafeKeyboardPopWindow();
                }
            }
        }
        return mInstance;
    }
    private NewSafeKeyboardPopWindow() {
        Context context = EpaKitsApplication.getInstance();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        LogUtils.d("NewSafeKeyboardPopWindow","checkDeviceHasNavigationBar(context) = " + FunctionUtil.checkDeviceHasNavigationBar(context));
        LogUtils.d("NewSafeKeyboardPopWindow","getNavigationBarHeight(context) = " + FunctionUtil.getNavigationBarHeight(context));
        LogUtils.d("NewSafeKeyboardPopWindow","metrics.heightPixels = " + metrics.heightPixels);
        screenHeight = metrics.heightPixels;
        // For example, heightPixels 2340 with a 126-pixel navigation bar gives screenHeight 2214.
        if(FunctionUtil.checkDeviceHasNavigationBar(context)){
            screenHeight = metrics.heightPixels - FunctionUtil.getNavigationBarHeight(context);
        }
        mNewSafeKeyboard = (NewSafeKeyboard) mInflater.inflate(R.layout.kits_keyboard_new_layout, null);
        mNewSafeKeyboard.setOnOkClickedListener(new NewSafeKeyboard.OnOkClickedListener() {
            @Override
            public void OnOkClicked() {
                dismiss();
            }
        });
        mNewSafeKeyboard.setOnBackDownListener(new NewSafeKeyboard.OnBackDownListener() {
            @Override
            public void OnBackDowned() {
                dismiss();
            }
        });
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        mNewSafeKeyboard.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
        LogUtils.d("NewSafeKeyboardPopWindow","metrics.density " + metrics.density);
        // If measuring gives no height, 300 dp is used; at density 3.0 that is 900 px, so
        // keyboardY becomes 2214 - 900 = 1314.
        if(keyboardHeight <= 0 ){
            keyboardHeight = (int) (300*metrics.density);
        }
        LogUtils.d("NewSafeKeyboardPopWindow","screenHeight " + screenHeight);
        keyboardY = screenHeight-keyboardHeight;
        LogUtils.d("NewSafeKeyboardPopWindow","keyboardY " + keyboardY);
    }

    /**
     * Each public constructor builds a new, separate instance through this(); only
     * getNewSafeKeyboardPopWindow returns the shared one.
     */
    public NewSafeKeyboardPopWindow(Context context) {
        this();
        setConText(context);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText) {
        this(context);
        setBindedEditText(editText);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType) {
        this(context, editText);
        initNewSafeKeyboardType(keyboardType);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType, NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        this(context, editText, keyboardType);
        setOnConfirmClickedListener(onConfirmClickedListener);

    }

    private void addView(){
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        // mLayoutParams is created once and reused; the window manager comes from the current
        // mContext on every add.
        showWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        if(mLayoutParams == null){
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.format = PixelFormat.RGBA_8888;
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        mLayoutParams.token = null;
        // A failed add is only logged, and isShow stays true, so later showPop calls return early
        // until removeShow runs.
        try {
            showWindowManager.addView(mNewSafeKeyboard, mLayoutParams);
        }catch (Exception e){
            LogUtils.logException(e);
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates this instance; the scroll and the add both run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_UP:
                    // arg1 carries the scroll distance computed in showPop.
                    View view=getRootView();
                    if (view!=null) {
                        view.scrollTo(0, msg.arg1);
                    }
                    break;
                // The literal 2 matches MSG_POP_SHOW.
                case 2:
                    addView();
                    break;
            }
        }
    };

    private static final int MSG_SCROLL_UP = 1;
    private static final int MSG_POP_SHOW = 2;

    /**
     * Returns the first child of the Activity's content frame, which is the view showPop scrolls;
     * a non-Activity mContext throws ClassCastException here.
     */
    private View getRootView(){
        if(mContext != null){
            return ((ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        }else{
            return null;
        }
    }

    /**
     * Clears this object's dismiss listener and asks the keyboard view to clear its own listeners.
     */
    public void clearListener(){
        mOnPopWindowsDismissListener = null;
        if(mNewSafeKeyboard != null){
            mNewSafeKeyboard.clearListener();
        }
    }

    public void dismiss(){
        // Passes true so the dismiss listener fires after a successful removal.
        removeShow(true);
    }

    public void initNewSafeKeyboardType(int keyboardType){
        if(mNewSafeKeyboard != null){
            mNewSafeKeyboard.initType(keyboardType);
        }
    }

    /**
     * Focuses the field and moves the cursor to the end before hiding the system keyboard; always
     * returns true.
     */
    public boolean onTouchEvent(EditText editText,MotionEvent event) {
        editText.requestFocus();
        editText.setSelection(editText.length());
        systemKeyBoardHide(editText);
        return true;
    }

    /**
     * 关闭键盘
     * @param needListener
     */

    public void removeShow(boolean needListener) {
        // Undoes any scroll applied by showPop before the window is removed; a show or scroll
        // still queued is dropped.
        mHandler.removeMessages(MSG_SCROLL_UP);
        mHandler.removeMessages(MSG_POP_SHOW);
        if (isChangeLayout) {
            isChangeLayout = false;
           View view= getRootView();
            if (view!=null) {
                view.scrollTo(0, 0);
            }
        }
        // isShow guards removeView, so a second dismiss does nothing. The listener fires only
        // after a successful remove and only when needListener is true.
        if(isShow){
            isShow = false;
            try{
                showWindowManager.removeView(mNewSafeKeyboard);
                if(mOnPopWindowsDismissListener != null && needListener){
                    mOnPopWindowsDismissListener.OnPopWindowsDismissed();
                }
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Replaces any touch and focus listeners already set on the field, so the popup controls when
     * it shows and hides.
     */
    public void setBindedEditText(EditText editText) {
        this.mEditText = editText;
        if (mNewSafeKeyboard != null && editText != null) {
            mNewSafeKeyboard.setBindedEditText(editText);
            editText.setOnTouchListener(new View.OnTouchListener() {
                long startTime;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;
                    // Touch-down records the start time; while shown with long-press support,
                    // returning false lets the EditText handle the press.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startTime = SystemClock.elapsedRealtime();
                        if(isShow && needSupportLongPress){
                            return result;
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A touch-up after a press longer than the long-press timeout, while shown
                        // with needSupportLongPress, is left to the EditText; any other touch-up
                        // shows the popup. With a 500 ms timeout, for example, a 700 ms hold is
                        // not treated as a tap.
                        if (isShow && needSupportLongPress && startTime != 0 &&
                                (SystemClock.elapsedRealtime() - startTime) > ViewConfiguration
                                .getLongPressTimeout()) {
                            return result;
                        }
                        showPop((EditText) v,event);
                    }
                    // In auto-test mode the touch is not consumed, so normal EditText input still
                    // works.
                    if(!App_Config.IS_AUTO_TEST){
                        result = true;
                    }
                    return result;
                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus dismisses the keyboard and fires the dismiss listener.
                    if(!v.hasFocus()){
                       dismiss();
                    }
                }
            });
            if (!App_Config.IS_AUTO_TEST) {
                systemKeyBoardHide(editText);
            }
        }
    }

    public void setConText(Context conText) {
        this.mContext = conText;
    }

    //键盘显示时是否把长按交给输入框处理
    public void setNeedSupportLongPress(boolean needSupportLongPress) {
        this.needSupportLongPress = needSupportLongPress;
    }

    /**
     * Unlike setBindedEditText, this attaches no touch or focus listeners and ignores auto-test
     * mode; the caller's own touch handling decides when showPop runs.
     */
    public void setNewSafeEditText(EditText editText) {
        this.mEditText = editText;
        if (mNewSafeKeyboard != null && editText != null) {
            mNewSafeKeyboard.setBindedEditText(editText);
            systemKeyBoardHide(editText);

        }
    }

    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        if(mNewSafeKeyboard != null){
            mNewSafeKeyboard.setOnConfirmClickedListener(onConfirmClickedListener);
        }
    }

    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener onDeleteClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnDeleteClickedListener(onDeleteClickedListener);
        }
    }

    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener listener){
        this.mOnPopWindowsDismissListener = listener;
    }

    public void showPop() {
        showPop(null,null);
    }

    public void showPop(EditText editText,MotionEvent event) {

        // In auto-test mode showPop does nothing.
        if (!App_Config.IS_AUTO_TEST) {
            // A null editText falls back to mEditText, so showPop() with no arguments needs a
            // field bound first.
            if(editText == null){
                editText = mEditText;
            }
            if(isShow){
                return ;
            }
            isShow = true;
            int[] locs = new int[2];
            editText.getLocationOnScreen(locs);
            // y becomes the field's bottom edge in unscrolled content coordinates: screen top plus
            // current content scroll plus height. With top 1200, scroll 0, height 150 and
            // keyboardY 1314, scrollHeight is 36, so the content scrolls up 36 px.
            int y = locs[1];
            View view=getRootView();
            if (view != null) {
                y += view.getScrollY();
                LogUtils.d("NewSafeKeyboardPopWindow", "showPop ==getScrollY" + view.getScrollY());
            }
            y += editText.getHeight();
            int scrollHeight = y - keyboardY;
            // Overlaps of 5 px or less cause no scroll, and the scroll is capped at
            // keyboardHeight.
            if (scrollHeight > 5) {
                if(scrollHeight > keyboardHeight){
                    scrollHeight = keyboardHeight ;
                }
                isChangeLayout = true;
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_SCROLL_UP;
                msg.arg1 = scrollHeight;
                int showTime = 100;
                if (openAnimation) {
                    showTime = 2 * 1000;
                }
                // The scroll runs after 100 ms, or after 2 s when openAnimation is true.
                mHandler.sendMessageDelayed(msg, showTime);
            }
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_POP_SHOW;
            // The window add is also delayed 100 ms on mHandler, so a removeShow within that time
            // cancels it.
            mHandler.sendMessageDelayed(msg,100);
            onTouchEvent(editText, event);
        }

    }


    /**
     * 该方法只是隐藏系统键盘，
     *
     * @param editText
     */
    public void systemKeyBoardHide(EditText editText) {
        // A null field is ignored.
        if(editText != null) {
            InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public interface OnPopWindowsDismissListener{
        void OnPopWindowsDismissed();
    }

}
