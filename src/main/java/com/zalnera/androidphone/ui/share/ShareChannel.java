/*
 * Base class for a share target. shareByType reads the content kind from a ShareParam and passes
 * it to one of the abstract per-kind methods that each subclass implements, then returns that
 * method's integer result. Kinds 0 to 4 pass only the text, video, image or link, plus the
 * comment. Kind 5 hands the whole parameter object to share. The title, description and link
 * getters supply defaults that a subclass can override.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ShareChannel {
	
	protected SharedPreferences preferences;

	protected Context context;

	public abstract int share(ShareParam param);

	public int shareByType(ShareParam param, ShareResultListener l) {
		// -1 stays the result for any kind outside 0 to 5, because the default branch does
		// nothing.
		int ret = -1;
		switch (param.getShareType()) {
			case 0:
				ret = shareText(param.getText());
				break;
			case 1:
				ret = shareVideo(param.getVideo(), param.getComment());
				break;
			case 2:
				ret = shareImage(param.getImage(), param.getComment());
				break;
			case 3:
				ret = shareLocalImage(param.getImage(), param.getComment());
				break;
			case 4:
				ret = shareLink(param.getUrl(), param.getComment());
				break;
			case 5:
				ret = share(param);
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 分享链接。
	 * @param url 网页地址
	 * @param comment 评论
	 */
	public abstract int shareLink(String url, String comment);

	/**
	 * 分享本地图片。
	 */
	public abstract int shareLocalImage(String path, String comment);

	public abstract int shareImage(String url, String comment);

	/**
	 * 分享文本。
	 */
	public abstract int shareText(String text);

	/**
	 * 分享视频。
	 */
	public abstract int shareVideo(String path, String url);


	public String getTitle() {
		return "星河影音—一起玩出精彩";
	}

	public String getDescription() {
		return "";
	}

	public String getLinkUrl() {
		return "";
	}
}
