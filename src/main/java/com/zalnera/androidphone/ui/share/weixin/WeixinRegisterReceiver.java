/*
 * On any broadcast it receives, registers the app id with the WeChat SDK, skipping registration
 * while DataCommon.IS_ENABLE_NET_WARNING is true; the intent's contents are not read.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.common.DataCommon;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinRegisterReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DataCommon.IS_ENABLE_NET_WARNING) {
			IWXAPI api = WXAPIFactory.createWXAPI(context, null);
			api.registerApp("YOUR_WEIXIN_APP_ID");
		}
	}

}
