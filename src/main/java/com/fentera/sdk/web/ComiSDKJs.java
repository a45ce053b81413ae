/*
 * Gives web page scripts a bridge into the SDK. Each of the three navigation calls wraps its JSON
 * string in a Bundle under the key "bundle_key_json_params" and posts a Message with its own
 * what-code to the handler held by the base class. @JavascriptInterface methods run on a WebView
 * background thread, so this moves the work onto the handler's thread, where the JSON is read.
 * isComiAppInstalled instead answers at once, without the handler.
 */
package com.fentera.sdk.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fentera.comi.web.core.AbsComiJs;
import com.fentera.sdk.ComiSDK;
import com.fentera.sdk.openapi.IComiAPI;

public class ComiSDKJs extends AbsComiJs {
    /**
     * These what-codes are how the handler tells the three navigation requests apart, so they must
     * stay distinct.
     */
    protected static final int MSG_ID_OPEN_NEW_BROWSER = 1;

    protected static final int MSG_ID_OPEN_COMIC_DETAILS = 2;

    protected static final int MSG_ID_OPEN_EPISODE_READER = 3;

	public ComiSDKJs(Handler handler){
		super(handler);
	}
	
    @JavascriptInterface
    public void openNewBrowser(final String jsonParams) {
	    // With no handler, or a null or empty string, the call is dropped silently and nothing is
	    // posted.
	    if(null != mHandler && !TextUtils.isEmpty(jsonParams)){
	        final Bundle bd = new Bundle();
	        bd.putString("bundle_key_json_params", jsonParams);
	        
	        final Message msg = mHandler.obtainMessage(MSG_ID_OPEN_NEW_BROWSER);
	        msg.setData(bd);
	        msg.sendToTarget();
	    }
	}

    @JavascriptInterface
    public boolean isComiAppInstalled(String jsonParams) {
        // The argument is never read, and a null API is reported as not installed.
        final IComiAPI comiAPI = ComiSDK.getComiAPI();

        if(null != comiAPI && comiAPI.isComiAppInstalled()){
            return true;
        }

        return false;
    }

    @JavascriptInterface
    public void openComicDetailsPage(String jsonParams) {
        if(null != mHandler && !TextUtils.isEmpty(jsonParams)){
            final Bundle bd = new Bundle();
            bd.putString("bundle_key_json_params", jsonParams);

            final Message msg = mHandler.obtainMessage(MSG_ID_OPEN_COMIC_DETAILS);
            msg.setData(bd);
            msg.sendToTarget();
        }
    }

    @JavascriptInterface
    public void openEpisodeReaderPage(String jsonParams) {
        if(null != mHandler && !TextUtils.isEmpty(jsonParams)){
            final Bundle bd = new Bundle();
            bd.putString("bundle_key_json_params", jsonParams);

            final Message msg = mHandler.obtainMessage(MSG_ID_OPEN_EPISODE_READER);
            msg.setData(bd);
            msg.sendToTarget();
        }
    }

}
