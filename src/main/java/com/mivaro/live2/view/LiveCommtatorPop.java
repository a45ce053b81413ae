/*
 * Declares an empty PopupWindow subclass that adds nothing to the platform class.
 */
package com.mivaro.live2.view;

import android.widget.PopupWindow;

public class LiveCommtatorPop extends PopupWindow {
}
