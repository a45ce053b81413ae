/*
 * Runs a started service that places a small draggable overlay window showing whether network
 * mocking is active. onCreate sets the start position once, then showFloatView inflates the view,
 * wires the drag, click, long-click and close handlers, and adds it to the WindowManager;
 * onDestroy removes it. The position lives in static fields, so stopping and restarting the
 * service, as the settings screen does to refresh the text, keeps the overlay where it was
 * dragged.
 */
package com.zalnera.androidphone.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.android.network.NetworkHook;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class SettingsNetworkService extends Service {

    private int touchDownX;
    private int touchDownY;
    /**
     * Static, so the last dragged position survives from one service instance to the next.
     */
    private static int posX;
    private static int posY;
    private static boolean posInitialized;
    /**
     * Created once in the constructor and reused; the drag handler changes its x and y in place.
     */
    private WindowManager.LayoutParams layoutParams;
    private FrameLayout floatView;

    public SettingsNetworkService() {
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * TYPE_PHONE windows need overlay permission, which the settings screen checks before starting
     * this service; FLAG_NOT_FOCUSABLE keeps key input going to the window behind.
     */
    private void showFloatView(final Context context) {
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = posX;
        layoutParams.y = posY;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        floatView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.settings_network_float_dialog, null);
        final TextView textView = (TextView) floatView.findViewById(R.id.settings_network_moc_text);
        textView.setText(com.zalnera.android.data.settings.AppPreferences.isDebugNetworkHook(context) ? "模拟:" + NetworkHook.mockNetworkInfo.getExtraInfo() : "正常网络");

        // 拖动view
        View moveView = floatView.findViewById(R.id.settings_network_drag);
        moveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getRawX();
                        touchDownY = (int) event.getRawY();
                        break;
                    // Applies only the distance moved since the previous event, because the touch
                    // point is reset after every event below. For example, a down at raw x 100
                    // followed by moves to 130 and 135 adds 30 and then 5 to x.
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) (event.getRawX() - touchDownX);
                        layoutParams.x += moveX;
                        int moveY = (int) (event.getRawY() - touchDownY);
                        layoutParams.y += moveY;
                        windowManager.updateViewLayout(floatView, layoutParams);
                        posX = layoutParams.x;
                        posY = layoutParams.y;
                        break;
                    default:
                        break;
                }
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                return true;
            }
        });

        // 单击模拟或取消模拟
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleHook returns the new state, which chooses between the mock's extra info
                // and the normal-network text.
                boolean hook = NetworkHook.toggleHook(context);
                textView.setText(hook ? "模拟:" + NetworkHook.mockNetworkInfo.getExtraInfo() : "正常网络");
            }
        });

        //长按开启网络模拟器界面
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(context, SettingsNetworkActivity.class);
                // A service has no task of its own, so the activity must be started in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
        });

        // 关闭浮框
        View close = floatView.findViewById(R.id.settings_network_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopSelf leads to onDestroy, which removes the overlay.
                stopSelf();
            }
        });

        windowManager.addView(floatView, layoutParams);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The start point is set only on the first creation, so a later creation keeps the stored
        // position.
        if (!posInitialized) {
            posX = DisplayUtil.screenHeightPx(this) / 2;
            posY = DisplayUtil.screenWidthPx(this) / 2;
            posInitialized = true;
        }
        showFloatView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay added in showFloatView so the window does not outlive the service.
        if (floatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
        }
    }
}
