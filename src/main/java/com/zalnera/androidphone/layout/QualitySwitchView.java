/*
 * Abstract with no members, so concrete subclasses supply PopupWindow's onDismiss.
 */
package com.zalnera.androidphone.layout;

import android.widget.PopupWindow;

public abstract class QualitySwitchView implements PopupWindow.OnDismissListener {
}
