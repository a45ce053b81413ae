/*
 * Shares a link with a title, a summary, an optional image and an app name to the QQ client
 * through the Tencent SDK. The constructors store the content and create the SDK instance.
 * sendShareReq first checks that the QQ package is installed, then calls generateShareContent to
 * fill mBundle and passes the bundle to shareToQQ with the listener. mTencent is static, so all
 * instances share it, and the most recently built instance decides which app id it was created
 * with.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class QQIShare extends IShare {
	/**
	 * Subclasses clear this after construction. When it is false, generateShareContent leaves out
	 * the single imageUrl string.
	 */
	protected boolean mQQShare = true;

	protected String appName;
	protected String[] mImageUrl;
	protected IUiListener iUiListener;

	public static Tencent mTencent;
	protected Bundle mBundle;

	public QQIShare(Activity act, String shareUrl, String shareTitle, String shareDescription, IUiListener iUiListener, String... imageUrl) {
		this(act, ShareConstants.getQQAppId(), "示例支付", shareUrl, shareTitle, shareDescription, iUiListener, imageUrl);
	}

	public QQIShare(Activity act, String qqAppId, String appName, String shareUrl, String shareTitle, String shareDescription,
			IUiListener iUiListener, String... imageUrl) {
		super(act, shareUrl, shareTitle, shareDescription, null);
		if (TextUtils.isEmpty(qqAppId))
			throw new NullPointerException();

		// Replaces the shared static instance each time any QQIShare or subclass is constructed.
		mTencent = Tencent.createInstance(qqAppId, act);

		this.appName = appName;
		this.mImageUrl = imageUrl;

		this.iUiListener = iUiListener;
		// A no-op ShareListener stands in, so shareToQQ always receives a listener.
		if (iUiListener == null)
			this.iUiListener = new ShareListener();

		mQQShare = true;
	}

	public QQIShare(Activity act, String shareUrl, String shareTitle, String shareDescription, String... imageUrl) {
		this(act, ShareConstants.getQQAppId(), "示例支付", shareUrl, shareTitle, shareDescription, null, imageUrl);
	}

	@Override
	protected void generateShareContent() {
		mBundle = new Bundle();
		mBundle.putInt("req_type", 1);
		mBundle.putString("targetUrl", shareUrl);
		mBundle.putString("title", shareTitle);
		// Only the first image URL is sent. When no image varargs are given, the array is empty
		// and the key is left out.
		if (mQQShare && mImageUrl.length > 0)
			mBundle.putString("imageUrl", mImageUrl[0]);
		mBundle.putString("summary", shareDescription);
		mBundle.putString("appName", appName);
	}

	protected boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// When no package list is returned, the client is reported as missing.
		if (pinfo == null || pinfo.isEmpty())
			return false;

		int size = pinfo.size();
		for (int i = 0; i < size; i++) {
			String pn = pinfo.get(i).packageName;
			// Only an exact match on the QQ client package name counts as installed.
			if (pn.equals("com.tencent.mobileqq"))
				return true;
		}
		return false;
	}

	@Override
	public void sendShareReq() {
		if (!isQQClientAvailable(act)) {
			ToastUtil.showMessage(act, "您未安装手机QQ客户端，无法分享");
		} else {
			generateShareContent();

			if(iUiListener == null)
				iUiListener = new ShareListener();
			mTencent.shareToQQ(act, mBundle, iUiListener);
		}
	}

	/**
	 * Default listener that ignores the completion, error and cancel callbacks.
	 */
	public class ShareListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}

	}

}
