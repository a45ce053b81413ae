/*
 * Centred horizontal row of small indicator dots, one per page, whose look is picked from four
 * drawable presets. Callers build the dots with addPoints or buildPoints, then call
 * setSelectedSwitchBtn on each page change. That call enables the chosen dot and widens it, so the
 * drawable's enabled state can mark the current page.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

public class SwitchPoint extends LinearLayout {
     
	public SwitchPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	} 
	
	public void addPoints(int size){
		addPoints( size, 1);
	} 
	/**
	 * Types 1, 2 and 3 pick their own presets; any other value falls back to the 8x8 dp preset
	 * with 20 dp spacing. The numbers are width, height and spacing in dp.
	 */
	public void addPoints(int size ,int type){ 
		if(type == 1)
			buildPoints(size, R.drawable.cover_switcher_btn_bg, 4,4,3);
		else if(type == 2)
			buildPoints(size, R.drawable.fans_slide_switcher_btn_bg, 4,4,3); 
		else if(type == 3)
			buildPoints(size, R.drawable.live_room_group_switcher_bg, 5,5,5); 
		else
			buildPoints(size, R.drawable.image_switcher_btn_bg, 8,8,20);
		 
	}
	public void buildPoints(int size , int res, int width, int hegith,int spacing) { 
		// Old dots are cleared first, so repeated calls do not add up; a size of zero or less
		// leaves the row empty.
		removeAllViews();
		if(size <= 0)return;
		for (int i = 0; i < size; i++) {
			View point = new ImageView(getContext());
			point.setBackgroundResource(res);
			// Every dot starts disabled; only setSelectedSwitchBtn enables one.
			point.setEnabled(false);
			addView(point, DisplayUtil.dip2px(getContext(), width), DisplayUtil
					.dip2px(getContext(), hegith));
			LayoutParams params = (LayoutParams) point.getLayoutParams();
			// Only the gaps between dots get a margin, with none after the last, so the centred
			// row stays balanced. For example, 3 dots of 4 dp with spacing 3 span 4+3+4+3+4 = 18
			// dp.
			if (i == size - 1) {
				// 最后一个点，右边距为0
				params.setMargins(0, 0, 0, 0);
			} else {
				// 其他点右边距为 spacing
				params.setMargins(0, 0, DisplayUtil.dip2px(getContext(), spacing), 0);
			}
		}
	}
 

	public void setSelectedSwitchBtn(int selected) {
		int childCount = getChildCount(); 
		for (int childIndex = 0; childIndex < childCount; ++childIndex) {
			View child = getChildAt(childIndex);
			LinearLayout.LayoutParams layoutParams = (LayoutParams) child
					.getLayoutParams();
			// The selected dot becomes 7 dp wide and all others 4 dp, whatever width the preset
			// used; an index outside the range leaves every dot disabled at 4 dp.
			if (childIndex == selected) {
				child.setEnabled(true);
				layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
				child.setLayoutParams(layoutParams);
			} else {
				child.setEnabled(false);
				layoutParams.width = DisplayUtil.dip2px(getContext(), 4);
				child.setLayoutParams(layoutParams);
			}
		}
	}
	
	 
}
