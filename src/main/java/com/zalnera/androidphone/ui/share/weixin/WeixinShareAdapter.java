/*
 * Implements PageNavigator by opening a ShareDialog with a text-and-image ShareParam built from
 * the navigate arguments. The result codes the dialog reports are turned into calls on the
 * caller's ShareListener.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.app.Activity;

import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareDialog.DismissListener;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.mivaro.service.registry.api.PageNavigator;

/**
 * 通过分享对话框实现的PageNavigator
 * 
 */
public class WeixinShareAdapter implements PageNavigator {

	private ShareListener listener ;
	
	public void navigate(Activity context, String type, String icon, String title, String desc, DismissListener dismissListener, ShareListener listener) {
		if(context != null) {
			ShareParam param = new ShareParam();
			// Arguments are mapped as they stand: type becomes the title, icon the image, title
			// the url and desc the text; 4 selects the text-and-image share.
			param.setTitle(type);
			param.setImage(icon);
			param.setUrl(title);
			param.setText(desc);
			param.setShareType(4);
			// Each call replaces the stored listener, so the shared callback reports to the latest
			// one.
			this.listener = listener;
			new ShareDialog(context,param,callback).show();
		}
		
	}

	@Override
	public void navigate(Activity context, String type, String icon,
			String title, String desc, ShareListener listener) {
		this.navigate(context, type, icon,
				title, desc, null, listener);
	}

	ShareResultListener callback = new ShareResultListener() {

		@Override
		public void onShareResult(int channel, int code, String msg) {
			if(listener != null) {
				// The listed codes become onCancel, 0 becomes onFinish, and 200 or 11 become
				// onLaunch; any other code, 12 for example, is dropped.
				if(code == 2 
						||  code == 3
						||  code == 5
						||  code == 9
						||  code == 1
						||  code == -1
						||  code == 13
						||  code == 4
						||  code == 10) {
					listener.onCancel();
				} else if(code == 0) {
					listener.onFinish();
				}else if(code == 200 || code == 11) {
					listener.onLaunch();
				}
			}
		}
		
		
	};
}
