/*
 * Singleton that owns the app's shared Volley RequestQueue, built over EpaHttpUrlConnectionStack
 * with the context from NetKitApplication, plus an ImageLoader backed by a small in-memory cache.
 * The constructor creates the queue at once, so NetKitApplication.setmContext should run before
 * the first getInstance. The cookie methods pass straight through to the static store in
 * EpaHttpUrlConnection. Requests carry tags so a group can be cancelled together.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;

public class VolleyRequestController {

	public static final String TAG = "VolleyRequestController";
	private static VolleyRequestController sInstance = null;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private String mLoginTag = null;

	private VolleyRequestController() {
		mRequestQueue = getRequestQueue();
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			// LruCache's default sizeOf counts entries, so the cache holds up to 20 bitmaps keyed
			// by URL and evicts the least recently used.
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized VolleyRequestController getInstance() {
		if (sInstance == null) {
			sInstance = new VolleyRequestController();
			// Runs only on first creation, so later changes to NetkitConfig.DEBUG do not reach
			// VolleyLog through here.
			VolleyLog.DEBUG = NetkitConfig.DEBUG;
		}
		return sInstance;
	}

	public void clearCookie() {
		EpaHttpUrlConnection.clearCookieStore();
	}

	public CookieStore getCookieStore(){
		return EpaHttpUrlConnection.getCookieStore();
	}

	public void setCookie(CookieStore cookieStore) {
		// A null store is ignored and the current one is kept.
		if (cookieStore != null)
			EpaHttpUrlConnection.setCookieStore(cookieStore);
	}

	@Deprecated
	public void saveCookies(HttpResponse response) {
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(NetKitApplication.getmContext(), new EpaHttpUrlConnectionStack());
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// Every request added this way shares TAG and is not cached, so cancelPendingRequests(TAG)
		// cancels all of them.
		addToRequestQueue(req, TAG, false);
	}

	public <T> void addToRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
		// Remembers the most recent String tag; tags of other types leave it unchanged.
		if (tag instanceof String) mLoginTag = (String) tag;
		req.setTag(tag);
		req.setShouldCache(shouldCache);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueueWithoutCache(Request<T> req, Object tag) {
		addToRequestQueue(req, tag, false);
	}

	public void cancelPendingRequests(Object tag) {
		// Nothing to cancel before the queue exists.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
