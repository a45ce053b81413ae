/*
 * An injectable interceptor subclass that receives an account cache and a string-to-string header
 * map through its constructor, and passes success logging straight to the base interceptor's
 * implementation.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.tga.data.cache.AccountCache;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

public class AccountHeaderInterceptor extends BaseInterceptor {

	private AccountCache accountCache;
	private Map<String,String> headers;

	@Inject
	public AccountHeaderInterceptor(AccountCache accountCache,Map<String,String> headers) {
		this.accountCache = accountCache;
		this.headers=headers;
	}

	@Override
	public void logSuccess(Response originalResponse, Request request) {
		super.logSuccess(originalResponse,request);
	}
}
