/*
 * Builds a full-screen popup window from one inflated layout holding four option rows (icon and
 * text each) and a cancel button, and exposes every view as a protected field so subclasses can
 * relabel or hide them. The constructor finds the views, calls the subclass hook setupButtons(),
 * attaches the caller's click listener to the four rows and the cancel button, then sets size,
 * focus, animation and a translucent backdrop. A touch listener on the whole content dismisses the
 * window when a finger lifts above or below the options panel.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.epa.primaryrealname.R;

public abstract class BaseSelectPopupWindow extends PopupWindow {

	protected View contentView;
	protected LinearLayout firstLayout;
	protected ImageView firstIcon;
	protected TextView firstText;
	protected LinearLayout secondLayout;
	protected ImageView secondIcon;
	protected TextView secondText;
    protected LinearLayout thirdLayout;
    protected ImageView thirdIcon;
    protected TextView thirdText;
    protected LinearLayout fourthLayout;
    protected ImageView fourthIcon;
    protected TextView fourthText;
	protected Button cancelButton;
	protected LinearLayout popLinearLayout;
	protected LinearLayout popLayout;

	public BaseSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//加载所有选项的总布局
		contentView = inflater.inflate(R.layout.prn_sdk_popup_window_select, null);
		//----first
		firstLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_first);
		firstIcon = (ImageView) contentView.findViewById(R.id.img_pop_btn_first);
		firstText = (TextView) contentView.findViewById(R.id.tv_pop_btn_first);

		//----second
		secondLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_second);
		secondIcon = (ImageView) contentView.findViewById(R.id.img_pop_btn_second);
		secondText = (TextView) contentView.findViewById(R.id.tv_pop_btn_second);

        //----third
        thirdLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_third);
        thirdIcon = (ImageView) contentView.findViewById(R.id.img_pop_btn_third);
        thirdText = (TextView) contentView.findViewById(R.id.pop_btn_third_txt);

        //---forth
        fourthLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_forth);
        fourthIcon = (ImageView) contentView.findViewById(R.id.pop_btn_forth_img);
        fourthText = (TextView) contentView.findViewById(R.id.pop_btn_forth_txt);


		//----cancel
		cancelButton = (Button) contentView.findViewById(R.id.pop_btn_cancel);
		popLinearLayout = (LinearLayout) contentView.findViewById(R.id.pop_linear_layout);
		popLayout = (LinearLayout)contentView.findViewById(R.id.pop_layout);
		// Runs inside the base constructor, before any subclass field initializer or constructor
		// body, so an override sees subclass fields still unset.
		setupButtons();

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});



		// 设置按钮监听
		firstLayout.setOnClickListener(itemsOnClick);
		// One listener serves all four rows and the cancel button, so it has to tell them apart by
		// the clicked view.
		secondLayout.setOnClickListener(itemsOnClick);
        thirdLayout.setOnClickListener(itemsOnClick);
        fourthLayout.setOnClickListener(itemsOnClick);
		cancelButton.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.prn_sdk_anim_bottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = popLayout.getTop();
				int bottom = popLayout.getBottom();//获取布局的底部位置
				int y = (int) event.getY();//获取触屏时的y轴位置
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only the vertical band is checked: with popLayout spanning 1200 to 1800, a
					// lift at y=500 dismisses, while a lift at y=1500 keeps the window open even
					// if it is beside the panel.
					if (y < height || y > bottom) {//判断y轴范围，如果触屏y轴位置不在范围则销毁弹出框
						dismiss();
					}
				}
				// Returning true consumes ACTION_DOWN so the later ACTION_UP still reaches this
				// listener.
				return true;
			}
		});
	}

    /**
     * 可以组合此基类的抽象方法，来改变相机，相册，取消的透明色和位置等
     *
     */
	public abstract void setupButtons();
}
