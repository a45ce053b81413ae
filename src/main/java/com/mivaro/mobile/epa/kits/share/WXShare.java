/*
 * Shares to WeChat through its SDK as one of five message kinds chosen by ShareType, defaulting to
 * a webpage link. Callers may chain buildShareType, buildMusic and buildVideo before calling
 * sendShareReq. sendShareReq checks that the WeChat client is installed, then calls
 * generateShareContent. That method registers the app, wraps the chosen media object in a message
 * with a title, a description and a thumbnail of the bitmap, and stores it in req for sendReq.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WXShare extends IShare {
	/**
	 * Upper bound in pixels for the longer thumbnail edge.
	 */
	private static final int THUMB_SIZE = 150;

	private IWXAPI api;// 微信sdk的注册入口
	protected SendMessageToWX.Req req;

	/**
	 * Each constant's string becomes the prefix of the transaction id.
	 */
	public enum ShareType {
		WebpageObject("webpage"), ImageObject("img"), MusicObject("music"), TextObject("text"), VideoObject("video");
		private String type;

		ShareType(String type) {
			this.type = type;
		}

		public String getType() {
			return this.type;
		}
	}

	private ShareType type = ShareType.WebpageObject;
	private String musicUrl;
	private String videoUrl;
	private String appKey;

	public WXShare(Activity act, String shareUrl, String shareTitle, String shareDescription, Bitmap bitmap) {
		this(act, shareUrl, shareTitle, shareDescription, bitmap, ShareConstants.getWxAppId());
	}

	public WXShare(Activity act, String shareUrl, String shareTitle, String shareDescription, Bitmap bitmap, String appId) {
		super(act, shareUrl, shareTitle, shareDescription, bitmap);
		if (TextUtils.isEmpty(appId))
			throw new NullPointerException();
		appKey = appId;
		api = WXAPIFactory.createWXAPI(act, appKey, false);
	}

	private String buildTransaction(final String type) {
		// For ImageObject the id is "img" followed by the current milliseconds; a null type yields
		// the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Returns this so that calls can chain; the URL is read only when the type is MusicObject.
	 */
	public IShare buildMusic(String url) {
		this.musicUrl = url;
		return this;
	}

	public IShare buildShareType(ShareType type) {
		this.type = type;
		return this;
	}

	public IShare buildVideo(String url) {
		this.videoUrl = url;
		return this;
	}

	@Override
	protected void generateShareContent() {
		// The constructor rejects an empty appId and is the only place that sets appKey, so a
		// constructed instance registers with appKey.
		if (TextUtils.isEmpty(appKey))
			api.registerApp(ShareConstants.getWxAppId());
		else
			api.registerApp(appKey);

		// Only the branch for the current type sets this. musicUrl or videoUrl stay null if the
		// matching build method was never called.
		WXMediaMessage.IMediaObject mediaObject = null;
		switch (type) {
		case WebpageObject:
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			mediaObject = webpage;
			break;
		case ImageObject:
			mediaObject = new WXImageObject(bitmap);
			break;
		case MusicObject:
			WXMusicObject music = new WXMusicObject();
			music.musicUrl = musicUrl;
			mediaObject = music;
			break;
		case TextObject:
			WXTextObject text = new WXTextObject();
			text.text = shareDescription;
			mediaObject = text;
			break;
		case VideoObject:
			WXVideoObject video = new WXVideoObject();
			video.videoUrl = videoUrl;
			mediaObject = video;
			break;
		}

		WXMediaMessage msg = new WXMediaMessage(mediaObject);
		msg.title = shareTitle;
		msg.description = shareDescription;
		// The thumbnail is built for every type, so a bitmap is required even for text, music or
		// video shares.
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		int thumbnailWidth = THUMB_SIZE;
		int thumbnailHeight = THUMB_SIZE;

		// The longer edge is capped at 150 and the shorter edge is scaled by the same ratio,
		// multiplying before the integer division. For example, 600x300 gives 150x75, and 3000x100
		// gives 5, which is raised to the floor of 15, so the result is 150x15.
		if (bmpWidth > bmpHeight) {
			if (bmpWidth > THUMB_SIZE) {
				thumbnailHeight = THUMB_SIZE * bmpHeight / bmpWidth;
				if (thumbnailHeight < 15)
					thumbnailHeight = 15;
			} else {
				// Images whose longer edge is already within 150 keep their size, so 100x80 stays
				// 100x80.
				thumbnailWidth = bmpWidth;
				thumbnailHeight = bmpHeight;
			}
		} else if (bmpWidth < bmpHeight) {
			if (bmpHeight > THUMB_SIZE) {
				thumbnailWidth = THUMB_SIZE * bmpWidth / bmpHeight;
				if (thumbnailWidth < 15)
					thumbnailWidth = 15;
			} else {
				thumbnailWidth = bmpWidth;
				thumbnailHeight = bmpHeight;
			}
		} else {
			// A square image becomes 150x150, or keeps its size if it is smaller than that.
			if (bmpWidth > THUMB_SIZE)
				thumbnailWidth = THUMB_SIZE;
			else
				thumbnailWidth = bmpWidth;
			thumbnailHeight = thumbnailWidth;
		}

		// When the requested size equals the source size, createScaledBitmap may return the source
		// object itself.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbnailWidth, thumbnailHeight, true);
		// The helper recycles thumbBmp after encoding only when it is a copy, not the caller's bitmap.
		msg.thumbData = Util.bmpToByteArray(thumbBmp, thumbBmp != bitmap);

		req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(type.getType());
		req.message = msg;
	}

	@Override
	public void sendShareReq() {
		try {
			if (!api.isWXAppInstalled()) {
				ToastUtil.showMessage("请先安装微信客户端");
			} else {
				generateShareContent();
				api.sendReq(req);
			}
		} catch (Exception e) {
			// Failures from the install check, the build or the send are logged and swallowed, so
			// the caller gets no error.
			LogUtils.logException(e);
		}
	}

}
