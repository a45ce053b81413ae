/*
 * Picks the gift window's color theme from the current style and orientation and hands it to a
 * listener. Call bind before showWindow, because color loading uses the stored context. Each theme
 * is loaded from its resource array once and cached, then prepared again on every showWindow call.
 */
package com.selterel.livecore.gift.window;

import android.content.Context;
import android.content.res.TypedArray;

import com.selterel.livecore.R;

/**
 * Description：礼物窗口风格管理
 */

public class GiftWindowManager {
    /**
     * Defaults to 1, and any value other than 0 is handled the same way as 1.
     */
    private int style = 1;

    private WindowListener windowListener;

    private StyleCallback styleCallback;

    public interface StyleCallback {
        void onLightStyle();

        void onDarkStyle();
    }

    public interface WindowListener {
        void onWindowReady(WindowTheme listener);
    }

    private WindowTheme lightWindow = null;
    private WindowTheme darkWindow = null;

    private Context context;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStyleCallback(StyleCallback styleCallback) {
        this.styleCallback = styleCallback;
    }

    /**
     * Needs setStyleCallback first, because the callback is called without a null check.
     */
    public void applyStyle() {
        switch (style) {
            case 0://浅色
                styleCallback.onLightStyle();
                break;
            case 1://深色
            default:
                styleCallback.onDarkStyle();
                break;
        }
    }

    /**
     * 绑定样式变更回调
     */
    public void bind(WindowListener windowListener, Context context) {
        this.windowListener = windowListener;
        this.context = context;
    }

    /**
     * 按当前样式加载主题并通知监听器（样式 0 时不处理）
     */
    public void showWindow(boolean isPortrait) {
        WindowTheme theme = null;
        switch (style) {
            case 0://浅色
                break;
            case 1://深色
            default:
                // Portrait uses the light array and landscape the dark one, and each theme is
                // cached after its first use.
                if (isPortrait) {
                    if (lightWindow == null) {
                        lightWindow = new WindowTheme(loadColors(R.array.GIFT_WINDOW_DATA_LIGHT));
                    }
                    theme = lightWindow;
                } else {
                    if (darkWindow == null) {
                        darkWindow = new WindowTheme(loadColors(R.array.GIFT_WINDOW_DATA_DARK));
                    }
                    theme = darkWindow;
                }
                theme.prepare();
                // The listener is optional; without it the theme is still prepared.
                if (this.windowListener != null) {
                    windowListener.onWindowReady(theme);
                }
                break;

        }
    }

    protected int[] loadColors(int res) {
        // Example: for a five-entry array, indices 0, 1, 2 and 4 are read as colors that fall back
        // to gift_list_bg_light. Index 3 is read as a resource id that falls back to the send
        // shape matching the array passed in.
        TypedArray ta = context.getResources().obtainTypedArray(res);
        int len = ta.length();
        int[] colors = new int[len];
        for (int i = 0; i < len; i++) {
            // 第 4 项是发送按钮的背景资源，其余为颜色
            if (i == 3) {
                colors[i] = ta.getResourceId(i, res == R.array.GIFT_WINDOW_DATA_LIGHT
                        ? R.drawable.shape_gift_send_light : R.drawable.shape_gift_send_dark);
            } else {
                colors[i] = ta.getColor(i, context.getResources().getColor(R.color.gift_list_bg_light));
            }
        }
        // Recycled only after every entry has been read.
        ta.recycle();
        return colors;
    }

}
