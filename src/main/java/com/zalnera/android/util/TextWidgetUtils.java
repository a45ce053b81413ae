/*
 * Null-tolerant helpers that read a TextView's text and switch fake bold on or off on its paint.
 */
package com.zalnera.android.util;

import android.text.TextPaint;
import android.widget.TextView;

public class TextWidgetUtils {
	
	/**
	 * 获取TextView上显示的文本
	 */
	public static String getText(TextView textView){
		// A null view gives null, not an empty string.
		return textView != null ? textView.getText().toString() : null;
	}
	/**
	 * 重置，取消加粗
	 */
	public static void resetText(TextView textView){
		if(textView != null){
			TextPaint tp =textView.getPaint(); 
			// Acts on the view's own paint object rather than on its text.
			tp.setFakeBoldText(false); 
		}
	}
	/**
	 * 设置成加粗文字
	 */
	public static void setBoldText(TextView textView){
		if(textView != null){
			TextPaint tp =textView.getPaint(); 
			tp.setFakeBoldText(true); 
		}
	}
}
