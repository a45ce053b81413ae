/*
 * Loads bitmaps synchronously for share messages and turns them into PNG bytes. loadBitmap wraps
 * the asynchronous ImageLoader call with a CountDownLatch, so the caller blocks until the loader
 * answers or three seconds pass. The toPngBytes overloads compress a bitmap losslessly and can
 * recycle it afterwards.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BitmapUtil2 {

	public static Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;

		// A null or empty url returns null without calling the loader.
		if (!TextUtils.isEmpty(url)) {

			if (!(url.startsWith("http://") || url.startsWith("https://"))) {
				url = "file://" + url;
			}

			final CountDownLatch latch = new CountDownLatch(1);
			// The holder lets the callback hand back a bitmap, since the anonymous listener can
			// only capture final locals.
			final BitmapHolder holder = new BitmapHolder();
			ImageLoader.loadImage(null, url, new ImageLoadListener() {

				@Override
				public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
					holder.bitmap = loadedImage;
					latch.countDown();
				}

				@Override
				public void onLoadingFail(String failUri) {
					holder.bitmap = null;
					latch.countDown();
				}
			});

			try {
				// Blocks the calling thread for at most 3 seconds; on timeout or interrupt the
				// holder is read as it stands.
				latch.await(3, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				LogUtils.error("getBitmapFromUrl await " + e);
			}

			bitmap = holder.bitmap;
		}

		return bitmap;
	}

	public static byte[] toPngBytes(Context context, Bitmap bitmap, boolean isRecycle) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// A null bitmap is replaced with the bundled share icon, so thumbnail bytes are still
		// produced.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
		}

		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// Recycling happens after compression; the caller must not use the bitmap once it is
		// recycled.
		if (isRecycle) {
			bitmap.recycle();
		}

		byte[] returnBuf = baos.toByteArray();

		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnBuf;
	}

	public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Unlike the overload above, this one has no fallback, so bitmap must not be null.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		if (isRecycle) {
			bitmap.recycle();
		}

		byte[] returnBuf = baos.toByteArray();

		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnBuf;
	}

	static class BitmapHolder {
		Bitmap bitmap;
	}
}
