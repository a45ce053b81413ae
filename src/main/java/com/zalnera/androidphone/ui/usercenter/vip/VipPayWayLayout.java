/*
 * Bottom-anchored overlay for choosing a payment method. populatePayWays fills the list from a
 * comma-separated config value, or from a built-in default, and preselects one item; item clicks
 * keep one ToggleButton checked through selectedToggle. The confirm button hides the overlay and
 * passes the PayWay of the checked toggle to the SureToPayListener. The close view, or a tap on
 * the dimmed background, slides the panel down and then hides the whole layout.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.R;

/**
 * 支付方式选择界面
 */
public class VipPayWayLayout extends FrameLayout 
{
	/**
	 * Panel inflated from vip_pay_way_layout and pinned to the bottom; it is the only part that
	 * animates.
	 */
	private View content = null;
	
	private View closeView = null;
	private TextView totalText = null;
	private LinearLayout payWayContainer = null;
	
	private SureToPayListener sureListener = null;
	
	/**
	 * The single checked toggle; its tag holds the pay way id that the confirm button reads.
	 */
	private ToggleButton selectedToggle = null;
	
	// 支付方式
	public static enum PayWay
	{
		/**
		 * Ids are matched exactly by getPayWayById; some constants share a label, such as ALIPAY
		 * and ALIPAY_MONTHY.
		 */
		ALIPAY("alipay", "支付宝支付"),
		UPPAY("uppay","银联支付"),
		WXPAY("wxpay","微信支付"),
		RENBENIX("renbenix","苏宁支付"),
		CMBPAY("cmbpay","一网通银行卡支付"),

		
		PHONEPAY("phonepay","手机话费支付"),
		ALIPAY_MONTHY("alipay_monthly","支付宝支付"),
		WXPAY_MONTHY("wxpay_monthly","微信支付"),

		
		PUFAPAY("spdpay","浦发银行快捷支付"),
		RENBENIX_MONTHY("suning_sign_pay","苏宁支付"),
		HWPAY("hwpay","华为支付");
		
		private String id = "";
		private String text = "";
		PayWay(String id, String text)
		{
			this.id = id;
			this.text = text;
		}
		
		public String getId()
		{
			return id;
		}
		public String getText()
		{
			return text;
		}
		
		/**
		 * Linear search by exact id; returns null for an unknown or null id, and callers use that
		 * to skip items.
		 */
		public static PayWay getPayWayById(String payWayId)
		{
			for(PayWay payWay : PayWay.values())
			{
				if (payWay.getId().equals(payWayId))
				{
					return payWay;
				}
			}
			
			return null;
		}
	}
	
	public VipPayWayLayout(Context context)
	{
		this(context, null);
	}
	
	public VipPayWayLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public VipPayWayLayout(Context context, AttributeSet attrs,
			int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	/**
	 * Returns null for an unknown id so populatePayWays can skip it; the toggle is tagged with the
	 * id for the confirm button.
	 */
	private View createPayWayItem(String payWayId, ViewGroup parent)
	{
		PayWay payWay = PayWay.getPayWayById(payWayId);
		if (payWay == null)
		{
			return null;
		}
		// Inflated against the parent but not attached, so layout params come from the container
		// while the caller adds the view itself.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.vip_pay_way_item,parent,false);
		ToggleButton toggle=(ToggleButton)itemView.findViewById(R.id.vip_pay_way_item_tb);
		toggle.setTag(payWayId);
		TextView textView = (TextView)itemView.findViewById(R.id.vip_pay_way_item_tv);
		textView.setText(payWay.getText());
		
		return itemView;
	}
	
	private void initViews()
	{
		// 内容View
		
		content = LayoutInflater.from(getContext()).inflate(R.layout.vip_pay_way_layout,this,false);
		// Hides at once, without the slide animation, and notifies the listener only when a toggle
		// is checked.
		content.findViewById(R.id.vip_pay_sure_bt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				if (null != sureListener && selectedToggle != null)
				{
					// Concatenation turns the Object tag into the id string.
					String payWayId = "" + selectedToggle.getTag();
					PayWay payWay =	PayWay.getPayWayById(payWayId);
					sureListener.onSureToPay(payWay);
				}
			}
		});
		totalText = (TextView) content.findViewById(R.id.vip_total_tv);
		closeView = content.findViewById(R.id.vip_pay_way_close);
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideWithAnimation();
			}
		});
		payWayContainer = (LinearLayout) content.findViewById(R.id.vip_pay_way);

		// MATCH_PARENT width with BOTTOM gravity keeps the panel along the overlay's bottom edge.
		LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		contentLp.gravity = Gravity.BOTTOM;
		addView(content, contentLp);
	
		// 本身是半透明浮层
		this.setBackgroundColor(0xa0000000);
		// A tap outside the panel acts like the close view, so the panel animates away.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeView.performClick();
			}
		});	
		// 拦截内容View点击事件
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		});
	}
	
	/**
	 * Shared by every item; it unchecks the previous toggle before checking the one inside the
	 * clicked item, so at most one is checked.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view != null) {
				ToggleButton tb = (ToggleButton) view.findViewById(R.id.vip_pay_way_item_tb);
				if (tb != null) {
					if (selectedToggle != null) {
						selectedToggle.setChecked(false);
					}
					selectedToggle = tb;
					selectedToggle.setChecked(true);
				}
			}
		}
	};
	
	/**
	 * Rebuilds the list on each call. Empty entries and unknown ids are skipped and not counted,
	 * so selectedIndex is a position among the added views: config "alipay,foo,wxpay" with
	 * selected "wxpay" adds two items and clicks index 1. If the selected id is not listed, the
	 * first item is clicked; with no items, nothing is clicked.
	 */
	public void populatePayWays()
	{
		if (null == getContext() || payWayContainer == null)
		{
			return;
		}
		
		String[] payWayIds = null;
		String payWayConfig =ConfigUtil.getVipBuyPayWay(getContext());
		// Entries are not trimmed, so " wxpay" matches no PayWay and is dropped.
		if (!TextUtils.isEmpty(payWayConfig)) {
			payWayIds = payWayConfig.split(",");
		}
		if (payWayIds == null || payWayIds.length == 0) {
			payWayIds = new String[]{
					PayWay.RENBENIX.getId(),
					PayWay.ALIPAY.getId(),
					PayWay.WXPAY.getId(),
					PayWay.UPPAY.getId(),
					PayWay.CMBPAY.getId(),
					PayWay.PUFAPAY.getId(),
					PayWay.HWPAY.getId(),
			};
		}
		
		String selectedPayWay = ConfigUtil.getVipBuyPaySelectedWay(getContext());
		if (TextUtils.isEmpty(selectedPayWay)) {
			selectedPayWay = PayWay.WXPAY.getId();
		}
		// Clearing first stops repeated calls from duplicating items.
		payWayContainer.removeAllViews();
		
		int count = 0;
		int selectedIndex = 0;
		for (String payWayId : payWayIds) {
			if (!TextUtils.isEmpty(payWayId)) {
				View view = createPayWayItem(payWayId, payWayContainer);
				if (view != null) {
					if (payWayId.equals(selectedPayWay)) {
						selectedIndex = count;
					}
					view.setTag(payWayId);
					view.setOnClickListener(itemClickListener);
					payWayContainer.addView(view);
					count++;
				}
			}
		}
		if (payWayContainer.getChildCount() > selectedIndex) {
			// performClick runs itemClickListener, so the preselection goes through the same
			// single-check path as a user tap.
			payWayContainer.getChildAt(selectedIndex).performClick();
		}
	}
	
	/**
	 * Slides only the panel down by its own height over 300 ms; the dimmed overlay stays until the
	 * animation ends and the whole layout is set to GONE.
	 */
	public void hideWithAnimation()
	{
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF,1f);
		ta.setDuration(300);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		content.startAnimation(ta);
	}
	
	public void setSureToPayListener(SureToPayListener listener)
	{
		this.sureListener = listener;
	}
	
	/**
	 * Receives the chosen PayWay after the overlay has been hidden.
	 */
	interface SureToPayListener
	{
		public void onSureToPay(PayWay payWay);
	}

}
