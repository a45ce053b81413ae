/*
 * A cancellable loading dialog with its own style and layout, pinned to the top of the window and
 * stretched to the full screen width.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zalnera.androidphone.R;

/**
 * 点播播放器过程加载对话框
 *
 */
public class PlayerProgressDialog extends Dialog{

	private Context context;
	
	public PlayerProgressDialog(Context context) {
		super(context,R.style.player_progress_dialog);
		this.context = context;
		super.setCancelable(true);
		super.setCanceledOnTouchOutside(true);
		super.setContentView(createContentView(context));
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		// The width is set in pixels from the display metrics, so the dialog spans the whole
		// screen width.
		window.getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Called from the constructor, so an overriding subclass runs it before that subclass's own
	 * fields are initialized.
	 */
	protected View createContentView(Context context){
		return LayoutInflater.from(context).inflate(R.layout.player_progress_dialog,null);
	}
}
