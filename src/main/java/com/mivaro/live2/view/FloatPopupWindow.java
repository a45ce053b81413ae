package com.mivaro.live2.view;

import android.widget.PopupWindow;

/**
 * 悬浮窗
 */

public class FloatPopupWindow extends PopupWindow {
}
