/*
 * Shows a small badge that is either a bundled picture chosen by a type code, any drawable
 * resource, or a text label coloured from a CategoryLabel. The constructors build one TextView and
 * one ImageView inside this RelativeLayout. Each setter shows one child and hides the other, so
 * the last call decides which one is on screen. A null label or an unparsable colour hides the
 * whole badge instead. Text badges share one lazily created rounded-rectangle background that is
 * recoloured on each call.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.CategoryLabel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

public class CornerView extends RelativeLayout {

	private Context context;
	private TextView cornerText;
	private ImageView cornerImage;

	public CornerView(Context context) {
		this(context, null);
	}

	public CornerView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public CornerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * 获取角标背景
	 * 
	 * @param cornerType
	 * @return 角标图片资源id，未知类型返回0
	 */
	private int getCornerDrawable(int cornerType) {
		// Codes 0 to 10 and 13 to 19 have drawables. Codes 11 and 12, and any other value, fall to
		// the default and return 0; for example getCornerDrawable(12) gives 0.
		int drawable = 0;
		switch (cornerType) {
		case 0:
			drawable = R.drawable.corner_0;
			break;
		case 1:
			drawable = R.drawable.corner_1;
			break;
		case 2:
			drawable = R.drawable.corner_2;
			break;
		case 3:
			drawable = R.drawable.corner_3;
			break;
		case 4:
			drawable = R.drawable.corner_4;
			break;
		case 5:
			drawable = R.drawable.corner_5;
			break;
		case 6:
			drawable = R.drawable.corner_6;
			break;
		case 7:
			drawable = R.drawable.corner_7;
			break;
		case 8:
			drawable = R.drawable.corner_8;
			break;
		case 9:
			drawable = R.drawable.corner_9;
			break;
		case 10:
			drawable = R.drawable.corner_10;
			break;

		case 13:
			drawable = R.drawable.corner_13;
			break;
		case 14:
			drawable = R.drawable.corner_14;
			break;
		case 15:
			drawable = R.drawable.corner_15;
			break;
		case 16:
			drawable = R.drawable.corner_16;
			break;
		case 17:
			drawable = R.drawable.corner_17;
			break;
		case 18:
			drawable = R.drawable.corner_18;
			break;
		case 19:
			drawable = R.drawable.corner_19;
			break;
		default:
			break;
		}
		return drawable;
	}

	private void initViews() {
		cornerText = new TextView(context);
		cornerImage = new ImageView(context);
		// FIT_END scales the picture to fit while keeping its aspect ratio and pins it to the end
		// and bottom edges of the image view.
		cornerImage.setScaleType(ImageView.ScaleType.FIT_END);
		// Size 11 is in scaled pixels, while the padding on the next line is in raw pixels.
		cornerText.setTextSize(11);
		cornerText.setPadding(10, 0, 10, 2);

		// Both children get wrap-content size and no layout rules, so they overlap at the
		// top-left; the visibility switching keeps only one of them showing.
		addView(cornerText, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(cornerImage, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 用id设置角标显示
	 * 
	 * @param id
	 */
	public void setCornerImageById(int id) {
		setVisibility(VISIBLE);
		cornerText.setVisibility(GONE);
		cornerImage.setVisibility(VISIBLE);
		// The id is a badge type code, not a resource id, and is mapped through getCornerDrawable
		// before loading.
		cornerImage.setImageResource(getCornerDrawable(id));
	}

	/**
	 * 用对象中的文字和配色作为角标文本
	 * 
	 * @param label
	 */
	public void setCornerTextByObject(CategoryLabel label) {
		// A null label hides the whole badge rather than clearing its text.
		if (label == null) {
			setVisibility(GONE);
		} else {
            try {
    			setVisibility(VISIBLE);
    			cornerImage.setVisibility(GONE);
    			cornerText.setVisibility(VISIBLE);
    			cornerText.setText(label.name);
    			// label.icon supplies the text colour and label.code the background colour. Each
    			// must be a string that Color.parseColor accepts, such as "#FF5500", or the catch
    			// below runs.
    			cornerText.setTextColor(Color.parseColor(label.icon));// 设置文字色
    			// The drawable is built once and reused, so later labels only change its colour.
    			if (cornerBackground == null) {
    				cornerBackground = new GradientDrawable();
    				cornerBackground.setShape(GradientDrawable.RECTANGLE);// 设置矩形
    				cornerBackground.setCornerRadius(6f);// 设置圆角
    			}
    			cornerBackground.setColor(Color.parseColor(label.code));// 设置背景色
                cornerText.setBackgroundDrawable(cornerBackground);
            }
            catch (IllegalArgumentException e) {
                // An unparsable colour hides the badge. The text may already have been set by the
                // time the exception is thrown.
                LogUtils.error("未知的角标配色");
                setVisibility(GONE);
            }
		}

	}

	/**
	 * Created on the first text badge and shared by all later ones.
	 */
	private GradientDrawable cornerBackground; // 用于设置角标的背景

	/**
	 * Takes a real drawable resource id, unlike setCornerImageById, which takes a type code.
	 */
	public void setImageRes(int res) {
		setVisibility(VISIBLE);
		cornerText.setVisibility(GONE);
		cornerImage.setVisibility(VISIBLE);
		cornerImage.setImageResource(res);
	}

}
