package com.ixraren.accountmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.ixraren.account.aidl.ISNAccountManagerService;
import com.ixraren.accountmanager.zalnera.encrypt.ThreeDESForLogin;
import com.ixraren.accountmanager.requestobserver.SNCustomDialogListener;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.accountmanager.tools.SNHttpClientOperate;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the AsyncTask of do request 
 */
public class DoRequestAsyncTask extends AsyncTask<URI, Void, JSONObject> {
	/**
	 * the Log tag
	 */
	private final String logTag = getClass().getSimpleName();
	
	/**
	 * the context
	 */
	private Context context = null;
	
	/**
	 * the request type
	 */
	private int requestType = -1;
	
	/**
	 * the request result processor
	 */
	private SNRequestObserver observer = null;
	
	/**
	 * show or hide the progress dialog
	 */
	private boolean showDialog = false;
	
	/**
	 * custom dialog listener
	 */
	private SNCustomDialogListener dialogListener = null;
	
	/**
	 * the progress dialog
	 */
	private ProgressDialog progressDialog = null;
	
	/**
	 * the handler that refresh the ui
	 */
	private Handler handler = null;
	
	/**
	 * the request mode
	 */
	private int requestMode;
	
	/**
	 * save the http client
	 */
	private DefaultHttpClient httpClient = null;
	
	/**
	 * keep the cookies
	 */
	private boolean keepCookies = false;
	
	/**
	 * whether a dialog is currently showing
	 */
	private boolean dialogShowing = false;
	
	/**
	 * send the cookieStore to httpClient
	 */
	private CookieStore cookieStore = null;
	
	/**
	 * whether to use https
	 */
	 private boolean useHttps = false;
	 
	 /**
	  * whether to bind the account manager service after a successful request of type 2
	  */
	 private boolean bindOnSuccess = false;
	 
	 /**
	  * the account manager service interface
	  */
	 ISNAccountManagerService accountManagerService;
	 
	 /**
	  * the connection used when binding the account manager service
	  */
	 private ServiceConnection serviceConnection = new DoRequestServiceConnection(this);
    
    /**
     * the constructor of DoRequestAsyncTask without a result processor
     * @param context the context 
     * @param requestType the request type
     * @param handler the ui handler
     * @param requestMode the request mode, 2 for GET, otherwise POST
     * @param showDialog whether to show the progress dialog
     * @param useHttps determine whether http or https is used
     * @param keepCookies whether to keep the cookies
     * @param cookie CookieStore of httpclient
     */
    public DoRequestAsyncTask(Context context,int requestType,Handler handler,int requestMode,boolean showDialog,boolean useHttps,boolean keepCookies,CookieStore cookie) {
    	this.context = context;
		this.requestType = requestType;
		this.handler = handler;
		this.requestMode = requestMode;
		this.showDialog = showDialog;
		this.useHttps = useHttps;
		this.keepCookies = keepCookies;
		this.cookieStore = cookie;
    }
    
    /**
     * the constructor of DoRequestTask
     * @param context the context 
     * @param observer the result processor
     * @param requestType the request type
     * @param handler the ui handler
     * @param requestMode the request mode, 2 for GET, otherwise POST
     * @param showDialog whether to show the progress dialog
	 * @param useHttps determine whether http or https is used
     */
    public DoRequestAsyncTask(Context context,SNRequestObserver observer,int requestType,Handler handler,int requestMode,boolean showDialog,boolean useHttps) {
    	this(context, observer, requestType, handler, requestMode, showDialog, useHttps, false);
    }
    
    /**
     * the constructor of DoRequestAsyncTask
     * @param context the context 
     * @param observer the result processor
     * @param requestType the request type
     * @param handler the ui handler
     * @param requestMode the request mode, 2 for GET, otherwise POST
     * @param showDialog whether to show the progress dialog
     * @param useHttps determine whether http or https is used
     * @param keepCookie whether to keep the cookies
     */
    public DoRequestAsyncTask(Context context,SNRequestObserver observer,int requestType,Handler handler,int requestMode,boolean showDialog,boolean useHttps,boolean keepCookie) {
    	this(context, observer, requestType, handler, requestMode, showDialog, useHttps, keepCookie, null);
    }
    
    /**
     * the constructor of DoRequestAsyncTask
     * @param context the context 
     * @param observer the result processor
     * @param requestType the request type
     * @param handler the ui handler
     * @param requestMode the request mode, 2 for GET, otherwise POST
     * @param showDialog whether to show the progress dialog
     * @param useHttps determine whether http or https is used
     * @param keepCookies whether to keep the cookies
     * @param cookie CookieStore of httpclient
     */
    public DoRequestAsyncTask(Context context,SNRequestObserver observer,int requestType,Handler handler,int requestMode,boolean showDialog,boolean useHttps,boolean keepCookies,CookieStore cookie) {
    	this.context = context;
		this.observer = observer;
		this.requestType = requestType;
		this.handler = handler;
		this.requestMode = requestMode;
		this.showDialog = showDialog;
		this.useHttps = useHttps;
		this.keepCookies = keepCookies;
		this.cookieStore = cookie;
    }
    
    /**
     * the constructor of DoRequestAsyncTask
     * @param context the context 
     * @param observer the result processor
     * @param requestType the request type
     * @param handler the ui handler
     * @param requestMode the request mode, 2 for GET, otherwise POST
     * @param showDialog whether to show the progress dialog
     * @param useHttps determine whether http or https is used
     * @param keepCookies whether to keep the cookies
     * @param cookie CookieStore of httpclient
     * @param bindOnSuccess whether to bind the account manager service after success
     */
    public DoRequestAsyncTask(Context context,SNRequestObserver observer,int requestType,Handler handler,int requestMode,boolean showDialog,boolean useHttps,boolean keepCookies,CookieStore cookie,boolean bindOnSuccess) {
    	this.context = context;
		this.observer = observer;
		this.requestType = requestType;
		this.handler = handler;
		this.requestMode = requestMode;
		this.showDialog = showDialog;
		this.useHttps = useHttps;
		this.keepCookies = keepCookies;
		this.cookieStore = cookie;
		this.bindOnSuccess = bindOnSuccess;
    }
    
    /**
     * the processor of encrypted login result
     * @param result the encrypted login result
     * @return the decrypted login result string
     */
    private static String decryptLoginResult(String result) {
    	try {
			result = ThreeDESForLogin.Decode(result, 1);
		} catch (Exception e) {
			Log.e("snaccountJar", e.toString(), e);
		}
		return result;
    }
    
    /**
     * handle the event when error occurred , finish the task
     * @param msgType the message sent to the handler
     * @param err the exception to log, may be null
     * @param isNeedCancel whether to cancel the task
     */
    private void finishWithError(int msgType,Exception err,boolean isNeedCancel) {
    	if (isNeedCancel) {
			try {
				cancel(true);
			} catch (Exception e) {
				Log.d("snaccountJar", "Exception = " + e.getMessage());
			}
		}
    	if (err != null) {
    		Log.d("snaccountJar", "e = " + err);
		}
		if (handler != null) {
			handler.sendEmptyMessageDelayed(msgType, 0);
		}
    	dismissProgressDialog();
	}
    
    /**
     * dismiss the progress dialog
     */
    public void dismissProgressDialog() {
    	if (dialogListener != null  && dialogShowing) {
			dialogShowing = false;
			dialogListener.onCustomDialogDismiss();
		}else if (progressDialog != null && dialogShowing) {
			dialogShowing = false;
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				Log.d("snaccountJar", "e = " + e.getMessage());
			}
		}
	}

    @Override
    protected JSONObject doInBackground(URI... params) {
        URI url = params[0];
        Log.d(logTag, ">>>n<<<doInBackBround [url: "+url+"]");
        String result = transResponseForLogin(executeHttpResponse(url));
        Log.d(logTag, ">>>n<<<doInBackBround [result: "+result+"]");
        if (result != null) {
			try {
				return new JSONObject(result);
			} catch (JSONException e) {
				finishWithError(4194308, e, true);
			}
		}
        return null;
    }
    
    /**
	 * get the request result
	 * @param url the request url
	 * @return the response from server
	 */
	public HttpResponse executeHttpResponse(URI url) {
		HttpResponse result = null;
		httpClient = SNHttpClientOperate.getDefaultHttpClient(useHttps, context);
		Log.d("snaccountJar", "mRequestType = " + requestMode);
		HttpUriRequest request = null;
		
		if (2 == requestMode) {
			//get mode
			request = new HttpGet(url);
		} else {
			//post mode
			request = new HttpPost(url);
		}
		HttpContext localContext = null;
		if (cookieStore != null) {
			StringBuffer buffer = new StringBuffer();
			List<Cookie> list = cookieStore.getCookies();
			for (int i=0; i<list.size(); i++) {
				buffer.append(list.get(i).getName()).append("=").append(list.get(i).getValue()).append(";");
			}
			localContext = new BasicHttpContext();
			localContext.setAttribute("http.cookie-store", cookieStore);
			request.setHeader("Cookie", buffer.toString());
		}
		
		try {
			if (localContext != null) {
				result = httpClient.execute(request, localContext);
			}else {
				result = httpClient.execute(request);	
			}	
		}
		catch (HttpHostConnectException e) {
			Log.d("snaccountJar", "HttpHostConnectException");
			finishWithError(4194305, e,true);
		}
		catch (SocketTimeoutException e) {
			Log.d("snaccountJar", "SocketTimeoutException");
			finishWithError(4194305, e,true);
		}
		catch (ConnectTimeoutException e) {
			Log.d("snaccountJar", "ConnectTimeoutException");
			finishWithError(4194305, e,true);
		}
		catch (ClientProtocolException e) {
			Log.d("snaccountJar", "ClientProtocolException");
			finishWithError(4194306, e,true);
		}
		catch (IOException e) {
			Log.d("snaccountJar", "IOException");
			finishWithError(4194305, e,true);
		}
		catch (Exception e) {
			Log.d("snaccountJar", "OtherException");
			finishWithError(4194305, e,true);
		}
		return result;
	}
    
    /**
     * get string value by base key
     * @param jsonObject the json object
     * @param key the key of the json object
     * @return the string result
     */
    public String getStringByField(JSONObject jsonObject,String key){
    	String result = null;
    	try {
    		if (jsonObject.has(key)) {
    			result = jsonObject.getString(key);
    		}
		} catch (JSONException e) {
			Log.e("snaccountJar", "JSONException = " + e.getMessage());
		}
		return result;
    }
    
    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
			dismissProgressDialog();
			String errorString = null;
			switch (requestType) {
			
			case 1:
				// login
				if (result.has("errorCode")) {
				    errorString = getStringByField(result, "errorCode");
				    if (errorString != null && "0".equals(errorString)) {
				        finishWithError(4194311, null, false);
				        SNAccountManager.commitBooleanSharedPreferences(context, "account_status", true);
				    }
				}
				break;
				
			case 2:
				errorString = getStringByField(result, "errorCode");
				if (errorString != null && "".equals(errorString)) {
					if (bindOnSuccess){
						Intent intent = new Intent("com.ixraren.account.services.AccountManager");
						ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
						// bind the account manager service
						if (service != null) {
							context.getApplicationContext().bindService(intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name), serviceConnection, Context.BIND_AUTO_CREATE);
						}
					}
					finishWithError(4194312, null, false);
				    SNAccountManager.commitBooleanSharedPreferences(context, "account_status", false);
				}
				break;

			case 3:
				errorString = getStringByField(result, "errorCode");
				if (errorString != null && "0".equals(errorString)) {
					finishWithError(4194313, null,false);
				}
				break;	
				
			case 4:
				errorString = getStringByField(result, "errorCode");
				if (errorString != null && "0".equals(errorString)) {
					finishWithError(4194320, null, false);
				}
				break;
				
			case 5:
				errorString = getStringByField(result, "isSuccess");
				if (errorString != null && "1".equals(errorString)) {
					finishWithError(4194321, null, false);
				}
				break;
				
			default:
				break;
			}
			if (observer != null) {
	        	observer.dealWithRequestResult(result, requestType);
			}
		}
    }

    @Override
    protected void onPreExecute() {
        if (dialogListener != null) {
			dialogListener.onCustomDialogShow();
			dialogShowing = true;
		}else {
			if (showDialog && context != null) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context);
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminate(true);
				}
	            progressDialog.setMessage("正在处理，请稍后...");
	            progressDialog.show();
	            dialogShowing = true;
			}
		}
        super.onPreExecute();
    }

    /**
     * set the custom dialog
     * @param customDialog the custom dialog listener
     */
	public void setSNCustomDialogListener(SNCustomDialogListener customDialog) {
		this.dialogListener = customDialog;
	}

	/**
	 * the result processor
	 * @param httpResponse the http response of the request
	 * @return the result string of the request after process
	 */
	public String transResponse(HttpResponse httpResponse) {
		String result = null;
		//check to make sure it's valid and 200
		if(httpResponse != null){
			Log.d("snaccountJar", "response = " + httpResponse.getStatusLine().toString());
			if(HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()){
				//update the client protocol cookies if necessary
				if (keepCookies && 1 == requestType) {
					CookieStore cookieStore = httpClient.getCookieStore();
					if (cookieStore != null) {
						Log.d("snaccountJar", "cookieStore size = " + cookieStore.getCookies().size());
						if (cookieStore.getCookies().size() > 0 ) {
							SNHttpClientOperate.setCookieStore(cookieStore);
						}
					}
				}
				try {
					result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}
				catch (ParseException e) {
					finishWithError(4194305, e,true);
				}
				catch (IOException e) {
					finishWithError(4194305, e,true);
				}
			}else if (HttpStatus.SC_NOT_FOUND == httpResponse.getStatusLine().getStatusCode()) {
				finishWithError(4194307, null,true);
			}else{
				//request error
				finishWithError(4194310, null,true);
				Log.e("snaccountJar", "StatusCode = " + httpResponse.getStatusLine().getStatusCode());
			}
		}
		return result;
	}
	
	/**
	 * to process the login result
	 * @param httpResponse  the http response of the request
	 * @return the login request result after process 
	 */
	public String transResponseForLogin(HttpResponse httpResponse){
		String result = transResponse(httpResponse);
		if (result == null) {
			return null;
		}
		return decryptLoginResult(result);
	}
	
	/**
	 * to process the query request result
	 * @param httpResponse the http response of the request
	 * @return the query result after processing
	 */
	public String transResponseForQuery(HttpResponse httpResponse){
		String result = transResponse(httpResponse);
		if (result == null) {
			return null;
		}
		return URLDecoder.decode(result);
	}
}
