/*
 * Sends shares to Sina Weibo through the Weibo SDK's WbShareHandler and reports the outcome
 * through the SDK's WbShareCallback methods. The constructor installs the SDK and registers the
 * handler. After that, shareByType stores the listener and picks a builder by share type; the
 * builder assembles a WeiboMultiMessage from text, image and webpage parts and hands it to the
 * handler. The hosting Activity must pass the result intent to handleResultIntent so the handler
 * can call onWbShareSuccess, onWbShareFail or onWbShareCancel, which forward channel 3 and a code
 * to the stored listener.
 */
package com.zalnera.androidphone.ui.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.ShareChannel;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.ui.share.weixin.BitmapUtil2;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare extends ShareChannel implements WbShareCallback {

    /**
     * Set only when the constructor receives an Activity; every share method sends through it.
     */
    private WbShareHandler shareHandler;

    /**
     * Holds the listener from the most recent shareByType call; the three SDK callbacks read it,
     * so a later share replaces the target of earlier results.
     */
    private ShareResultListener callback;

    public WeiboShare(Context context) {
        this.context = context;
        // WbShareHandler needs an Activity, so any other Context gets a toast and a log entry and
        // leaves shareHandler unset.
        if (context instanceof Activity) {

            WbSdk.install(context,new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

            shareHandler = new WbShareHandler((Activity) context);
            // Registration comes after install, so the handler is created once the app key and
            // scopes are in place.
            shareHandler.registerApp();
        } else {
            ToastUtil.showShortMsg(context, "分享失败");
            LogUtils.error("Weibo share context must be Activity!");
        }
    }

    // 分享视频
    private int shareVideo(ShareParam param) {

        // Without video extras the message carries only a webpage card; with extras it also
        // carries the video title as text and the video picture as an image.
        if (param.getVideoExtras() == null) { // 单独分享视频
            WebpageObject mediaObject = new WebpageObject();

            // With a comment of "hi" the card title becomes "  hi".
            mediaObject.title = "  " + param.getComment(); // 微博媒体默认显示的内容，"  "用来留空
            mediaObject.identify = Utility.generateGUID();
            mediaObject.actionUrl = param.getVideo();

            // loadBitmap can block for up to 3 seconds and returns null on failure or timeout, in
            // which case the card has no thumbnail.
            Bitmap bitmap = BitmapUtil2.loadBitmap(param.getImage());
            if (bitmap != null) {
                mediaObject.setThumbImage(bitmap);
            }

            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = mediaObject;

            shareHandler.shareMessage(message, false);
        } else { // 分享视频详情

            TextObject textObject = new TextObject();
            textObject.text = param.getVideoExtras().videoTitle; // 文本样式信息
            textObject.title = context.getString(R.string.app_name);

            Bitmap bitmap = BitmapUtil2.loadBitmap(param.getVideoExtras().videoPic);

            ImageObject imageObject = new ImageObject(); // 图片样式信息
            if (bitmap != null) {
                imageObject.setImageObject(bitmap);
            }

            WebpageObject mediaObject = new WebpageObject(); // 网页样式信息
            mediaObject.title = "  " + param.getComment(); // 微博媒体默认显示的内容，"  "用来留空
            mediaObject.identify = Utility.generateGUID();
            mediaObject.actionUrl = param.getVideo();

            if (bitmap != null) {
                mediaObject.setThumbImage(bitmap);
            }

            WeiboMultiMessage message = new WeiboMultiMessage(); // 初始化微博的分享消息
            message.textObject = textObject;
            // The image part is attached only when the picture loaded; otherwise the message has
            // just the text and the card.
            if (bitmap != null) {
                message.imageObject = imageObject;
            }
            message.mediaObject = mediaObject;

            shareHandler.shareMessage(message, false);
        }

        // Returns 11 once the message is handed to the handler; the actual outcome arrives later
        // through the callbacks.
        return 11;
    }

    // 分享文字和图片
    private int shareTextAndImage(ShareParam param) {
        WeiboMultiMessage message = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = param.getComment(); // 文本样式信息
        textObject.title = context.getString(R.string.app_name);
        message.textObject = textObject;

        Bitmap bitmap = BitmapUtil2.loadBitmap(param.getImage());

        ImageObject imageObject = new ImageObject(); // 图片样式信息
        if (bitmap != null) {
            imageObject.setImageObject(bitmap);

            message.imageObject = imageObject;
        } else {
            // When the image can't be loaded, the bundled share icon is used, so this message gets
            // an image part and the card gets a thumbnail.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
            imageObject.setImageObject(bitmap);

            message.imageObject = imageObject;
        }

        WebpageObject mediaObject = new WebpageObject(); // 网页样式信息
        mediaObject.title = param.getTitle();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.actionUrl = param.getUrl();

        // decodeResource can still return null, hence the check.
        if (bitmap != null) {
            mediaObject.setThumbImage(bitmap);
        }

        message.mediaObject = mediaObject;

        shareHandler.shareMessage(message, false);

        return 11;
    }

    @Override
    public int share(ShareParam param) {
        // Returns 0 without sending anything; Weibo shares go through shareByType.
        return 0;
    }

    @Override
    public int shareByType(ShareParam param, ShareResultListener callback) {

        // Stored before dispatch so that results from the SDK report to this caller.
        this.callback = callback;

        int ret = -1;
        // Types 0, 1, 3 and 4 are handled; any other type, 2 included, sends nothing and returns
        // -1.
        switch (param.getShareType()){
            case 0:
                ret = shareText(param.getText());
                break;
            case 1:
                ret = shareVideo(param); // 微博分为文字+图片+视频
                break;
            case 3:
                // Local image shares send the image path's bitmap with the comment as text.
                ret = shareLocalImage(param.getImage(), param.getComment());
                break;
            case 4:
                ret = shareTextAndImage(param);
                break;
            default:
                break;
        }

        return ret;
    }

    @Override
    public int shareText(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        textObject.title = context.getString(R.string.app_name);

        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;

        shareHandler.shareMessage(message,false);

        return 11;
    }

    @Override
    public int shareVideo(String url, String text) {
        return 0;
    }

    public void handleResultIntent(Intent intent){
        // Lets the SDK read the Weibo client's result and call one of the WbShareCallback methods
        // on this object.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public int shareImage(String url, String text) {
        return 0;
    }

    @Override
    public int shareLocalImage(String url, String text) {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = text;
        textObject.title = context.getString(R.string.app_name);
        weiboMessage.textObject = textObject;

        Bitmap bitmap = BitmapUtil2.loadBitmap(url);

        ImageObject imageObject = new ImageObject(); // 图片样式信息
        // The image part is added only when the bitmap loads; a failed load still sends the text.
        if (bitmap != null) {
            imageObject.setImageObject(bitmap);

            weiboMessage.imageObject = imageObject;
        }

        shareHandler.shareMessage(weiboMessage,false);

        return 11;
    }

    @Override
    public int shareLink(String url, String title) {
        return 0;
    }

    @Override
    public void onWbShareCancel() {

        // A cancel is reported, with code 0, only when the Weibo app is installed; fail reports 12
        // and success reports 200, all under channel 3.
        if (callback != null && WbSdk.isWbInstall(context)) {
            callback.onShareResult(3, 0, "取消分享");
        }

        LogUtils.info("weibo share cancel");
    }

    @Override
    public void onWbShareFail() {
        if (callback != null) {
            callback.onShareResult(3, 12, "分享失败");
        }

        LogUtils.info("weibo share fail");
    }

    @Override
    public void onWbShareSuccess() {
        if (callback != null) {
            callback.onShareResult(3, 200, "分享成功");
        }

        LogUtils.info("weibo share success");
    }
}
