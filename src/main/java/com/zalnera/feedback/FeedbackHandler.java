/*
 * Performs the feedback HTTP call. The constructor copies a FeedbackDetail plus device and app
 * data into a Bundle. sendRequest posts that Bundle as a UTF-8 form and reads the assigned id from
 * a 302 redirect. The call is blocking, which is why FeedbackSendTask runs it in doInBackground;
 * the result is the id, or -1 when none is found.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.PackageUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class FeedbackHandler {

	/**
	 * Timeout passed to httpPost, in milliseconds (30 s).
	 */
	public static final int DEFAULT_TIMEOUT = 30 * 1000;

	private Bundle params = new Bundle();

	private String errorLogUrl = "http://feedback.client.videoapp.example/api/api/errorLog";

	public FeedbackHandler(FeedbackDetail detail, Context context) {
		putParam(FeedbackDetail.PFKW, detail.pfkw);
		putParam(FeedbackDetail.ERROR, detail.getError());
		putParam(FeedbackDetail.MESSAGE, detail.getMessage());
		putParam(FeedbackDetail.PLAYER, detail.getPlayer());
		putParam(FeedbackDetail.ACCOUNT, detail.getAccount());
		putParam(FeedbackDetail.USERNAME, detail.getUsername());
		putParam(FeedbackDetail.VIP, detail.getVip());
		putParam(FeedbackDetail.DISKID, detail.getDiskid());
		putParam(FeedbackDetail.BACKURL, FeedbackDetail.backUrl);
		putParam(FeedbackDetail.CHANNEL, DataService.getReleaseChannel());
		putParam(FeedbackDetail.ERRORCODE, detail.errorcode);
		putParam(FeedbackDetail.IDENTIFYCODE, detail.identifycode);
		// Device model name and OS release joined by an underscore.
		putParam(FeedbackDetail.PHONE, Build.MODEL + "_" + Build.VERSION.RELEASE);
		putParam(FeedbackDetail.EXTRA1, PackageUtils.getVersionName(context));
		putParam(FeedbackDetail.EXTRA2, System.getProperty("http.agent"));

	}

	/**
	 * Stores null or empty values as "", so all fifteen keys are always present in the posted
	 * form.
	 */
	private void putParam(String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.putString(key, value);
		} else {
			params.putString(key, "");
		}

	}

	public int sendRequest() {

		// -1 means no id was obtained; FeedbackUploadListener checks for this value.
		int feedbackId = -1;

		try {
			UrlEncodedFormEntity entity = null;
			// Bundle key order is not fixed, so the order of fields in the form may vary between
			// calls.
			if (null != params && !params.isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (String key : params.keySet()) {
					pairs.add(new BasicNameValuePair(key, params.getString(key)));
				}
				entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
			}

			BaseLocalModel model = HttpUtils.httpPost(errorLogUrl, entity, DEFAULT_TIMEOUT, null, false, null, null, false);

			if (model != null){
				LogUtils.error("Location : " + model.getErrorCode());
			}

			// Only a 302 response with a Location header yields an id; any other status, a null
			// model or a thrown exception leaves -1.
			if (null != model && 302 == model.getErrorCode()) {
				Header[] headers = model.getHeaders();
				if (null != headers) {
					for (int i = 0; i < headers.length; i++) {
						String headName = headers[i].getName();
						if ("Location".equals(headName)) {

							String redirectUrl = headers[i].getValue();
							LogUtils.error("Location : " + redirectUrl);

							try {
								// Example: a Location of backUrl + "?stat=1234" becomes "1234",
								// which parses to 1234. If the prefix differs, replace changes
								// nothing and the parse fails.
								String idString = redirectUrl.replace(FeedbackDetail.backUrl + "?stat=", "");
								try {
									feedbackId = Integer.parseInt(idString);
									LogUtils.error("feedback number : " + feedbackId);
									return feedbackId;
								} catch (Exception e) {
								}
								// When parsing fails, the leftover text is URL-decoded and logged,
								// and the loop goes on to check the remaining headers.
								redirectUrl = idString;
							} catch (Exception e) {
							}

							LogUtils.error("parse redirectUrl error : " + URLDecoder.decode(redirectUrl, "UTF-8"));
						}
					}
				}
			}

		} catch (Exception e) {
			LogUtils.error(errorLogUrl, e);
		}

		return feedbackId;
	}
}
