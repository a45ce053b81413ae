/*
 * Shares to Weibo through its SDK. The text is always the description and the image is always the
 * bitmap; a webpage card with a thumbnail, title and link is added unless needWebpageObj is false.
 * The constructors default needWebpageObj to true, take the app id from ShareConstants, and reject
 * an empty app id. sendShareReq checks that the client is installed, then calls
 * generateShareContent to register the app and build request, and sends it.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

public class WBShare extends IShare {
	private IWeiboShareAPI mWeiboShareAPI;// 微博sdk的注册入口
	protected SendMultiMessageToWeiboRequest request;
	/**
	 * Set only in the constructor, this decides whether generateShareContent attaches the webpage
	 * object.
	 */
	private boolean needWebpageObj;

	public WBShare(Activity act, String shareUrl, String shareTitle, String shareDescription, Bitmap bm) {
		this(act, shareUrl, shareTitle, shareDescription, bm, true);
	}

	public WBShare(Activity act, String shareUrl, String shareTitle, String shareDescription, Bitmap bm, boolean needWebpageObj) {
		this(act, shareUrl, shareTitle, shareDescription, bm, needWebpageObj, ShareConstants.getWBAppId());
	}

	public WBShare(Activity act, String shareUrl, String shareTitle, String shareDescription, Bitmap bm, boolean needWebpageObj, String appId) {
		super(act, shareUrl, shareTitle, shareDescription, bm);
		this.needWebpageObj = needWebpageObj;
		if (TextUtils.isEmpty(appId))
			throw new NullPointerException();
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act, appId);
	}

	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = shareDescription;
		return textObject;
	}

	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID is generated on each call, so every built message gets its own identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareTitle;
		mediaObject.description = shareDescription;

		// 设置 100x100 的缩略图

		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
		// The thumbnail ignores the source aspect ratio, so a 400x200 bitmap is stretched into the
		// square.
		mediaObject.setThumbImage(thumb);
		mediaObject.actionUrl = shareUrl;
		mediaObject.defaultText = shareDescription;
		return mediaObject;
	}

	@Override
	protected void generateShareContent() {
		// Registration runs on every build, before the message is assembled.
		mWeiboShareAPI.registerApp();

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj();
		weiboMessage.imageObject = getImageObj();
		if (needWebpageObj)
			weiboMessage.mediaObject = getWebpageObj();

		request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
	}

	@Override
	public void sendShareReq() {
		try {
			if (!mWeiboShareAPI.isWeiboAppInstalled()) {
				ToastUtil.showMessage("请先安装微博客户端");
			} else {
				generateShareContent();
				mWeiboShareAPI.sendRequest(request);
			}
		} catch (Exception e) {
			// Any exception from the install check, the build or the send is logged and not
			// rethrown, so the caller sees no failure.
			LogUtils.logException(e);
		}
	}

}
