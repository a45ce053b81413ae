/*
 * Sends HTTP and HTTPS requests for the analytics code and reports the outcome as a boolean or a
 * MyMessage. Each public method picks HttpsURLConnection or plain HttpURLConnection by whether the
 * URL starts with "https", sets 15-second read and connect timeouts, and treats only status 200 as
 * success. The two POST methods send the body through getEncodeData, which compresses it, encodes
 * it with UrlBase64Coder and wraps it as a "contents" form field. Failures are caught and logged
 * rather than thrown, and the MyMessage methods put the exception text into a JSON object under
 * "err".
 */
package com.jalsavan.analytics.common;

import com.jalsavan.analytics.objects.MyMessage;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HVTNetworkUitlity {

	private static final String TAG = HVTNetworkUitlity.class.getSimpleName();

	/**
	 * Returns true only when the server answers 200. A non-200 status and any exception both give
	 * false, so callers cannot tell a refused request from a network failure.
	 */
	public static boolean Post(String url, String body) {

		HVTCommonUtil.printLog(TAG, "post url = " + url +" , data  = " +body);

		try {

			int responseCode;
			// The prefix test is case-sensitive, so a URL starting with "HTTPS" takes the plain
			// branch. Both branches run the same steps.
			if (url.startsWith("https")) {
				HttpsURLConnection conn = getSSlConnection(url);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// 15000 ms gives 15 seconds for connecting and for each read wait.
				conn.setReadTimeout(15000);
				conn.setConnectTimeout(15000);

				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());

				// A null body still opens and closes the output stream, so a POST with an empty
				// body is sent.
				if (body != null) {

					dos.writeBytes(getEncodeData(body));
				}

				// The body stream is flushed and closed before the response is requested, which
				// completes the request before its status is read.
				dos.flush();
				dos.close();

				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				responseCode = conn.getResponseCode();
			} else {
				URL httpUrl =new URL(url);
				HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setReadTimeout(15000);
				conn.setConnectTimeout(15000);

				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());

				if (body != null) {

					dos.writeBytes(getEncodeData(body));
				}

				dos.flush();
				dos.close();

				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				responseCode = conn.getResponseCode();
			}

			HVTCommonUtil.printLog(TAG, responseCode + "");
			if (HttpURLConnection.HTTP_OK == responseCode) {
				return true;
			}else{
				return false;
			}

		} catch (Exception ex) {

			HVTCommonUtil.printLog(TAG, ex.toString());
		}

		return false;
	}

	/**
	 * Always returns a MyMessage. Status 200 gives flag true with the body, another status gives
	 * flag false with the body, and an exception gives flag false with an {"err": ...} JSON text.
	 */
	public static MyMessage get(String url){

		MyMessage info = new MyMessage();

		String returnContent = "";
		BufferedReader in;
		HVTCommonUtil.printLog(TAG, "get url = " + url);

		try {
			int responseCode;
			if (url.startsWith("https")) {
				HttpsURLConnection httpsCon = getSSlConnection(url);

				httpsCon.setReadTimeout(15000);
				httpsCon.setConnectTimeout(15000);
				httpsCon.connect();

				responseCode = httpsCon.getResponseCode();

				in = new BufferedReader(new InputStreamReader(httpsCon.getInputStream()));
				String tempLine = "";
				// readLine drops line breaks, so a body with the two lines "a" and "b" becomes
				// "ab".
				while ((tempLine = in.readLine()) != null) {
					returnContent += tempLine;
				}
			} else {
				URL httpUrl =new URL(url);
				HttpURLConnection httpCon = (HttpURLConnection) httpUrl.openConnection();

				httpCon.setReadTimeout(15000);
				httpCon.setConnectTimeout(15000);
				httpCon.connect();

				responseCode = httpCon.getResponseCode();

				in = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
				String tempLine = "";
				while ((tempLine = in.readLine()) != null) {
					returnContent += tempLine;
				}
			}

			HVTCommonUtil.printLog(TAG,responseCode +"returnContent=>"+returnContent);

			switch (responseCode) {
				case HttpURLConnection.HTTP_OK:{
					info.setFlag(true);
					info.setMsg(returnContent);
					break;
				}
				default:{
					info.setFlag(false);
					info.setMsg(returnContent);
				}
			}
			info.setMsg(returnContent);
			return info;

		} catch (Exception e) {

			// The exception text is wrapped with JSONObject, so in the failure case msg is JSON
			// such as {"err":"java.net.SocketTimeoutException"} followed by the message.
			JSONObject err = new JSONObject();
			try {
				err.put("err",e.toString());
				returnContent = err.toString();
				info.setFlag(false);
				info.setMsg(returnContent);
				HVTCommonUtil.printLog(TAG, returnContent);
			} catch (JSONException e1) {
				HVTCommonUtil.printLog(TAG,e1.getMessage());
			}
		}

		return info;
	}

	/**
	 * Compresses and URL-safe Base64 encodes the body as the "contents" form field.
	 */
	private static String getEncodeData(String src) throws IOException {

		// For a source string, the result is "contents=" followed by its compressed, encoded form,
		// ready to write as a form body.
		HVTCommonUtil.printLog(TAG, "getEncodeData = " + src);
		byte[] compress = UrlBase64Coder.compress(src);
		String s = UrlBase64Coder.encoded(compress);
		// The encoded text is appended without further form escaping.
		String dataPost = "contents=" + s;
		return dataPost;
	}

	/**
	 * Only opens the connection and casts it. Nothing is sent until a caller connects or opens a
	 * stream, so method and timeouts are set by callers first. Callers pass only URLs that start
	 * with "https", so the cast matches.
	 */
	public static HttpsURLConnection getSSlConnection(String url)
			throws NoSuchAlgorithmException, KeyManagementException,
			IOException {

		HttpsURLConnection conn = null;
		URL httpUrl;
		httpUrl = new URL(url);
		conn = (HttpsURLConnection) httpUrl.openConnection();

		return conn;
	}

	/**
	 * @return MyMessage
	 */
	public static MyMessage post(String url, String body) {

		// Unlike get, this reads the body only for status 200 and URL-decodes it. Any other status
		// yields flag false and an empty msg.
		HVTCommonUtil.printLog(TAG, "post url = " + url);

		String returnContent = "";
		MyMessage info = new MyMessage();
		try {

			int responseCode;
			BufferedReader reader;
			if (url.startsWith("https")) {
                HttpsURLConnection conn = getSSlConnection(url);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);

				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				if (body != null) {
					dos.writeBytes(getEncodeData(body));
				}

				dos.flush();
				dos.close();

				reader=new BufferedReader(new InputStreamReader(conn.getInputStream()));

				responseCode = conn.getResponseCode();
            } else {
                URL httpUrl =new URL(url);
                HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);

				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				if (body != null) {
					dos.writeBytes(getEncodeData(body));
				}

				dos.flush();
				dos.close();

				reader=new BufferedReader(new InputStreamReader(conn.getInputStream()));

				responseCode = conn.getResponseCode();
            }
			HVTCommonUtil.printLog(TAG, responseCode + "");
			if (HttpURLConnection.HTTP_OK == responseCode) {
				String line = reader.readLine();
				while (line != null) {

					if (returnContent != null) {
						returnContent += line;
					} else {
						returnContent = line;
					}
					line = reader.readLine();
				}
				// URL decoding turns "+" into spaces and %XX sequences into characters, so
				// "a%20b+c" becomes "a b c".
				returnContent = URLDecoder.decode(returnContent);
				info.setFlag(true);

				info.setMsg(returnContent);
			}else{

				info.setFlag(false);
				info.setMsg("");
			}

		} catch (Exception e) {

			// Failures get the same {"err": ...} message shape as in get.
			JSONObject err = new JSONObject();
			try {
				err.put("err",e.toString());
				returnContent = err.toString();
				info.setFlag(false);
				info.setMsg(returnContent);
				HVTCommonUtil.printLog(TAG, returnContent);
			} catch (JSONException e1) {
				HVTCommonUtil.printLog(TAG,e1.getMessage());
			}
		}

		return info;
	}

}
