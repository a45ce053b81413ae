/*
 * A placeholder built by inflating download_empty_stub into this RelativeLayout, with an icon, a
 * title, a subtitle and an action button. Both constructors inflate first. The XML constructor
 * then applies the optional icon and title from the EmptyLayout attributes. The setters pass their
 * values straight to the inflated children.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class EmptyView extends RelativeLayout {

	private View stubView;

	private ImageView iconView;

	private TextView titleView;

	private TextView subTitleView;
	
	private TextView buttonView;
	
	private Context context;
	public EmptyView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		if (attrs!=null) {
			TypedArray typedArray = this.context.obtainStyledAttributes(attrs,
					R.styleable.EmptyLayout);
			// Index 0 of the EmptyLayout styleable is read as the icon and index 1 as the title.
			// Attributes left out of the XML come back null and keep the stub's defaults.
			Drawable drawable = typedArray.getDrawable(0);
			String string = typedArray.getString(1);
			if (drawable!=null) {
				iconView.setImageDrawable(drawable);
			}
			if (string!=null) {
				titleView.setText(string);
			}
			// Returns the TypedArray to the framework; it must not be read after this.
			typedArray.recycle();
		}
		
	}

	private void initViews() {
		// Inflated with this view as parent but not attached, so the stub's root gets
		// RelativeLayout params that addView then keeps.
		stubView = LayoutInflater.from(context).inflate(R.layout.download_empty_stub, this , false);
		addView(stubView);
		iconView = (ImageView)findViewById(R.id.download_empty_icon);
		titleView = (TextView)findViewById(R.id.download_empty_tv);
		subTitleView = (TextView)findViewById(R.id.download_empty_sub_tv);
		buttonView = (TextView)findViewById(R.id.download_empty_bt);

	}
	
	public void setStubPadding(int left, int top, int right, int bottom) {
		stubView.setPadding(left, top, right, bottom);
	}
	
	public void setButtonTextAndVisibility(CharSequence text , int visibility){
		buttonView.setVisibility(visibility);
		// The text is applied only when the button will not be GONE; in the GONE case the old text
		// stays.
		if (visibility!=GONE) {
			buttonView.setText(text);			
		}
	}
	
	public void setTitleAndSubTitle(CharSequence title ,CharSequence subtitle ) {
		titleView.setText(title);
		subTitleView.setText(subtitle);
	}
	
	public void setBtLayoutParams(RelativeLayout.LayoutParams layoutParams){
		// Null is ignored, and the button keeps its current params.
		if (layoutParams!=null) {
			buttonView.setLayoutParams(layoutParams);
		}
	}

	public ViewGroup.LayoutParams getBtLayoutParams(){
		return buttonView.getLayoutParams();
	}
	
	public void setBtBackgroundRes(@DrawableRes int res) {
		buttonView.setBackgroundResource(res);
	}
	
	public void setBtOnClickListener(OnClickListener onClickListener) {
		buttonView.setOnClickListener(onClickListener);
	}
	
	public void setImageRes(int res) {
		iconView.setImageResource(res);
	}
}
