package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * A share to one platform: the page, its title, text and picture. Subclasses build the
 * platform's message in generateShareContent and send it in sendShareReq.
 */
public abstract class IShare {
	protected Activity act;
	protected String shareUrl;
	protected String shareTitle;
	protected String shareDescription;
	protected Bitmap bitmap;

	/**
	 * Fields are kept as given; handling null values is left to each subclass.
	 */
	public IShare(Activity act, String shareUrl, String shareTitle, String shareDescription, Bitmap bitmap) {
		this.act = act;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareDescription = shareDescription;
		this.bitmap = bitmap;
	}

	/**
	 * Protected, so only the subclass itself runs it, for example from sendShareReq.
	 */
	protected abstract void generateShareContent();

	public abstract void sendShareReq();
}
