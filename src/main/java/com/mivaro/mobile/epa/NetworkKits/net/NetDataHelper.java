/*
 * Base for classes that build GET URLs and receive Volley errors through Response.ErrorListener.
 * cancelPendingRequests passes this helper to VolleyRequestController.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class NetDataHelper implements Response.ErrorListener{

	protected String builderUrl(String pri,String serverUrl,List<NameValuePair> params){
		StringBuffer sToken = new StringBuffer(pri);
		sToken.append(serverUrl);
		sToken.append(URLEncodedUtils.format(params, "UTF-8"));
		LogUtils.d(sToken.toString());
		return sToken.toString();
	}

	public void cancelPendingRequests() {  
        VolleyRequestController.getInstance().cancelPendingRequests(this);  
    }  
}
