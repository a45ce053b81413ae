/*
 * Inflates layout_icon into this frame and drives the single CornerView badge found in it, which
 * starts hidden. Each public setter first makes the badge visible, then chooses its content from
 * an integer code. A code that the setter does not know hides the badge again, so a caller only
 * has to pass a code.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.category.CategoryLabel;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

/**
 * 角标显示布局
 */
public class IconLayout extends FrameLayout {

	private CornerView cornerView;

	public IconLayout(Context context) {
		super(context);
		initView(context);
	}

	public IconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IconLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.layout_icon, this);
		cornerView = (CornerView) findViewById(R.id.corner_mark);

		hideCornerView();
	}

	public void hideCornerView() {
		cornerView.setVisibility(View.GONE);
	}

	/**
	 * Type codes 1, 2, 7, 6 and 8 pick fixed corner images. Any other type falls through to the
	 * userLimited flags: after DetailUtils.flagsToLimit, only a result of 0x7fffffff shows image
	 * 0, and every other result hides the badge.
	 */
	public void setCornerMark(int userLimited, int type) {

		boolean displayExtras = false;
		cornerView.setVisibility(View.VISIBLE);
		switch (type) {
		case 1:
			cornerView.setCornerImageById(19);
			break;
		case 2:
		case 7:
			cornerView.setCornerImageById(16);
			break;
		case 6:
			cornerView.setCornerImageById(2);
			break;
		case 8:
			cornerView.setCornerImageById(4);
			break;
		default:
			displayExtras = true;
			break;
		}
		if (displayExtras) {
			userLimited = DetailUtils.flagsToLimit(userLimited);
			switch (userLimited) {
			case 0x7fffffff:
				cornerView.setCornerImageById(0);
				break;
			default:
				cornerView.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Only code 1 shows a badge, and it is a text badge built from a CategoryLabel. The label
	 * holds a string resource as its name and two ARGB colour strings in its icon and code fields.
	 */
	public void setContentTypeIcon(int iconType) {
		cornerView.setVisibility(View.VISIBLE);
		CategoryLabel label = new CategoryLabel();

		switch (iconType) {
		case 1:
			label.name = getResources().getString(
					R.string.player_subvideo_prevue);
			label.icon = "#FFFFFFFF";
			label.code = "#FF00ADEF";
			cornerView.setCornerTextByObject(label);
			break;

		default:
			cornerView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Codes 1 to 4 each map to one drawable resource, and any other value hides the badge.
	 */
	public void setDetailIcon(int iconType) {
		cornerView.setVisibility(View.VISIBLE);
		switch (iconType) {
		case 1:
			cornerView.setImageRes(R.drawable.video_icon_vip);
			break;
		case 2:
			cornerView.setImageRes(R.drawable.video_icon_prevue);
			break;
		case 3:
			cornerView.setImageRes(R.drawable.video_icon_new);
			break;
		case 4:
			cornerView.setImageRes(R.drawable.video_icon_notice);
			break;
		default:
			cornerView.setVisibility(View.GONE);
			break;
		}
	}

}
