/*
 * Wraps two ticket HTTP GET endpoints: a total count and a paged detail list. The constructor
 * builds the common query parameters once in a Bundle, and each request appends them to its URL.
 * Each request runs on its own new thread and reports through the TicketListener given at
 * construction. That callback runs on the worker thread, so UI callers must switch threads
 * themselves. loadTickets writes its paging values into the same Bundle, so they stay there for
 * later calls on the same instance.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketApi {
	
	private Bundle params = null;
	private TicketListener listener = null;

	public TicketApi(Context context, TicketListener listener) {
		this.listener = listener;
		// The username is URL-encoded here, before HttpUtils builds the query; an exception is
		// logged and leaves the parameters after the failing one unset.
		final String username = AccountPreferences.getUsername(context);
		params = new Bundle();
		try {
			params.putString("appplt", "aph");
			params.putString("appid", context.getPackageName() + "");
			params.putString("appver", PackageUtils.getVersionName(context));
			params.putString("username", URLEncoder.encode(username, "UTF-8"));
			params.putString("format", "json");
		} catch (Exception e) {
			LogUtils.error("jdoe " + e, e);
		}
	}

	public int requestTicketCount(TicketListener listener) {
		// This call blocks on the network, so it is meant for a worker thread, as
		// loadTicketCountAsync does. With no response body it returns -1 and reports false. A body
		// that is not JSON reports true with 0, and a missing num field also gives 0 through
		// optInt.
		int result = -1;
		String url = "http://api.ticket.example/ticket/total";
		if (params != null) {
			url = url + "?" + HttpUtils.generateQuery(params, false);
		}
		BaseLocalModel localModel = HttpUtils.httpGet(url, null);
		if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
			try {
				JSONObject json = new JSONObject(localModel.getData());
				result = json.optInt("num");
			} catch (Exception e) {
				LogUtils.error("" + e, e);
				result = 0;
			}
			if (listener != null) {
				listener.onTicketCount(true, result);
			}
		} else {
			if (listener != null) {
				listener.onTicketCount(false, -1);
			}
		}
		return result;
	}

	/**
	 * Reports to the listener stored by the constructor.
	 */
	public void loadTicketCountAsync() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				requestTicketCount(listener);
			}
		}).start();
	}

	/**
	 * pageId and pageSize are sent as strings; MovieTicketListActivity passes pageIndex + 1 and
	 * 20.
	 */
	public void loadTickets(final int status, final int pageId, final int pageSize) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				String url = "http://api.ticket.example/ticket/detail";
				if (params != null) {
					params.putString("status", status + "");
					params.putString("pageid", pageId + "");
					params.putString("pagesize", pageSize + "");
					url = url + "?" + HttpUtils.generateQuery(params, false);
				}
				BaseLocalModel localModel = HttpUtils.httpGet(url, null);
				if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
					// The list is reported as success even when it is empty. If parsing stops
					// partway, it holds the tickets read before the error.
					ArrayList<MovieTicket> tickets = new ArrayList<MovieTicket>();
					try {
						JSONObject json = new JSONObject(localModel.getData());
						JSONArray ticketArray = json.optJSONArray("list");
						if (ticketArray != null && ticketArray.length() > 0) {
							
							for (int i = 0; i < ticketArray.length(); i++) {
								JSONObject ticketJson = ticketArray.getJSONObject(i);
								MovieTicket ticket = new MovieTicket();
								ticket.contentId = ticketJson.optInt("contentid");
								ticket.contentType = ticketJson.optInt("contenttype");
								ticket.getTime = ticketJson.optString("getTime");
								ticket.id = ticketJson.optInt("id");
								ticket.memo = ticketJson.optString("memo");
								ticket.sectionId = ticketJson.optInt("sectionid");
								ticket.status = ticketJson.optInt("status");
								ticket.name = ticketJson.optString("ticketname");
								ticket.useTime = ticketJson.optString("useTime");
								ticket.validTime = ticketJson.optString("validTime");
								tickets.add(ticket);
							}
							
						}
					} catch (Exception e) {
						LogUtils.error("" + e, e);
					}
					if (listener != null) {
						listener.onTicketsLoaded(true, tickets);
					}
				} else {
					if (listener != null) {
						listener.onTicketsLoaded(false, null);
					}
				}
			}
		}).start();
	}

	/**
	 * Both callbacks run on the request thread; a false result comes with -1 for the count or null
	 * for the list.
	 */
	public interface TicketListener {
		
		void onTicketCount(boolean result, int count);
		
		void onTicketsLoaded(boolean result, ArrayList<MovieTicket> ticketInfoes);
		
	}

	/**
	 * A no-op implementation, so callers can override only the callback they need.
	 */
	public static class TicketListenerAdapter implements TicketListener {

		@Override
		public void onTicketCount(boolean result, int count) {}

		@Override
		public void onTicketsLoaded(boolean result,
				ArrayList<MovieTicket> ticketInfoes) {}
		
	}
}
