/*
 * Bottom-anchored popup dialog. Each call to show sets the dialog to close on an outside touch,
 * pins its window to the bottom of the screen with a content-sized height and a popup animation
 * style, and only then displays it.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class BasePopupDialog extends Dialog {

    /**
     * Uses the detail popup style; the second constructor lets subclasses pick another theme.
     */
    public BasePopupDialog(Context context) {
        super(context, R.style.detail_popup_dialog_style);
    }

    public BasePopupDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
    	super.dismiss();
   	}

    @Override
	public void show() {
    	setCanceledOnTouchOutside(true);
    	Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getAttributes().width = DisplayUtil.screenHeightPx(getContext());
        dialogWindow.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(R.style.detail_popwindow_anim_style);
        super.show();
	}
}
