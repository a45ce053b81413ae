/*
 * Fetches one order's details by its acqOrderId through a single shared instance: set a callback,
 * then call queryOrderDetail. The id goes into a JSON body that is encrypted and URL-encoded into
 * the data parameter of a GET request. A successful response is passed on as is, and a failed one
 * as null.
 */
package com.mivaro.epa_plugin.assets.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OaasOrderDetailQuery extends BaseRequest {
	
	/**
	 * Created lazily by getInstance. The callback lives on this one instance, so a later
	 * setCallback redirects replies to requests that are still in flight.
	 */
	private static OaasOrderDetailQuery instance;
	private Callback2<ResponseBean> callback = null;
	
	private Response.Listener<ResponseBean> detailListener = new Response.Listener<ResponseBean>(){

		// Forwards every response without checking its code, which leaves any code check to the
		// callback.
		public void handleResponse(ResponseBean respond) {
			if (callback != null) {
                callback.onResult(respond);
            }
		}

		@Override
		public void onResponse(ResponseBean respond) {
			handleResponse(respond);
		}
	};

	private OaasOrderDetailQuery(){};
	public static OaasOrderDetailQuery getInstance(){
		if(instance == null){
			instance = new OaasOrderDetailQuery();
		}
		return instance;
	}
	public void setCallback(Callback2<ResponseBean> callback) {
        this.callback = callback;
    }
	
	public void queryOrderDetail(String acqOrderId){


			try {
				List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
				paramsList.add(new BasicNameValuePair("service", "queryOaasOrderDetail"));
				Map<String, String> bizDataList = new HashMap<String, String>();
				bizDataList.put("acqOrderId", acqOrderId);

				// Order matters: the JSON, e.g. {"acqOrderId":"A1"}, is encrypted first, and only
				// the encrypted string is URL-encoded so that it survives as a query value.
				String bizData = new JSONObject(bizDataList).toString();
				bizData = EpaCryptoUtil.encryptLocal(bizData);
				bizData = URLEncoder.encode(bizData, "utf-8");

				paramsList.add(new BasicNameValuePair("data", bizData));
				String url = this.buildUrlWithParams(ConfigNetwork.getInstance()
						.baseUrl + "tradeOrder/", "queryOaasOrder.do?", paramsList);
				AuthRetryJsonRequest req = new AuthRetryJsonRequest(Request.Method.GET, url, null,
						detailListener, errorListener);

				// Queued through the controller's no-cache path.
				RequestControllers.getController().addToRequestQueueWithoutCache(
						req, this);
			} catch (Exception e) {

			}


		
	}
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A null result is how callers tell a network or server error from a reply.
            if (callback != null) {
                callback.onResult(null);
            }
        }
    };	
};
