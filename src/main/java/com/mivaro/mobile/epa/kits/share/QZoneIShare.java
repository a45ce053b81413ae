/*
 * Reuses the QQ share flow but posts to QZone. Each constructor clears mQQShare after the parent
 * constructor has set it, so the parent bundle omits the single image string. generateShareContent
 * then stores every image URL as a list, and sendShareReq calls shareToQzone.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

public class QZoneIShare extends QQIShare {

	public QZoneIShare(Activity act, String shareUrl, String shareTitle, String shareDescription, IUiListener iUiListener, String... imageUrl) {
		super(act, shareUrl, shareTitle, shareDescription, iUiListener, imageUrl);
		// This must come after super, because the parent constructor sets mQQShare back to true.
		mQQShare = false;
	}

	public QZoneIShare(Activity act, String qqAppId, String appName, String shareUrl, String shareTitle, String shareDescription,
			IUiListener iUiListener, String... imageUrl) {
		super(act, qqAppId, appName, shareUrl, shareTitle, shareDescription, iUiListener, imageUrl);
		mQQShare = false;
	}

	public QZoneIShare(Activity act, String shareUrl, String shareTitle, String shareDescription, String... imageUrl) {
		super(act, shareUrl, shareTitle, shareDescription, imageUrl);
		mQQShare = false;
	}

	@Override
	protected void generateShareContent() {
		// super类已经在保存参数了，这里只修改部分就可以了
		super.generateShareContent();
		// qzone 的 imageUrl 以列表传入
		ArrayList<String> url = new ArrayList<String>();
		// An empty list is still stored when no image URLs were given.
		if (mImageUrl != null && mImageUrl.length > 0) {
			for (String str : mImageUrl)
				url.add(str);
		}
		mBundle.putStringArrayList("imageUrl", url);
		mBundle.putInt("cflag", 1);
	}

	@Override
	public void sendShareReq() {
		if (!isQQClientAvailable(act)) {
			ToastUtil.showMessage(act, "您未安装手机QQ客户端，无法分享");
		} else {
			generateShareContent();
			if (iUiListener == null)
				iUiListener = new ShareListener();
			mTencent.shareToQzone(act, mBundle, iUiListener);
		}
	}
}
