/*
 * Gives callers one method per account request: login, logoff, register, verification code,
 * password reset and edit, phone binding, GUID lookup, profile update and avatar upload. Each
 * builds a DoRequestAsyncTask, or a FileUploadAsyncTask for the avatar, with a fixed request-type
 * number and this object's timeout, dialog and cookie settings. The task is stored in currentTask
 * so cancleAsyncTask can stop it, and is run with the given URL. Results reach the caller through
 * the observer and Handler. Two methods, re-login for a token and account query, instead run the
 * request on the caller's thread and return the result directly.
 */
package com.ixraren.accountmanager;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixraren.accountmanager.model.SNAccountConfig;
import com.ixraren.accountmanager.requestobserver.SNCustomDialogListener;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.thridapp.tools.JSONTool;

import java.io.File;
import java.net.URI;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class SNOperateAccount {
	private Context context;
	/**
	 * Field initial values are always replaced by the constructors; the one-argument constructor
	 * sets timeout 1, showDialog true and useCookies false.
	 */
	private int timeout = 1;
	private boolean showDialog = true;
	private SNCustomDialogListener dialogListener;
	private boolean useCookies = true;
	private DoRequestAsyncTask currentTask;

	public SNOperateAccount(Context context) {
		this(context, 1, true, false);
	}

	/**
	 * @param context
	 * @param timeout
	 * @param showDialog
	 */
	public SNOperateAccount(Context context, int timeout, boolean showDialog, boolean useCookies) {
		this.context = context;
		this.timeout = timeout;
		this.showDialog = showDialog;
		this.useCookies = useCookies;
	}

	/**
	 * Cancels the task and closes its dialog, then drops the reference so a second call does
	 * nothing.
	 */
	public void cancleAsyncTask() {
		if (currentTask != null) {
			try {
				currentTask.cancel(true);
				currentTask.dismissProgressDialog();
				currentTask = null;
			} catch (Exception e) {
				Log.d("snaccountJar", "e = " + e);
			}
		}
	}

	/**
	 * 绑定手机
	 */
	public void operateBindPhoneNum(SNRequestObserver observer, URI url, Handler handler) {
		// Request type 12; cookies are always on here, whatever useCookies says.
		currentTask = new DoRequestAsyncTask(context, observer, 12, handler, timeout, showDialog, true);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 编辑密码
	 */
	public void operateEditPwd(SNRequestObserver observer, URI url, Handler handler) {
		currentTask = new DoRequestAsyncTask(context, observer, 11, handler, timeout, showDialog, true);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：获取用户GUID
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateGetGuid(SNRequestObserver observer, URI url, Handler handler) {
		currentTask = new DoRequestAsyncTask(context, observer, 10, handler, timeout, showDialog, true);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：获取验证码
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateGetVerCode(SNRequestObserver observer, URI url, Handler handler) {
		// Unlike phone binding and register, this request follows the useCookies setting.
		currentTask = new DoRequestAsyncTask(context, observer, 4, handler, timeout, showDialog, useCookies);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：登录
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateLogin(SNRequestObserver observer, URI url, Handler handler) {
		this.operateLogin(observer, url, handler, true);
	}

	/**
	 * login operation
	 * @param observer
	 * @param url
	 * @param handler
	 * @param canClearAccount
	 */
	public void operateLogin(SNRequestObserver observer, URI url, Handler handler, boolean canClearAccount) {
		// canClearAccount is passed on to the task unchanged; its effect lies in
		// DoRequestAsyncTask.
		currentTask = new DoRequestAsyncTask(context, observer, 1, handler, timeout, showDialog, useCookies, canClearAccount);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：注销
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public boolean operateLogoff(SNRequestObserver observer, URI url, Handler handler) {
		return operateLogoff(observer, url, handler, null);
	}

	/**
	 * Let service with the same sn token be logout.
	 * 
	 * @param observer
	 * @param url
	 * @param handler
	 * @param cookieStore
	 */
	public boolean operateLogoff(SNRequestObserver observer, URI url, Handler handler, CookieStore cookieStore) {
		return operateLogoff(observer, url, handler, cookieStore, false, false);
	}

	/**
	 * Returns true without sending anything when isCheckList finds another listed account app
	 * running; returns false once the logoff task has started.
	 */
	public boolean operateLogoff(SNRequestObserver observer, URI url, Handler handler, CookieStore cookieStore, boolean isCheckList, boolean delToken2All) {
		if (isCheckList) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks at no more than 20 running tasks.
			List<RunningTaskInfo> taskList = manager.getRunningTasks(20);
			for (Iterator<RunningTaskInfo> iterator = taskList.iterator(); iterator.hasNext();) {
				RunningTaskInfo runningTaskInfo = iterator.next();
				// Tasks whose base activity belongs to this app are skipped; a task counts only if
				// its package is in SN_ACCOUNT_APPLIST_PKG.
				if (!runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
					String[] accApps = SNAccountConfig.SN_ACCOUNT_APPLIST_PKG;
					for (String appPkg : accApps) {
						if (appPkg.equals(runningTaskInfo.baseActivity.getPackageName())) {
							// 说明应用列表中有其他应用
							return true;
						}
					}
				}
			}
		}
		// delToken2All is passed as the task's last argument, and canClearAccount is fixed to
		// false for logoff.
		currentTask = new DoRequestAsyncTask(context, observer, 2, handler, timeout, showDialog, useCookies, false, cookieStore, delToken2All);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
		return false;
	}

	public boolean operateLogoff(SNRequestObserver observer, URI url, Handler handler, boolean isCheckList) {
		return this.operateLogoff(observer, url, handler, null, isCheckList, false);
	}

	public boolean operateLogoff(SNRequestObserver observer, URI url, Handler handler, boolean isCheckList, boolean isDelOtherTokens) {
		return this.operateLogoff(observer, url, handler, null, isCheckList, isDelOtherTokens);
	}

	/**
	 * 功能：重新登录获取token，结果以Bundle返回。
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public Bundle operateReLoginToGetToken(URI url, Handler handler) {
		// Runs the request on the calling thread and waits for it, so it must not be called from
		// the main thread; no dialog is shown.
		JSONObject responseJson = null;
		currentTask = new DoRequestAsyncTask(context, 6, handler, timeout, false, useCookies, false, null);
		Bundle data = new Bundle();
		HttpResponse response = currentTask.executeHttpResponse(url);
		String responString = currentTask.transResponseForLogin(response);
		Log.d("snaccountJar", "ReLogin responString received = " + (null != responString));
		if (null != responString) {
			try {
				responseJson = new JSONObject(responString);
			} catch (JSONException e) {
				Log.d("snaccountJar", "ReLogin e = " + e.toString());
			}
		}
		Log.d("snaccountJar", "ReLogin responJson parsed = " + (null != responseJson));
		if (null != responseJson) {
			// Both errorCode and result must be present; otherwise the Bundle comes back empty.
			if (responseJson.has("errorCode") && responseJson.has("result")) {
				String token = null;
				String errorCode = currentTask.getStringByField(responseJson, "errorCode");
				// The token is stored only when errorCode is the string 0, but errorCode is stored
				// in every case, so callers can tell a refused login from a failed request.
				if (null != errorCode && "0".equals(errorCode)) {
					JSONObject jsonArray = JSONTool.getJsonFromJson(responseJson, "result");
					token = JSONTool.getStrFromJson(jsonArray, "token");
					data.putString("token_relogin", token);
					Log.d("snaccountJar", "ReLogin token received = " + (null != token));
				}
				data.putString("errorCode_relogin", errorCode);
			}
		}
		return data;
	}

	/**
	 * 功能：用户注册
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateRegister(SNRequestObserver observer, URI url, Handler handler) {
		currentTask = new DoRequestAsyncTask(context, observer, 3, handler, timeout, showDialog, true);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：重置密码
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateResetPWD(SNRequestObserver observer, URI url, Handler handler) {
		currentTask = new DoRequestAsyncTask(context, observer, 5, handler, timeout, showDialog, useCookies);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：上传用户头像
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateUpdateAccountAvatar(SNRequestObserver observer, URI url, File file, Handler handler) {
		// The upload task is kept only in this local variable, so cancleAsyncTask does not reach
		// it.
		FileUploadAsyncTask fileTask = new FileUploadAsyncTask(context, observer, 9, handler, timeout, showDialog, true);
		fileTask.setFile(file);
		if (this.dialogListener != null) {
			fileTask.setSNCustomDialogListener(this.dialogListener);
		}
		fileTask.execute(url);
	}

	/**
	 * 功能：更新用户信息
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public void operateUpdateAccountInfo(SNRequestObserver observer, URI url, Handler handler) {
		currentTask = new DoRequestAsyncTask(context, observer, 8, handler, timeout, showDialog, true);
		if (this.dialogListener != null)
			currentTask.setSNCustomDialogListener(this.dialogListener);
		currentTask.execute(url);
	}

	/**
	 * 功能：查询用户信息，将查询到的Json响应发送给handler并返回。
	 * 
	 * @param url
	 *            type:URI
	 * @param handler
	 */
	public JSONObject operateQueryToGetAccountInfo(URI url, Handler handler) {
		JSONObject responseJson = null;
		// Like re-login, this runs on the caller's thread and shows no dialog; the reply is
		// URL-decoded rather than decrypted.
		currentTask = new DoRequestAsyncTask(context, 7, handler, timeout, false, useCookies, false, null);
		HttpResponse response = currentTask.executeHttpResponse(url);
		String responString = currentTask.transResponseForQuery(response);
		Log.d("snaccountJar", "Query account information responString received = " + (null != responString));
		if (null != responString) {
			try {
				responseJson = new JSONObject(responString);
			} catch (JSONException e) {
				Log.d("snaccountJar", "ReLogin e = " + e.toString());
			}
		}
		// The message is sent even when parsing failed, with a null obj, so handler must not be
		// null.
		Message msg = new Message();
		msg.what = 7;
		msg.obj = responseJson;
		handler.sendMessage(msg);
		return responseJson;
	}

	public void setCustomDialogListener(SNCustomDialogListener listener) {
		this.dialogListener = listener;
		// Turns off the built-in progress dialog for tasks made later and sets the listener on any
		// current task, so the custom dialog is used instead.
		this.showDialog = false;
		if (currentTask != null) {
			currentTask.setSNCustomDialogListener(listener);
		}
	}
}
