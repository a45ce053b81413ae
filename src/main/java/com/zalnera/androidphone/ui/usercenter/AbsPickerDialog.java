/*
 * Base class for dialogs that slide up from the bottom edge of the screen and can be dismissed by
 * back press or an outside tap. Subclasses only supply the content view through createContentView.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zalnera.androidphone.R;

/**
 * 底部弹出Dialog
 */
public abstract class AbsPickerDialog extends Dialog {
	
	protected Context context;
	
	
	public AbsPickerDialog(Context context) {
		super(context, R.style.PICKER_DIALOG_THEME);
		this.context = context;
		
		super.setCancelable(true);
		super.setCanceledOnTouchOutside(true);
		// createContentView runs inside this constructor, before the subclass's field initializers
		// and constructor body run, so implementations must not depend on state those set.
		View contentView = createContentView(context);
		super.setContentView(contentView);
		
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PICKER_DIALOG_ANIMATIONS);
		
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 子类实现，提供Dialog显示内容View
	 * 
	 * @param context
	 * @return
	 */
	protected abstract View createContentView(Context context);

}
