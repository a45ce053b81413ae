/*
 * Shared base for SAX content handlers that pairs a request parameter of type Params with a parsed
 * value of type Result. Subclasses fill result and mRawXML while parsing, and callers read them
 * back through getResult and getRawXML. The static context and release channel are shared by every
 * handler.
 */
package com.ixraren.qos.xml;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends
		DefaultHandler {

	public static final int READ_TIMEOUT = 30 * 1000;
	public static final int CONNECTION_TIMEOUT = 30 * 1000;
	public static Context context;
	public static String releaseChannel;
	protected static final String TAG = "BaseXmlHandler";
	protected int httpTimeout;
	protected Params param;
	protected Result result;
	protected Bundle headers;
	protected String baseUrl;
	protected String mRawXML;

	public BaseXmlHandler(Params param) {
		this.param = param;
	}

	/**
	 * Reads one byte at a time until read returns -1, decodes with the platform default charset
	 * and trims, so a space, <a/> and a newline give "<a/>"; the stream is left open.
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		int data;
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		while ((data = in.read()) != -1) {
			outSteam.write(data);
		}
		String ret = outSteam.toString().trim();
		return ret;
	}

	public static void setContextAndReleaseChannel(Context context,
			String releaseChannel) {
		BaseXmlHandler.context = context;
		BaseXmlHandler.releaseChannel = releaseChannel;
	}

	protected String addHttpIfIp(String IP) {
		if (IP == null) {
			return "";
		}
		if (!IP.startsWith("http://")) {
			return "http://" + IP;
		}
		return IP;
	}

	protected int checkData(Result data) {
		return 0;
	}

	public String genUrl() {
		return baseUrl;
	}

	public Params getParam() {
		return param;
	}

	public String getRawXML() {
		return mRawXML;
	}

	public Result getResult() {
		return result;
	}

	public void setParam(Params param) {
		this.param = param;

	}

}
