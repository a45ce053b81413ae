/*
 * Uploads one file as a multipart POST on a background thread and turns the reply into a
 * JSONObject. The reply is read as UTF-8 text and passed through ThreeDESForLogin before parsing.
 * Transport, HTTP-status and parse failures go through handleError, which posts an error code to
 * the Handler and cancels the task. On success, onPostExecute checks the reply for the chosen
 * requestType, may post a success code and update the saved account status, and then hands the
 * JSON to the observer. The Cookie header comes from the given CookieStore, and a login reply can
 * save the client's cookies for later requests.
 */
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

import java.io.File;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadAsyncTask extends AsyncTask<URI, Void, JSONObject> {
	/**
	 * Simple class name, used as the log tag for this task's own messages.
	 */
	private final String tag = getClass().getSimpleName();
	private File file;
	private SNRequestObserver observer;
	private SNCustomDialogListener dialogListener;
	private Handler handler;
	private Context context;
	/**
	 * Set by executeHttpResponseFile and read back by transResponse when cookies are saved, so
	 * transResponse must run after the upload call.
	 */
	private DefaultHttpClient httpClient;
	private int timeout;
	/**
	 * Selects the branch of onPostExecute; -1 and any value without a case (such as 9 for avatar
	 * upload) fall to default, where only the observer is told.
	 */
	private int requestType = -1;
	private boolean showProgressDialog = false;
	private boolean saveCookies = false;
	/**
	 * True only while this task has shown a dialog, so dismissProgressDialog acts at most once per
	 * show.
	 */
	private boolean dialogShowing = false;
	private ProgressDialog progressDialog;
	private CookieStore cookieStore;
	private boolean useSecureClient = false;

	// whether to bind the account service and remove the account after logoff
	private boolean bindServiceOnSuccess = false;
	ISNAccountManagerService accountService;

	/**
	 * Bound in onPostExecute on logoff success when bindServiceOnSuccess is set; the connection
	 * then asks the service to remove the account.
	 */
	private ServiceConnection serviceConnection = new FileUploadServiceConnection(this);

	/**
	 * Leaves observer null, so onPostExecute posts only Handler messages and never calls an
	 * observer.
	 */
	public FileUploadAsyncTask(Context context, int requestType, Handler handler, int timeout, boolean showProgressDialog, boolean useSecureClient, boolean saveCookies, CookieStore cookieStore) {
		super();
		this.context = context;
		this.requestType = requestType;
		this.handler = handler;
		this.timeout = timeout;
		this.showProgressDialog = showProgressDialog;
		this.useSecureClient = useSecureClient;
		this.saveCookies = saveCookies;
		this.cookieStore = cookieStore;
	}

	public FileUploadAsyncTask(Context context, SNRequestObserver observer, int requestType, Handler handler, int timeout, boolean showProgressDialog, boolean useSecureClient) {
		// Chains with saveCookies false and, through the next constructor, a null CookieStore, so
		// no Cookie header is sent.
		this(context, observer, requestType, handler, timeout, showProgressDialog, useSecureClient, false);
	}

	public FileUploadAsyncTask(Context context, SNRequestObserver observer, int requestType, Handler handler, int timeout, boolean showProgressDialog, boolean useSecureClient, boolean saveCookies) {
		this(context, observer, requestType, handler, timeout, showProgressDialog, useSecureClient, saveCookies, null);
	}

	public FileUploadAsyncTask(Context context, SNRequestObserver observer, int requestType, Handler handler, int timeout, boolean showProgressDialog, boolean useSecureClient, boolean saveCookies, CookieStore cookieStore) {
		super();
		this.context = context;
		this.observer = observer;
		this.requestType = requestType;
		this.handler = handler;
		this.timeout = timeout;
		this.showProgressDialog = showProgressDialog;
		this.useSecureClient = useSecureClient;
		this.saveCookies = saveCookies;
		this.cookieStore = cookieStore;
	}

	public FileUploadAsyncTask(Context context, SNRequestObserver observer, int requestType, Handler handler, int timeout, boolean showProgressDialog, boolean useSecureClient, boolean saveCookies, CookieStore cookieStore, boolean bindServiceOnSuccess) {
		super();
		this.context = context;
		this.observer = observer;
		this.requestType = requestType;
		this.handler = handler;
		this.timeout = timeout;
		this.showProgressDialog = showProgressDialog;
		this.useSecureClient = useSecureClient;
		this.saveCookies = saveCookies;
		this.cookieStore = cookieStore;
		this.bindServiceOnSuccess = bindServiceOnSuccess;
	}

	/**
	 * 
	 * @param inString
	 *            the encrypted string
	 * @return the decrypted string
	 */
	private static String decryptString(String inString) {
		// The input is returned unchanged if decoding throws, so a failure still leaves a string
		// for JSON parsing to try.
		String result = inString;
		try {
			result = ThreeDESForLogin.Decode(result, 1);
		} catch (Exception e) {
			Log.e("snaccountJar", e.toString(), e);
		}
		return result;
	}

	/**
	 * Each failure path reports through here: the error code goes to the Handler and any dialog is
	 * closed.
	 */
	private void handleError(int errorType, Exception e, boolean forceRetry) {
		// Cancelling means AsyncTask will call onCancelled instead of onPostExecute, so the
		// observer gets no result after an error reported this way.
		if (forceRetry) {
			try {
				cancel(true);
			} catch (Exception e2) {
				Log.d("snaccountJar", "Exception = " + e2.getMessage());
			}
		}
		if (e != null) {
			Log.d("snaccountJar", "e = " + e);
		}
		Log.i(tag, ">>>d<<<" + "sendMsgIfNeed [mHandler: " + handler + " ]");
		if (null != handler) {
			// Zero delay still queues the message, so the Handler's thread handles it, not the
			// caller.
			handler.sendEmptyMessageDelayed(errorType, 0);
		}
		dismissProgressDialog();
	}

	public void dismissProgressDialog() {
		// The listener is checked first, matching the choice made in onPreExecute, so the same
		// kind of dialog that was shown is the one closed.
		if (dialogListener != null && dialogShowing) {
			dialogShowing = false;
			dialogListener.onCustomDialogDismiss();
		} else if (progressDialog != null && dialogShowing) {
			dialogShowing = false;
			try {
				progressDialog.dismiss();
				// The dialog is dropped so the next onPreExecute builds a new one.
				progressDialog = null;
			} catch (Exception e) {
				Log.d("snaccountJar", "e = " + e.getMessage());
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected JSONObject doInBackground(URI... params) {
		JSONObject result = null;
		// 从参数中推断出请求的URL。
		URI url = params[0];
		// Only params[0] is used; setFile must have been called first, because a null file fails
		// at the file.exists() log in executeHttpResponseFile.
		Log.d(tag, ">>>n<<<" + "doInBackBround [url: " + url + "]");

		// 依据请求的URL到Internet上获取资源,并将响应信息转换为JSON格式。
		HttpResponse response = executeHttpResponseFile(url, this.file);
		// A null response gives null from transResponse; result then stays null and onPostExecute
		// does nothing.
		String responseString = transResponseForLogin(response);
		Log.d(tag, ">>>n<<<" + "doInBackBround [result: " + responseString + "]");
		if (null != responseString) {
			try {
				result = new JSONObject(responseString);
			} catch (JSONException e) {
				this.handleError(4194308, e, true);
			}
		}
		return result;
	}

	/**
	 * 从Internet上获取响应资源，并返回HttpResponse格式的返回信息。
	 * 
	 * @param url
	 *            请求的URL地址
	 * @return HttpResponse 响应信息
	 */
	public HttpResponse executeHttpResponseFile(URI url, File file) {
		// Returns null whenever execute throws; the caller sees only the null, since the error
		// code has already gone to the Handler.
		HttpResponse response = null;

		// 设置用于URL请求的客户端
		httpClient = SNHttpClientOperate.getDefaultHttpClient(useSecureClient, context);

		// 设置用于执行URL连接的请求对象
		HttpPost httpRequest = new HttpPost(url);

		// 添加cookie
		StringBuffer cookiesBuffer = null;
		HttpContext httpContext = null;
		if (cookieStore != null) {
			cookiesBuffer = new StringBuffer();
			final List<Cookie> cookies = cookieStore.getCookies();
			int size = cookies.size();
			for (int i = 0; i < size; i++) {
				// Each cookie becomes name=value followed by a semicolon, for example cookies a=1
				// and b=2 give the header a=1;b=2;.
				cookiesBuffer.append(cookies.get(i).getName()).append("=").append(cookies.get(i).getValue()).append(";");
			}

			// Set the cookie store in a HttpContext object
			httpContext = new BasicHttpContext();
			// The store is also placed in the context so that cookies set by the reply go into
			// this same store.
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
			httpRequest.setHeader("Cookie", cookiesBuffer.toString());
		}

		// 添加文件
		Log.i(tag, ">>>n<<<" + "executeHttpResponseFile [file.exists(): " + file.exists() + "] [file.length(): " + file.length() + "]");
		MultipartEntity reqEntity = new MultipartEntity();
		// The part is named file and always typed image/jpeg, whatever the file holds.
		FileBody body = new FileBody(file, "image/jpeg");
		reqEntity.addPart("file", body);
		httpRequest.setEntity(reqEntity);

		// 执行URL请求，获得响应信息
		try {
			if (null != httpContext) {
				// With a context, the client uses the caller's CookieStore rather than its own.
				response = httpClient.execute(httpRequest, httpContext);
			} else {
				response = httpClient.execute(httpRequest);
			}
		}
		// 依据不同的异常信息，向handler传递不同的错误码。
		catch (HttpHostConnectException e) {
			Log.d("snaccountJar", "HttpHostConnectException");
			this.handleError(4194305, e, true);
		} catch (SocketTimeoutException e) {
			Log.d("snaccountJar", "SocketTimeoutException");
			this.handleError(4194305, e, true);
		} catch (ConnectTimeoutException e) {
			Log.d("snaccountJar", "ConnectTimeoutException");
			this.handleError(4194305, e, true);
		} catch (ClientProtocolException e) {
			Log.d("snaccountJar", "ClientProtocolException");
			this.handleError(4194306, e, true);
		} catch (IOException e) {
			Log.d("snaccountJar", "IOException");
			this.handleError(4194305, e, true);
		} catch (Exception e) {
			Log.d("snaccountJar", "OtherException");
			this.handleError(4194305, e, true);
		}

		// 返回HttpResponse
		return response;
	}

	/**
	 * @param file
	 *            the file to set
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @param jsonObj
	 *            - The context of JSONObject
	 * @param fieldStr
	 *            -know which field to be read in JSONObject
	 * @return the String which we are requiring
	 */
	public String getStringByField(JSONObject jsonObj, String fieldStr) {
		// Returns null when the field is absent or cannot be read as a string; jsonObj must not be
		// null.
		String stringReturn = null;
		try {
			if (jsonObj.has(fieldStr)) {
				stringReturn = jsonObj.getString(fieldStr);
			}
		} catch (JSONException e) {
			Log.e("snaccountJar", "JSONException = " + e.getMessage());
		}
		return stringReturn;
	}

	/**
	 * The AsyncTask is running in UI thread and do execution after get data.
	 * Sort them and send it to handler.
	 */
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// A null result means an error was already reported in the background, so nothing is done
		// here.
		if (null != result) {
			// Closing the dialog first makes the later handleError calls find dialogShowing false,
			// so they only post the code.
			dismissProgressDialog();
			String errorCode = null;
			switch (requestType) {

			// 登录
			case 1:
				if (result.has("errorCode")) {
					errorCode = getStringByField(result, "errorCode");
					if (null != errorCode && "0".equals(errorCode)) {
						// forceRetry is false here, so the task is not cancelled while it delivers
						// its result.
						handleError(4194311, null, false);
						// Login succeeds only when errorCode is the string 0; the saved
						// account_status flag is then set to true.
						SNAccountManager.commitBooleanSharedPreferences(context, "account_status", true);
					}
				}
				break;

			// 注销
			case 2:
				errorCode = getStringByField(result, "errorCode");
				if (errorCode != null && "".equals(errorCode)) {
					// bind the account service, which removes the account
					if (bindServiceOnSuccess) {
						Intent intent = new Intent("com.ixraren.account.services.AccountManager");
						ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
						if (service != null) {
							context.getApplicationContext().bindService(intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name), serviceConnection, Context.BIND_AUTO_CREATE);
						}
					}
					handleError(4194312, null, false);
					SNAccountManager.commitBooleanSharedPreferences(context, "account_status", false);
				}
				break;

			// 注册
			case 3:
				if (result.has("errorCode")) {
					errorCode = getStringByField(result, "errorCode");
					if (errorCode != null && "0".equals(errorCode)) {
						handleError(4194313, null, false);
					}
				}
				break;

			// 获取验证码
			case 4:
				if (result.has("errorCode")) {
					errorCode = getStringByField(result, "errorCode");
					if (errorCode != null && "0".equals(errorCode)) {
						handleError(4194320, null, false);
					}
				}
				break;

			// 重置密码
			case 5:
				// Password reset is judged by the isSuccess field equal to 1, not by errorCode.
				if (result.has("isSuccess")) {
					errorCode = getStringByField(result, "isSuccess");
					if (null != errorCode && "1".equals(errorCode)) {
						handleError(4194321, null, false);
					}
				}
				break;

			default:
				break;
			}
			// The observer gets every non-null reply, whether or not the branch above found a
			// success code.
			if (observer != null) {
				observer.dealWithRequestResult(result, requestType);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// A custom dialog listener takes precedence over the built-in progress dialog, and
		// showProgressDialog is then ignored.
		if (dialogListener != null) {
			dialogListener.onCustomDialogShow();
			dialogShowing = true;
		} else if (showProgressDialog && context != null) {
			// Create a progress dialog if no exists.
			if (null == this.progressDialog) {
				// The dialog cannot be cancelled by the user and shows no progress amount; it is
				// reused if one already exists.
				this.progressDialog = new ProgressDialog(context);
				this.progressDialog.setCancelable(false);
				this.progressDialog.setIndeterminate(true);
			}

			// Setting message for the progress dialog
			progressDialog.setMessage("正在处理，请稍后...");
			this.progressDialog.show();
			dialogShowing = true;
		}
		super.onPreExecute();
	}

	public void setSNCustomDialogListener(SNCustomDialogListener listener) {
		this.dialogListener = listener;
	}

	/**
	 * @param response
	 * @return the response body read as UTF-8, or null on failure
	 */
	public String transResponse(HttpResponse response) {
		// Returns null for a null response, a non-200 status or a body that cannot be read; each
		// case except the null response also posts a code and cancels the task.
		String result = null;
		if (null != response) {
			// 获取响应的状态码
			Log.d("snaccountJar", "response = " + response.getStatusLine().toString());
			int code = response.getStatusLine().getStatusCode();
			// 若申请响应成功，则读取响应内容。
			if (HttpStatus.SC_OK == code) {
				// 登录时保存cookie信息
				if (saveCookies && 1 == requestType) {
					CookieStore cookieStore = httpClient.getCookieStore();
					// Here is the cookie information
					if (cookieStore != null) {
						Log.d("snaccountJar", "cookieStore size = " + cookieStore.getCookies().size());
						if (cookieStore.getCookies().size() > 0) {
							SNHttpClientOperate.setCookieStore(cookieStore);
						}
					}
				}

				try {
					result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				} catch (ParseException e) {
					this.handleError(4194305, e, true);
				} catch (IOException e) {
					this.handleError(4194305, e, true);
				}
				// 若申请响应出错，则发送相关错误信息。
			} else {
				// A 404 gets its own error code; every other non-200 status shares a second code
				// and is logged with its status.
				if (404 == code) {
					this.handleError(4194307, null, true);
				} else {
					this.handleError(4194310, null, true);
					Log.e("snaccountJar", "StatusCode = " + code);
				}
			}
		}
		return result;
	}

	/**
	 * @param response
	 * @return the decrypted response body
	 */
	public String transResponseForLogin(HttpResponse response) {
		String result = null;
		// The plain body is read first, then decoded by decryptString.
		result = transResponse(response);
		// 对获取token的信息解密
		result = decryptString(result);
		return result;
	}

	/**
	 * @param response
	 * @return the URL-decoded response body, or null on failure
	 */
	public String transResponseForQuery(HttpResponse response) {
		String result = transResponse(response);
		// The body is URL-decoded only when it was read; a null body stays null.
		return result != null ? URLDecoder.decode(result) : null;
	}
}
