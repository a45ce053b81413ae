/*
 * Template for one blocking HTTP request. Subclasses supply the URL and parseResponse, and may
 * override the method, body and headers. execute builds an OkHttpWrapperClient with a 10-second
 * connect timeout and reads the body only on a 2xx status. It passes that body to parseResponse as
 * UTF-8 text. Any failure, a parse error included, is logged and yields null.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Response;

import org.json.JSONException;

public abstract class RequestTask<Params, Result> {
	protected Params params;
	protected Result result;

	public RequestTask(Params p) {
		this.params = p;
	}

	protected abstract String getUrl();

	protected String getMethod() {
		return "GET";
	}

	protected String getPostBody() {
		return "";
	}

	protected Bundle getHeaders() {
		return null;
	}

	protected abstract Result parseResponse(String data) throws JSONException;

	public Result execute() {
		Result result = null;

		Response response = null;
		InputStream is = null;
		try {
			String url = getUrl();
			LogUtils.error("---url--->" + url);
			OkHttpWrapperClient client = null;
			Bundle bundle = getHeaders();
			// Any method other than exactly "GET" is sent as a form-urlencoded POST of
			// getPostBody.
			if(!"GET".equals(getMethod())){
				String postData = getPostBody();
				client = new OkHttpWrapperClient.Builder()
						.url(url)
						.header(OkHttpUtils.bundle2Map(bundle))
						.connectTimeout(10 * 1000)
						.postString(postData, "application/x-www-form-urlencoded").build();
			}
			else{
				client = new OkHttpWrapperClient.Builder().url(url).header(OkHttpUtils.bundle2Map(bundle)).connectTimeout(10000).get().build();
			}
			response = client.execute();
			int rc = response.code();
			if (rc>=200 && rc<300) {
				is = response.body().byteStream();
				// Bytes are collected before decoding, so a multi-byte UTF-8 character split
				// across two 512-byte reads still decodes correctly.
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] buff = new byte[512];
				int len = 0;
				while ((len = is.read(buff)) > 0) {					
					buffer.write(buff, 0, len);
				}
				result = parseResponse(new String(buffer.toByteArray(), "UTF-8"));
			} else {
				LogUtils.error("---response--->"+rc);
			}
		} catch (Exception e) {
			LogUtils.error("--- Exception -> " + e);			
		}finally{
			// The stream and the response are released on every path, including after an
			// exception.
			if(is!=null){
				try {
					is.close();
				} catch (Exception e) {}				
			}
			OkHttpUtils.close(response);
		}
		return result;
	}
}
