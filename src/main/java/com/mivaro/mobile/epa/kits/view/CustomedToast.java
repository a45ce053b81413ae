/*
 * Shows toast-style text by adding a view directly to the window manager, through one lazily
 * created shared instance whose Handler runs both the add and the remove. show posts an add
 * message, dropping any add still pending, and a delayed remove. Its duration is either given or
 * 200 ms per character. The window parameters are static and built once in init, and a centred
 * position applies to one showing only. If adding the view fails, the text is shown with a system
 * Toast instead.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;

public class CustomedToast {

    private Context mContext;
    private View mView;
    private TextView mTextView;
    private static WindowManager mWM;
    private static WindowManager.LayoutParams mParams;

    /** 添加view的消息 */
    static final int TOAST_ADD_VIEW = 0;
    /** 删除view的消息 */
    static final int TOAST_REMOVE_VIEW = 1;
    /** log tag */
    static final String TAG = "Toast";
    /** toast 居中显示 */
    private static boolean isCenter;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * builds the shared instance; that call must come from a thread that has a Looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TOAST_ADD_VIEW:
                if (msg.obj != null) {
                    String text = String.valueOf(msg.obj);
                    add(text);
                }
                break;
            case TOAST_REMOVE_VIEW:
                remove();
                break;
            default:
                break;
            }
        }
    };
    /**
     * Created by the first getToast or show call; later calls reuse it and ignore their context.
     */
    static CustomedToast mToast;

    /**
     * 构造器
     *
     * @param context
     */
    private CustomedToast(Context context) {
        // Uses the application context, so the shared instance does not keep the caller's context
        // alive.
        mContext = context.getApplicationContext();
        mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = ((LayoutInflater) EpaKitsApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kits_toast, null);
        mTextView = (TextView) mView.findViewById(R.id.toast);
        init();
    }

    /**
     * @param str
     *            toast的內容
     */
    private void add(String str) {
        try {
            // Gravity is reset on every add, overriding the value set in init.
            int gravity = Gravity.BOTTOM | Gravity.CENTER;
            if (isCenter) {
                gravity = Gravity.CENTER;
                /** 只在本次居中，之后恢复底部显示 */
                isCenter = false;
            }
            mParams.gravity = gravity;

            mToast.mTextView.setText(str);
            // If the view is still attached from an earlier showing, addView throws and the catch
            // shows the new text as a system Toast.
            mWM.addView(mToast.mView, mParams);

            /* 通过AccessibilityEvent让TALKBACK可以把Toast 读出来，可以多语言 */
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            event.getText().add(mToast.mTextView.getText().toString());
            mToast.mView.onPopulateAccessibilityEvent(event);
            mToast.mView.sendAccessibilityEventUnchecked(event);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mToast.mTextView.getText(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param context
     *            上下文
     */
    public static CustomedToast getToast(Context context) {
        /** 全局唯一变量 */
        if (null == mToast) {
            mToast = new CustomedToast(context);
        }
        return mToast;
    }

    private void init() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        /** 以下代码 为了默认在 底部显示 距离底部1/10 */
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Offset from the bottom edge; for example a 1920-pixel-tall screen gives 192 pixels.
        mParams.y = dm.heightPixels / 10;
    }

    /**
     * 底部显示 定时关闭显示
     *
     * @param context
     * @param str
     */
    public static void show(Context context, String str) {
        // Time 0 makes the duration depend on the text length.
        show(context, str, 0, false);
    }

    /**
     * 定时关闭显示
     *
     * @param context
     * @param str
     * @param time
     * @param isCenter
     */
    public static void show(Context context, String str, int time, boolean isCenter) {
        if (null == mToast) {
            mToast = new CustomedToast(context);
        }

        // Stored in a static field and read by add when the message runs; add then clears it.
        CustomedToast.isCenter = isCenter;
        Message msg = new Message();
        msg.what = TOAST_ADD_VIEW;
        msg.obj = str;
        // Drops any add not yet handled, so only the latest text is added when several show calls
        // come before the handler runs.
        mToast.handler.removeMessages(TOAST_ADD_VIEW);
        mToast.handler.sendMessage(msg);

        /** 自动关闭 */
        int len = (time > 0) ? time : (str.length() * 200);
        mToast.handler.sendEmptyMessageDelayed(TOAST_REMOVE_VIEW, len);
    }

    /**
     * @return true 正在显示
     */
    public boolean isShowing() {
        // Reports visibility from the text, since remove clears it after taking the view off the
        // window.
        if (mToast.mTextView.getText().length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 移除toast view
     */
    public void remove() {
        try {
            // Clears any pending timed remove first. If the view is not attached, removeView
            // throws, the text is left as it was and the error is only printed.
            handler.removeMessages(TOAST_REMOVE_VIEW);
            mWM.removeView(mView);
            mTextView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
