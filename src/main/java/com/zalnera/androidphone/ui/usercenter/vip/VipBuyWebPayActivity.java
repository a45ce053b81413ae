/*
 * Shows the web payment page for an order passed in by the caller: onCreate reads the serialized
 * order info and the phone from the intent extras and sets the layout, then loadPayPage builds the
 * pay URL from the order id and phone and loads it in the CommonWebView.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.web.CommonWebView;

/**
 * webview支付界面
 */
public class VipBuyWebPayActivity extends VipBaseActivity {
	
	private VipBuyOrderInfo orderInfo = null;
	private String phone = "";
	
	private CommonWebView webView;
	
	/**
	 * Loads nothing without order info; a missing phone extra leaves mid empty.
	 */
	private void loadPayPage()
	{
		webView = (CommonWebView) findViewById(R.id.vip_buy_webview);
		if (orderInfo != null) {
			String url = String.format("https://api.vip.example/mobilepay/pay?orderid=%s&mid=%s&platform=android&return_url=ppvip://activity.finish",
					orderInfo.getOrderId(),phone);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("extra_data"))
		{
			orderInfo = (VipBuyOrderInfo) getIntent().getSerializableExtra("extra_data");
		}
		if (getIntent().hasExtra("extra_phone"))
		{
			phone = getIntent().getStringExtra("extra_phone");
		}
		setContentView(R.layout.activity_vip_web_pay);
		loadPayPage();
	}
}
