/*
 * Builds a row of radio buttons for a sort dimension, one per tag, and turns the chosen tag into
 * an "order" filter bundle. The constructor first picks the selected tag: the tag passed in, then
 * the dimension's default, then the first tag. It then builds the buttons so that the matching one
 * starts checked. When a button becomes checked, onCheckedChanged stores its tag in selectedTag
 * and passes the rebuilt bundle and the tag to the registered listener.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

/**
 * 排序列表
 */
public class OrderFilterView extends LinearLayout implements CompoundButton.OnCheckedChangeListener{
	
	//维度信息
	private CMSDimension dimension = null;
	//筛选条件
	private  Bundle filterCondition = new Bundle();
	//选中标签
	private CMSDimension.Tag selectedTag;
	//筛选条件改变监听器
	private OrderChangeListener orderChangeListener;
	private RadioGroup tagGroup;
	private Context context;
	
	public OrderFilterView(Context context, AttributeSet attr, CMSDimension dimension, CMSDimension.Tag defaultTag) {
		super(context, attr);
		
		this.context = context;
		this.dimension = dimension;
		
		// This must run before buildTagViews, which reads selectedTag to decide which button
		// starts checked; in the other order no button would be checked at start.
		setDefaultTag(defaultTag);
		setOrientation(LinearLayout.VERTICAL);
		buildTagViews();
	}
	
	public OrderFilterView(Context context, CMSDimension dimension, CMSDimension.Tag defaultTag) {
		this(context, null, dimension, defaultTag);
	}
	
	/**
	 * 排序Button
	 * @param tag
	 * @return
	 */
	private RadioButton createTagButton(CMSDimension.Tag tag) {
		
		Resources res = getResources();

		RadioButton tagView = new RadioButton(getContext());
		// hide checkbox
		tagView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		tagView.setBackgroundResource(R.drawable.order_filter_tab_bg_selector);
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); 
		tagView.setGravity(Gravity.CENTER);
		tagView.setText(tag.title);
		tagView.setSingleLine();
		tagView.setTextColor(res.getColorStateList(R.color.category_order_filter_color));
		tagView.setTag(tag);

		return tagView;
	}
	
	/**
	 * 排序View
	 */
	private void buildTagViews() {
		//是否有排序条件
		if (dimension != null && dimension.id.equals("-1") && (dimension.tagList != null) && (dimension.tagList.size() != 0) ) {
			// Reached only when the dimension id is "-1" and it has at least one tag; otherwise no
			// children are added and the view stays empty.
			Resources res = getResources();
			tagGroup= new RadioGroup(getContext());
			tagGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, res.getDimensionPixelSize(R.dimen.category_order_filter_height)));
			tagGroup.setOrientation(RadioGroup.HORIZONTAL);
			tagGroup.setGravity(Gravity.CENTER_VERTICAL);
			
			ArrayList<CMSDimension.Tag> tagList =dimension.tagList;
			for(int i=0;i<tagList.size();i++){
				if(tagList.get(i)==null||TextUtils.isEmpty(tagList.get(i).id)){
					continue;
				}
				RadioButton radioButton=createTagButton(tagList.get(i));
				// A width of 0 with weight 1 makes the buttons split the row's width equally.
				RadioGroup.LayoutParams  lp= new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.FILL_PARENT,1f);
				lp.leftMargin=res.getDimensionPixelSize(R.dimen.category_order_filter_margin);
				lp.rightMargin=res.getDimensionPixelSize(R.dimen.category_order_filter_margin);
				lp.topMargin=res.getDimensionPixelSize(R.dimen.category_order_filter_margin_t);
				lp.bottomMargin=res.getDimensionPixelSize(R.dimen.category_order_filter_margin_t);
				radioButton.setLayoutParams(lp);
				// RadioGroup tracks its checked child by view id, so the integer parsed from the
				// tag id is what keeps only one button checked at a time.
				radioButton.setId(ParseUtil.parseInt(tagList.get(i).id));
				if(selectedTag!=null&&!TextUtils.isEmpty(selectedTag.id)){
					if(tagList.get(i).id.equals(selectedTag.id)){
						// The button is checked before this view is attached as its listener, so
						// the initial selection does not call onCheckedChanged or notify anyone.
						radioButton.setChecked(true);
					}
				}
				//监听并设置筛选条件
				radioButton.setOnCheckedChangeListener(this);
				tagGroup.addView(radioButton);
				// A divider 1dp wide with 8dp top and bottom margins follows every index except
				// the last; at density 2 that is a 2px line with 16px margins.
				if(i!=(tagList.size()-1)){
					View view=new View(getContext());
					RadioGroup.LayoutParams  vlp= new RadioGroup.LayoutParams((int)( res.getDisplayMetrics().density*1f), RadioGroup.LayoutParams.FILL_PARENT);
					vlp.topMargin=vlp.bottomMargin=(int) (8*res.getDisplayMetrics().density);
					view.setLayoutParams(vlp);
					view.setBackgroundColor(res.getColor(R.color.category_order_filter_line));
					tagGroup.addView(view);
				}
			}
			this.addView(tagGroup);
		}
	}
	
	/**
	 * 设置默认选中的tag
	 * @param defaultTag
	 */
	private void setDefaultTag(CMSDimension.Tag defaultTag) {
		if(defaultTag!=null){
			selectedTag = defaultTag;
		}else{
			ArrayList<CMSDimension.Tag> tagList =null;
			if(dimension!=null){
				tagList = dimension.tagList;
			}
			if (tagList != null && !tagList.isEmpty()) {
				for (CMSDimension.Tag tag : tagList) {
					if(tag==null||TextUtils.isEmpty(tag.id)){
						continue;
					}if (tag.id.equals(dimension.defaultTag)) {
						selectedTag = tag;
					}
				}
				// 没有，则默认选中第一个
				if (null == selectedTag) {
					// If no tag id matched, index 0 of the list is used.
					selectedTag = tagList.get(0);
				}
			}
		}
		
	}
	
	/**
	 * 获取筛选条件
	 * @return
	 */
	public Bundle getFilterCondition(){
		// The same Bundle instance is cleared and refilled on each call, so a caller still holding
		// an earlier result sees the new contents.
		filterCondition.clear();
		if (selectedTag != null && !TextUtils.isEmpty(selectedTag.param)) {
			if (selectedTag.param.indexOf("order=") !=-1) {
				// Everything after the first six characters is kept, so for example a param of
				// "order=price" puts "price" under "order".
				String change =selectedTag.param.substring("order=".length());
				filterCondition.putString("order", change);
			}
		}
		return filterCondition;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When the group unchecks the previous button, this also runs with isChecked false; those
		// calls are ignored, so the listener fires once per new selection.
		if(isChecked){
			selectedTag = (CMSDimension.Tag) buttonView.getTag();
			if (null != orderChangeListener) {
				orderChangeListener.onOrderSelected(getFilterCondition(), selectedTag);
			}
		}
	}
	
	/**
	 * 设置排序点击回调监听
	 * @param listener
	 */
	public void setOrderChangeListener(OrderChangeListener listener) {
		orderChangeListener = listener;
	}
	
	/**
	 * 排序点击回调接口
	 */
	interface OrderChangeListener {
		/**
		 * Receives the bundle from getFilterCondition and the newly selected tag.
		 */
		void onOrderSelected(Bundle filter, CMSDimension.Tag defaultTag);
	}
}
