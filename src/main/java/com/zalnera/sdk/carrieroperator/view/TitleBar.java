/*
 * Builds a title bar in code from five parts. A back button and a hidden close button sit on the
 * left, and a single-line title sits in the center. A right button is inflated from a layout, and
 * a 1px divider runs along the bottom. By default both left buttons act on the hosting Activity.
 * The setters change their actions, icons and visibility, the right button's content, and the
 * title's text and color. In the layout editor no child views are built, so several setters check
 * for null.
 */
package com.zalnera.sdk.carrieroperator.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.utils.ScreenUtils;

public class TitleBar extends RelativeLayout {
	/**
	 * Holds the android:text attribute, which the constructor reads at index 0 to set the initial
	 * title.
	 */
	public static int[] TEXT_ATTRS = new int[] { android.R.attr.text };

	private TextView titleView = null;
	private ImageView backButton = null;
	private TextView rightTextView = null;
	private ImageView rightImageView = null;
	private ImageView closeButton = null;
	private ViewGroup rightBtnContainer;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
		try {
			// Any error while reading the attribute is printed, and the title is left empty.
			TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
			setTitle(a.getText(0));
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// In the layout editor every child field stays null.
		if (isInEditMode()) return;

		int padding = ScreenUtils.dpToPx(getContext(), 10.0);

		backButton = new ImageView(getContext());
		backButton.setPadding(padding, padding, padding, padding);
		// The back button is a 44dp square. The same size is later used as the close button's left
		// margin and as part of the title's padding.
		int backIconHeig = ScreenUtils.dpToPx(getContext(), 44.0);
		addView(backButton, backIconHeig, backIconHeig);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		backButton.setLayoutParams(params);
		backButton.setImageResource(R.drawable.carrier_back_bt_bg);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).onBackPressed();
				}
			}
		});

		closeButton = new ImageView(getContext());
		closeButton.setPadding(padding, (int)(padding * 1.3), padding, (int)(padding * 1.3));
		addView(closeButton);
		params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		// Offset by one back-button width, so the close button sits just to the right of the back
		// button.
		params.setMargins(backIconHeig, 0, 0, 0);
		closeButton.setLayoutParams(params);
		closeButton.setImageResource(R.drawable.carrier_button_webview_close);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});

		// 初始化右侧按钮
		rightBtnContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.carrier_title_bar_right_btn, null);
		// The right button is added only if the layout yields exactly two children, the image
		// first and the text second. Otherwise rightImageView and rightTextView stay null.
		if (null != rightBtnContainer && rightBtnContainer.getChildCount() == 2) {
			rightImageView = (ImageView) rightBtnContainer.getChildAt(0);
			rightTextView = (TextView) rightBtnContainer.getChildAt(1);

			addView(rightBtnContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params = (RelativeLayout.LayoutParams) rightBtnContainer.getLayoutParams();
			params.addRule(CENTER_HORIZONTAL);
			params.addRule(ALIGN_PARENT_RIGHT);
			rightBtnContainer.setLayoutParams(params);
		}

		titleView = new TextView(getContext());
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Each side is padded by two button widths plus 10dp, that is 44*2+10 = 98dp, so the
		// centered text clears the buttons at both edges. The END ellipsize set below replaces the
		// MARQUEE set above.
		titleView.setPadding(backIconHeig * 2 + padding, 0, backIconHeig * 2 + padding, 0);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		titleView.setTextColor(Color.parseColor("#323232"));
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(CENTER_IN_PARENT);
		titleView.setLayoutParams(params);

		View line = new View(getContext());
		line.setBackgroundColor(0xFF969696);
		params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(line, params);

		setBackgroundColor(0xFFEBEBEB);
		// The close button starts hidden until setCloseBtnGone(false) shows it.
		closeButton.setVisibility(GONE);
	}

	/**
	 * The listener is set on the whole container, so setRightImageButton and setRightTextButton
	 * share one click action and the latest call wins. A null listener leaves a click that does
	 * nothing.
	 */
	private void setRightBtnCommonOnClickListener(final OnClickListener listener) {
		rightBtnContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onClick(v);
				}
			}
		});
	}

	public void setRightImageButton(@DrawableRes int imageId, final OnClickListener listener) {
		rightImageView.setImageResource(imageId);
		setRightBtnCommonOnClickListener(listener);
	}

	public void setRightTextButton(@Nullable String txt, final OnClickListener listener) {
		rightTextView.setText(txt);
		setRightBtnCommonOnClickListener(listener);
	}

	/**
	 * 获取标题颜色
	 * @return TextView未初始化则返回0
	 */
	public int getTitleColor() {
		return titleView != null ? titleView.getCurrentTextColor() : 0;
	}

	/**
	 * 设置back键自定义事件
	 */
	public void setBackBtAction(final OnClickListener listener) {
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
		}
	}

	/**
	 * The value "close", in any letter case, finishes the Activity; any other value goes back as
	 * the default button does. Nothing happens when the context is not an Activity.
	 */
	public void setBackBtAction(final String action) {
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getContext() instanceof Activity) {
						if ("close".equalsIgnoreCase(action)) {
							((Activity) getContext()).finish();
						} else {
							((Activity) getContext()).onBackPressed();
						}
					}
				}
			});
		}
	}

	public void setBackBtImageResource(int resId) {
		if (this.backButton != null) {
			this.backButton.setImageResource(resId);
		}
	}


	public void setCloseBtnGone(boolean isGone) {
		if (isGone) {
			// Visibility is changed only when it differs from the wanted state.
			if (this.closeButton.getVisibility() != View.GONE) {
				this.closeButton.setVisibility(View.GONE);
			}
		} else if (this.closeButton.getVisibility() != View.VISIBLE) {
			this.closeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右侧text按钮颜色
	 *
	 * @param color 0表示不设置
	 */
	public void setRightTextBtnColor(int color) {
		// Because 0 is skipped, a fully transparent color cannot be set through this method.
		if (color != 0) {
			rightTextView.setTextColor(color);
		}
	}

	/**
	 * 设置标题
	 * @param title 字符串
	 */
	public void setTitle(CharSequence title) {
		//titleView不为null才可设置
		if (this.titleView != null) this.titleView.setText(title);
	}

	/**
	 * 设置标题颜色
	 * @param color 颜色值
	 */
	public void setTitleColor(int color) {
		//titleView不为null才可设置
		if (this.titleView != null) this.titleView.setTextColor(color);
	}
}
