package com.ixraren.thridapp;

import android.content.Context;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.ixraren.thridapp.tools.JSONTool;

import org.json.JSONObject;

/**
 * On errorCode 0 starts a follow-up post through NetManager.resetPassword; any other code goes to the
 * caller's observer.
 */
final class ForgetPwdObserver implements SNRequestObserver
{
	private final Context           con;
	private final String            ename;
	private final String            pwd;
	private final String            pwdCode;
	private final boolean           code;
	private final SNRequestObserver obs;

	ForgetPwdObserver(Context con, String ename, String pwd, String pwdCode, boolean code, SNRequestObserver obs)
	{
		this.con     = con;
		this.ename   = ename;
		this.pwd     = pwd;
		this.pwdCode = pwdCode;
		this.code    = code;
		this.obs     = obs;
	}

	@Override
	public final void dealWithRequestResult(JSONObject jo, int requestId)
	{
		// A null response or a missing errorCode is passed straight to the caller's observer.
		if(null == jo)
		{
			obs.dealWithRequestResult(jo, requestId);
			return;
		}
		String eid = JSONTool.getStrFromJson(jo, "errorCode");
		if(null == eid)
		{
			obs.dealWithRequestResult(jo, requestId);
			return;
		}
		// Throws NumberFormatException if errorCode is not an integer string.
		int id = Integer.parseInt(eid);
		if(0 == id)
			NetManager.resetPassword(con, ename, pwd, code, obs);
		else
			obs.dealWithRequestResult(jo, requestId);
	}
}
