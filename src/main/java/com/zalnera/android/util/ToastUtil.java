/*
 * Shows text or a custom view as a toast through ToastMessage. The toast can appear centred, at
 * its default place, at a bottom margin or at a top offset, and lasts LENGTH_SHORT or LENGTH_LONG.
 * Overloads that take a resource id resolve it with context.getString and then pass the text on.
 * When no distance is given, showShortMsgAtBottom uses 65 dip, converted to pixels by
 * DisplayUtil.dip2px. Each helper builds a new ToastMessage and calls show last, after its
 * gravity, margin and duration are set.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.toast.ToastMessage;

public class ToastUtil {

	/**
	 * 显示自定义Toast
	 * @param context
	 * @param view
	 */
	public static void showCustomToast(Context context, View view){
		ToastMessage toastMessage=new ToastMessage(context); 
		// The view is placed at the centre with no offset in either direction.
		toastMessage.setGravity(Gravity.CENTER, 0, 0);  
		toastMessage.setDuration((long) Toast.LENGTH_LONG);  
		toastMessage.setView(view);  
		toastMessage.show();
		
	}

	public static void showLongMsg(Context context, @StringRes int msgId) {

		ToastMessage.makeText(context, context.getString(msgId), Toast.LENGTH_LONG).show();

	}

	public static void showLongMsg(Context context, CharSequence msg) {

		ToastMessage.makeText(context, msg, Toast.LENGTH_LONG).show();

	}

	/**
	 * 在距离bottom px的位置底部显示长Toast
	 * @param context
	 * @param msg
	 * @param bottom
	 *            toast距离底部px
	 */
	public static void showLongMsgAtBottom(Context context, String msg, float bottom) {
	    
		ToastMessage toastMessage = ToastMessage.makeText(context, msg, Toast.LENGTH_LONG);
		// Bottom gravity is set only when isSystemToast holds, but the margin below is applied in
		// both cases.
		if (toastMessage.isSystemToast()) {
			toastMessage.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, 0);
		}
		toastMessage.setMargin(0, bottom);
		toastMessage.show();
	}

	public static void showShortMsg(Context context, @StringRes int msgId) {
		ToastMessage.makeText(context, context.getString(msgId), Toast.LENGTH_SHORT).show();
	}

	public static void showShortMsg(Context context, CharSequence msg) {
		ToastMessage.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showShortMsgAtBottom(Context context, @StringRes int msgId) {
		showShortMsgAtBottom(context, context.getString(msgId));
	}
	 
	public static void showShortMsgAtBottom(Context context, String msg) {
		// The 65 dip distance is converted to pixels here, because the three-argument form takes
		// the distance in pixels.
		showShortMsgAtBottom(context, msg, DisplayUtil.dip2px(context, 65));
	}

	public static void showShortMsgAtBottom(Context context, String msg, float bottom) {

		ToastMessage toastMessage = ToastMessage.makeText(context, msg, Toast.LENGTH_SHORT);
		if (toastMessage.isSystemToast()) {
			toastMessage.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, 0);
		}
		toastMessage.setMargin(0, bottom);
		toastMessage.show();
	}

	public static void showShortMsgAtTop(Context context, String msg, float top) {
		ToastMessage toastMessage = ToastMessage.makeText(context, msg, Toast.LENGTH_SHORT);
		// top is truncated to an int y offset from the top edge, so 48.7 becomes 48.
		toastMessage.setGravity(Gravity.CENTER | Gravity.TOP, 0, (int) top);
		toastMessage.show();
	}

}
