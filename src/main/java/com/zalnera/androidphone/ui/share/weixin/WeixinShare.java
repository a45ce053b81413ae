/*
 * Sends text, image and webpage shares to WeChat through the Tencent OpenSDK. Each share method
 * builds a media object and wraps it in a WXMediaMessage with PNG thumbnail bytes from
 * BitmapUtil2. It then sends a SendMessageToWX.Req whose scene comes from the scene field and
 * whose transaction id is a type tag plus the current time. The public imageUrl, imagePath and
 * title fields must be set before the webpage and local image shares, which read them in place of
 * parameters. Most methods return 11 when sendReq accepts the request and 12 when it does not.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalnera.androidphone.ui.share.ShareChannel;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinShare extends ShareChannel {
	private Context weixinContext;
	private int scene = 0;
	public IWXAPI api;
	public String imageUrl;
	public String imagePath;
	public boolean titleEnabled = true;
	public String title;
	public String extraText = "";

	public WeixinShare(Context context) {
		this.weixinContext = context;
		this.preferences = context.getSharedPreferences("weixin_token", Context.MODE_PRIVATE);
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
		this.scene = 0;
	}

	/**
	 * Pass scene 1 to share to a chat session; the one-argument constructor leaves scene at 0.
	 */
	public WeixinShare(Context context, int scene) {
		this(context);
		this.scene = scene;
	}

	private int resolveScene() {
		// Only scene 1 maps to WXSceneSession; 0 and any other value map to WXSceneTimeline.
		return (scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
	}

	private String buildTransaction(final String type) {
		// With type "img" and a clock of 12345 ms the id is "img12345"; a null type yields just
		// the millisecond count.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private Bitmap scaleThumb(Bitmap thumb) {
		if (thumb == null) 
			return null;

		// Bitmaps 88 pixels wide or wider are scaled to width 88 keeping the aspect ratio, so
		// 400x300 becomes 88x66; narrower bitmaps come back as the same object.
		if (thumb.getWidth() >= 88) {
			thumb = Bitmap.createScaledBitmap(thumb, 88, (int) ((float) thumb.getHeight() / thumb.getWidth() * 88), true);
		}
		return thumb;
	}

	@Override
	public int share(final ShareParam param) {
		int mRet = 12;
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();

		ShareParam.VideoExtras videoExtras = param.getVideoExtras();
		// Without video extras nothing is sent and 12 is returned.
		if (videoExtras == null) {
			return 12;
		}

		localWXWebpageObject.webpageUrl = param.getVideo();
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
		// Only the session scene gets the description; the timeline card shows the title alone.
		if (scene == 1) {
			localWXMediaMessage.title = videoExtras.videoTitle;
			localWXMediaMessage.description = videoExtras.videoDesc;
		} else {
			localWXMediaMessage.title = videoExtras.videoTitle;
		}

		Bitmap thumb = scaleThumb(BitmapUtil2.loadBitmap(videoExtras.videoPic));
		// toPngBytes substitutes the share icon when the thumbnail failed to load, and recycles
		// the thumbnail after compressing it.
		localWXMediaMessage.thumbData = BitmapUtil2.toPngBytes(weixinContext, thumb, true);

		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = buildTransaction("webpage");
		localReq.message = localWXMediaMessage;
		localReq.scene = resolveScene();

		if (this.api.sendReq(localReq)) {
			mRet = 11;
		}

		return mRet;
	}

	@Override
	public int shareText(String text) {
		WXTextObject localWXImageObject = new WXTextObject();
		localWXImageObject.text = text;

		WXMediaMessage localWXMediaMessage = new WXMediaMessage();
		localWXMediaMessage.mediaObject = localWXImageObject;
		// The description repeats the text.
		localWXMediaMessage.description = text;
		
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = buildTransaction("text");
		localReq.message = localWXMediaMessage;
		localReq.scene = resolveScene();

		if (this.api.sendReq(localReq)) {
			return 11;
		} else {
			return 12;
		}
	}

	@Override
	public int shareVideo(String mediaUrl, String description) {
		return shareWebpage(mediaUrl, description, true);
	}

	public int shareWebpage(String url, String description, boolean isVideo) {
		WXWebpageObject localWXVideoObject = new WXWebpageObject();
		localWXVideoObject.webpageUrl = url;

		// set title
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXVideoObject);
		// Video cards always use the title field. Link cards in the session scene use the title
		// field, or the inherited getTitle() when it is empty; in any other scene they use the
		// description as the title.
		if (isVideo) {
			localWXMediaMessage.title = this.title;
		} else {
			if (scene == 1) {
				if (!TextUtils.isEmpty(this.title)) {
					localWXMediaMessage.title = this.title;
				} else {
					localWXMediaMessage.title = getTitle();
				}
			} else {
				localWXMediaMessage.title = description;
			}
		}

		localWXMediaMessage.description = description;
		// The thumbnail comes from the imageUrl field rather than from a parameter.
		Bitmap thumb = scaleThumb(BitmapUtil2.loadBitmap(this.imageUrl));
		localWXMediaMessage.thumbData = BitmapUtil2.toPngBytes(weixinContext, thumb, true);

		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = buildTransaction("webpage");
		localReq.message = localWXMediaMessage;
		localReq.scene = resolveScene();

		if (api.sendReq(localReq)) {
			return 11;
		} else {
			return 12;
		}
	}

	@Override
	public int shareImage(String url, String text) {
		WXImageObject mWXImageObject = new WXImageObject();
		mWXImageObject.setImagePath(url);

		WXMediaMessage mWXMediaMessage = new WXMediaMessage();
		mWXMediaMessage.mediaObject = mWXImageObject;
		// The shared image is referenced by path, while the thumbnail is decoded from the same
		// file.
		Bitmap oldBitmap = BitmapFactory.decodeFile(url);
		Bitmap thumbBitmap = scaleThumb(oldBitmap);
		// 缩略图未另行创建时不能回收，否则后面压缩会失败
		if (thumbBitmap != oldBitmap) {
			oldBitmap.recycle();
		}
		mWXMediaMessage.thumbData = BitmapUtil2.toPngBytes(thumbBitmap, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = mWXMediaMessage;
		req.scene = resolveScene();

		if (api.sendReq(req)) {
			return 11;
		} else {
			return 12;
		}
	}

	@Override
	public int shareLocalImage(String url, String text) {
		WXImageObject localWXImageObject = new WXImageObject();
		localWXImageObject.imagePath = url;

		WXMediaMessage localWXMediaMessage = new WXMediaMessage();
		localWXMediaMessage.mediaObject = localWXImageObject;

		// The thumbnail is loaded from the imagePath field while the shared image uses url; if
		// that load yields no bitmap, -1 is returned before anything is sent.
		Bitmap localBitmap = BitmapUtil2.loadBitmap(this.imagePath);
		if (localBitmap == null) {
			return -1;
		}
		
		Bitmap thumbBitmap = scaleThumb(localBitmap);
		// 缩略图未另行创建时不能回收，否则后面压缩会失败
		if (thumbBitmap != localBitmap) {
			localBitmap.recycle();
		}
		localWXMediaMessage.thumbData = BitmapUtil2.toPngBytes(thumbBitmap, true);

		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = buildTransaction("img");
		localReq.message = localWXMediaMessage;
		localReq.scene = resolveScene();

		if (this.api.sendReq(localReq)) {
			return 11;
		} else {
			return 12;
		}
	}

	@Override
	public int shareLink(String url, String description) {
		return shareWebpage(url, description, false);
	}

	public Boolean isAvailable() {
		// Reports WeChat as unavailable only when getSupportLevel returns -1, which happens when
		// the SDK reports API level 0.
		int supportLevel = getSupportLevel();

		if (supportLevel == -1) {
			return false;
		} else {
			return true;
		}
	}

	// 获取微信支持级别
	public int getSupportLevel() {
		// A level of 0 gives -1, a level at or above the constant gives 1, and anything between
		// gives 0.
		int level = api.getWXAppSupportAPI();
		if (level >= 553779201) {
			return 1;
		} else if (level == 0) {
			return -1;
		} else {
			return 0;
		}
	}
}
