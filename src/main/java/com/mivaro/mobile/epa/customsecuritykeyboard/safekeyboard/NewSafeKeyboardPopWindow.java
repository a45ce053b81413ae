/*
 * Shows a custom secure keyboard view in its own window at the bottom of the screen and binds it
 * to an EditText, so that touching the field opens this keyboard instead of the system one. The
 * constructor chain ends in init, which measures the keyboard once and works out the screen y
 * where its top will sit. On each touch-up, showPop compares the field's bottom with that y. When
 * they overlap, it queues a scroll of the activity's root view, and it always queues the window
 * add; both go through mHandler. dismiss and removeShow cancel those queued messages, undo the
 * scroll, remove the window and may notify the dismiss listener, while isShow keeps showPop and
 * removeShow from repeating their work within one show.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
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

import com.mivaro.mobile.epa.customsecuritykeyboard.R;

/**
 * 安全键盘浮窗
 *
 */
@SuppressWarnings("deprecation")
public class NewSafeKeyboardPopWindow {
    /**
     * Message codes for mHandler: MSG_SCROLL_UP carries the absolute scroll offset in arg1, and
     * MSG_POP_SHOW adds the keyboard window.
     */
    private static final int MSG_SCROLL_UP = 1;
    private static final int MSG_POP_SHOW = 2;

    private Context mContext;
    private EditText mEditText;
    /**
     * 安全键盘是否有过移动
     */
    private boolean isChangeLayout;
    /**
     * Only picks the scroll delay in showPop: 2000 ms when true, 100 ms otherwise.
     */
    private boolean openAnimation = false;
    /**
     * Obtained by the first addView and reused by every later show; removeShow removes the
     * keyboard through this same manager.
     */
    private WindowManager showWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private NewSafeKeyboard mNewSafeKeyboard;
    /**
     * Set true as soon as showPop queues the window, not when the window is actually added, and
     * set false only in removeShow.
     */
    private boolean isShow = false;
    /**
     * 控制长按是否显示安全键盘，当支持长按时不显示
     */
    private boolean needSupportLongPress;

    /**
     * 安全键盘高度
     */
    private int keyboardHeight;
    /**
     * 安全键盘y轴坐标
     */
    private int keyboardY;
    /**
     * Display height minus the navigation bar height when a bar is assumed; used only to derive
     * keyboardY.
     */
    private int screenHeight;

    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;

    public interface OnPopWindowsDismissListener {
        /**
         * 键盘已经被移除时通知
         */
        public void OnPopWindowsDismissed();
    }

    /* 处理消息队列 */
    private Handler mHandler = new Handler() {
        // Runs the delayed steps queued by showPop on the thread that created this object;
        // removeShow drops any that are still pending.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_UP:
                    View v = getRootView();
                    if (null != v) {
                        // scrollTo is absolute, so arg1 is the total offset from the unscrolled
                        // layout, not an increment.
                        v.scrollTo(0, msg.arg1);
                    }
                    break;
                case MSG_POP_SHOW:
                    addView();
                    break;
            }
        }
    };

    /**
     * Every other constructor ends up here, so init always runs first; a null context is rejected
     * before any service lookup.
     */
    public NewSafeKeyboardPopWindow(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        init(context);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyBoardType) {
        this(context, editText);
        this.initNewSafeKeyboardType(keyBoardType);
    }

    /**
     * init runs with the application context, so the screen metrics come from it. mContext is then
     * replaced by the activity, because getRootView casts mContext to Activity and addView takes
     * its WindowManager from mContext.
     */
    public NewSafeKeyboardPopWindow(Application application, Activity context, EditText editText, int keyBoardType, NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        this(application, editText, keyBoardType, onConfirmClickedListener);
        mContext = context;
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText) {
        this(context);
        this.setBindedEditText(editText);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyBoardType, NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        this(context, editText, keyBoardType);
        this.setOnConfirmClickedListener(onConfirmClickedListener);
    }

    /**
     * Inflates the keyboard, routes OK and back to dismiss, and computes keyboardHeight and
     * keyboardY once; nothing else in this class updates them later.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        LogUtils.d("NewSafeKeyboardPopWindow", "checkDeviceHasNavigationBar(context) = " + checkDeviceHasNavigationBar(context));
        LogUtils.d("NewSafeKeyboardPopWindow", "getNavigationBarHeight(context) = " + getNavigationBarHeight(context));
        LogUtils.d("NewSafeKeyboardPopWindow", "metrics.heightPixels = " + metrics.heightPixels);
        screenHeight = metrics.heightPixels;
        // A device without a permanent menu key is taken to have an on-screen navigation bar,
        // whose height is subtracted; e.g. 1920 px minus a 144 px bar gives 1776.
        if (checkDeviceHasNavigationBar(context)) {
            screenHeight = metrics.heightPixels - getNavigationBarHeight(context);
        }
        mNewSafeKeyboard = (NewSafeKeyboard) inflater.inflate(R.layout.customsecurity_keyboard_new_layout, null);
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
        // Measured before it is attached to any window so its height is known up front; a zero or
        // negative result is replaced below.
        mNewSafeKeyboard.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
        LogUtils.d("NewSafeKeyboardPopWindow", "metrics.density " + metrics.density);
        // Falls back to 300 dp when measuring yields nothing, e.g. 900 px at density 3.0.
        keyboardHeight = (keyboardHeight <= 0) ? (int) (300 * metrics.density) : keyboardHeight;
        LogUtils.d("NewSafeKeyboardPopWindow", "screenHeight " + screenHeight);
        // Screen y of the keyboard's top edge; with screenHeight 1776 and keyboardHeight 900 it is
        // 876.
        keyboardY = screenHeight - keyboardHeight;
        LogUtils.d("NewSafeKeyboardPopWindow", "keyboardY " + keyboardY);
    }

    /**
     * 显示安全键盘，必要时上移页面以免遮挡编辑框
     */
    private void showPop(EditText edittext, MotionEvent event) {
        // A null field means the bound mEditText, which is how the public showPop() arrives here.
        if (edittext == null) {
            edittext = this.mEditText;
        }
        if (isShow)
            return;
        isShow = true;
        int height = 0;
        int[] location = new int[2];
        edittext.getLocationOnScreen(location);
        height = location[1];
        View rootView = getRootView();
        if (rootView != null) {
            // Adding the root's current scroll turns the on-screen position back into the
            // unscrolled layout position, which matches the absolute scroll applied later.
            height += rootView.getScrollY();
            LogUtils.d("NewSafeKeyboardPopWindow", "showPop ==" + "getScrollY" + rootView.getScrollY());
        }
        height += edittext.getHeight();
        // height is now how far the field's bottom reaches below the keyboard top; e.g. field top
        // 800, field height 120 and keyboardY 876 give 44, so the page scrolls up 44 px.
        height = height - keyboardY;
        // Overlaps of 5 px or less are ignored; larger ones are capped at keyboardHeight, so the
        // page never scrolls further than the keyboard covers.
        if (height > 5) {
            if (height > keyboardHeight) {
                height = keyboardHeight;
            }
            // Tells removeShow that it must scroll the root back to 0.
            isChangeLayout = true;
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_SCROLL_UP;
            msg.arg1 = height;
            int delay = openAnimation ? 2000 : 100;
            mHandler.sendMessageDelayed(msg, delay);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_POP_SHOW;
        // The window is added 100 ms later even when no scroll is needed, while the focus and
        // system-keyboard handling below runs at once.
        mHandler.sendMessageDelayed(msg, 100);
        onTouchEvent(edittext, event);
    }

    public void showPop() {
        showPop(null, null);
    }

    /**
     * 显示安全键盘
     */
    private void addView() {
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        if (showWindowManager == null) {
            showWindowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the keyboard window reach the activity
            // behind it, so the page stays usable while the keyboard is open.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // The keyboard is pinned to the bottom edge, spans the full width and is only as tall
            // as the keyboard view needs.
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // A failure here is only logged, and isShow stays true.
        try {
            showWindowManager.addView(mNewSafeKeyboard, mLayoutParams);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 点击编辑框让其获取焦点并且隐藏系统键盘
     *
     * @param editText
     * @param event
     * @return
     */
    public boolean onTouchEvent(EditText editText, MotionEvent event) {
        // Gives the field focus, moves the cursor to the end of the text and hides the system
        // keyboard, then always reports the touch as consumed.
        editText.requestFocus();
        editText.setSelection(editText.length());
        systemKeyBoardHide(editText);
        return true;
    }

    /**
     * 隐藏自定义安全键盘
     */
    public void dismiss() {
        // Notifies the dismiss listener when one is set and the removal succeeds.
        removeShow(true);
    }

    /**
     * 移除安全键盘
     *
     * @param isNotify 是否通知回调移除安全键盘 true：移除安全键盘并且回调通知
     *                 false ： 只移除安全键盘，不通知
     */
    public void removeShow(boolean isNotify) {
        // Pending messages are dropped first, so a delayed scroll or window add from showPop
        // cannot fire after the keyboard is gone.
        mHandler.removeMessages(MSG_SCROLL_UP);
        mHandler.removeMessages(MSG_POP_SHOW);
        if (isChangeLayout) {
            isChangeLayout = false;
            View v = getRootView();
            if (v != null) {
                v.scrollTo(0, 0);
            }
        }
        if (isShow) {
            isShow = false;
            /* 移除键盘 */
            try {
                // If this runs before the queued add has happened, the catch below logs the
                // failure and the listener is not called.
                showWindowManager.removeView(mNewSafeKeyboard);
                // The listener runs only when isNotify is true and the removal did not throw.
                if (mOnPopWindowsDismissListener != null && isNotify) {
                    mOnPopWindowsDismissListener.OnPopWindowsDismissed();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Binds the field to the keyboard and replaces the field's touch and focus listeners, so from
     * now on taps open this keyboard and losing focus closes it.
     */
    public void setBindedEditText(EditText editText) {
        mEditText = editText;
        if (mNewSafeKeyboard != null && mEditText != null) {
            mNewSafeKeyboard.setBindedEditText(mEditText);
            mEditText.setOnTouchListener(new View.OnTouchListener() {
                // Stays zero until the first ACTION_DOWN; the UP check uses this to skip the
                // long-press test.
                long startTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startTime = SystemClock.elapsedRealtime();
                        // While the keyboard is shown and long press is supported, returning false
                        // leaves the gesture to the EditText itself.
                        if (isShow && needSupportLongPress) {
                            return false;
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isShow && needSupportLongPress && startTime != 0) {
                            long duration = SystemClock.elapsedRealtime() - startTime;
                            // A press held longer than the system long-press timeout is left to
                            // the EditText instead of going to showPop.
                            if (duration > ViewConfiguration.getLongPressTimeout()) {
                                return false;
                            }
                        }
                        // Short taps, or any tap when long press is not supported, open the
                        // keyboard; showPop returns at once if the keyboard is already shown.
                        showPop((EditText) v, event);
                    }
                    // Consuming the event keeps EditText's own touch handling, which can raise the
                    // system keyboard, from running.
                    return true;
                }
            });
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus, e.g. when another field is tapped, dismisses the keyboard and
                    // notifies the listener.
                    if (!v.hasFocus()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * 控制长按是否显示安全键盘，当支持长按时不显示
     *
     * @param needSupportLongPress
     */
    public void setNeedSupportLongPress(boolean needSupportLongPress) {
        this.needSupportLongPress = needSupportLongPress;
    }

    /**
     * Binds the field and hides the system keyboard but, unlike setBindedEditText, installs no
     * touch or focus listeners, so showing and dismissing are left to the caller.
     */
    public void setNewSafeEditText(EditText editText) {
        mEditText = editText;
        if (mNewSafeKeyboard != null && mEditText != null) {
            mNewSafeKeyboard.setBindedEditText(mEditText);
            systemKeyBoardHide(mEditText);
        }
    }

    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnConfirmClickedListener(onConfirmClickedListener);
        }
    }

    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener onDeleteClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnDeleteClickedListener(onDeleteClickedListener);
        }
    }

    public void initNewSafeKeyboardType(int newSafeKeyboardType) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.initType(newSafeKeyboardType);
        }
    }

    //设置安全键盘hint值
    public void setShowHint(boolean showHint) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setShowHint(showHint);
        }
    }

    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener listener) {
        mOnPopWindowsDismissListener = listener;
    }

    /**
     * 清除监听回调
     */
    public void clearListener() {
        // Drops the dismiss listener and asks the keyboard view to drop its own.
        this.mOnPopWindowsDismissListener = null;
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.clearListener();
        }
    }

    /**
     * 判断Android设备是否有虚拟按键
     *
     * @return
     */
    private boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT < 14) {
            // 需要API 14及以上
            return false;
        }
        // Treats the absence of a permanent menu key as the sign of an on-screen navigation bar.
        hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        return hasNavigationBar;
    }


    /**
     * 获取虚拟按键栏高度，取不到时返回96
     *
     * @param context
     * @return
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");

        // getIdentifier returns 0 when the platform defines no such dimen; then a fixed 96 px is
        // used.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 96;
        }
    }

    private View getRootView() {
        View v = null;
        if (mContext != null) {
            // Returns the first child of the content frame, which is the layout root set by
            // setContentView; mContext must be an Activity for this cast.
            ViewGroup viewGroup = ((ViewGroup) (((Activity) mContext)
                    .getWindow().getDecorView().findViewById(android.R.id.content)));
            v = viewGroup.getChildAt(0);
        }
        return v;
    }

    /**
     * @Description: 隐藏系统键盘
     */
    public void systemKeyBoardHide(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, the input method is not hidden if it was shown with
            // SHOW_FORCED.
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
