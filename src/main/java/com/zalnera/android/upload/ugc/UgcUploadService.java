/*
 * Uploads a local video in three server steps and reports each stage through notifyStatus. First,
 * init_upload returns an upload id and an upload URL. Next, a multipart POST streams the file to
 * that URL. Last, video_update and a platform commit call finish the record. doUpload runs the
 * whole chain when the request has no upload id yet; otherwise it clears the error and cancel bits
 * from the saved status and resumes at the stage that status names. Each stage throws
 * InterruptedException when the instance field cancelRequested is false, which stops the chain
 * between stages or in the middle of the file stream.
 */
package com.zalnera.android.upload.ugc;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.upload.AbstractUploadService;
import com.zalnera.android.upload.UploadRequest;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcUploadService extends AbstractUploadService{
	public UgcUploadService() {
		super("com.zalnera.androidphone.upload_service.ugc");
	}

	@Override
	protected void doUpload(UploadRequest request) throws Exception {
		// A null request is reported as ERROR with no request attached, and the method returns
		// without throwing.
		if (null == request) {
			notifyStatus(this, null, UploadRequest.UPLOAD_STATUS.ERROR, "the upload file is empty");
			return;
		}	
		// Set before any stage runs, because uploadMultipart, writeFileBody, updateVideoInfo and
		// saveToRelatedPlatform each throw InterruptedException while cancelRequested is false.
		cancelRequested = true;
		
		// No upload id means init has never succeeded, so the full sequence runs: START, init,
		// INITED, then the file upload, which itself continues into the two finishing calls.
		if (TextUtils.isEmpty(request.getUploadId()))
		{
			request.setStartTime(System.currentTimeMillis());//记录start的时间戳
			notifyStatus(this, request, UploadRequest.UPLOAD_STATUS.START, "") ;
			initUpload(request);
			notifyStatus(this, request,UploadRequest.UPLOAD_STATUS.INITED, "");
			uploadMultipart(request, null, null);
		}else{
			// A resumed request can carry ERROR or CANCEL bits on top of the stage it reached.
			// Clearing them leaves the bare stage: INITED with ERROR set becomes INITED, and the
			// file is sent again from its first byte.
			final int status = request.getUploadStatus();
			final int errorStatus = UploadRequest.UPLOAD_STATUS.ERROR.intValue() & status;
			final int canceledStatus = UploadRequest.UPLOAD_STATUS.CANCEL.intValue() & status;
			int lastStatus = status;
			if (errorStatus > 0) {
				lastStatus = lastStatus & ~UploadRequest.UPLOAD_STATUS.ERROR.intValue();
			}

			if (canceledStatus > 0) {
				lastStatus = lastStatus & ~UploadRequest.UPLOAD_STATUS.CANCEL.intValue();
			}

			// INITED and IN_PROGRESS both resend the whole file. ON_SAVED runs only
			// updateVideoInfo, and SAVED_INFO runs only the commit. Any other value does nothing.
			if (lastStatus == UploadRequest.UPLOAD_STATUS.INITED.intValue()) {
                uploadMultipart(request, null, null);
			} else if (lastStatus == UploadRequest.UPLOAD_STATUS.IN_PROGRESS.intValue()) {
                uploadMultipart(request, null, null);
			} else if (lastStatus == UploadRequest.UPLOAD_STATUS.ON_SAVED.intValue()) {
				updateVideoInfo(request);
			} else if (lastStatus == UploadRequest.UPLOAD_STATUS.SAVED_INFO.intValue()) {
				saveToRelatedPlatform(request);
			}
		}
	}
	
	/**
	 * Posts to init_upload with only the common parameters and stores the returned uploadID and
	 * html5UploadUrl on the request. A null response raises TimeoutException, an empty body or
	 * empty value raises IllegalStateException, and a missing key makes getString throw
	 * JSONException, so nothing is stored on any failure.
	 */
	private void initUpload(UploadRequest request) throws TimeoutException, JSONException {
		BaseLocalModel respone = HttpUtils.httpPost(appendCommonParams("http://ugc.api.example/init_upload", null), null);
		if (respone == null) {
			throw new TimeoutException("do upload init time out");
		}
		if (TextUtils.isEmpty(respone.getData())) {
			throw new IllegalStateException("do upload init , but respone is null");
		}
		// The body is an envelope whose result string is itself JSON holding the two keys.
		String result = parseReuslt(respone.getData());
		JSONObject resultObj = new JSONObject(result);

		String uploadidString = resultObj.getString("uploadID");
		String uploadUrl = resultObj.getString("html5UploadUrl");

		if (TextUtils.isEmpty(uploadidString) || TextUtils.isEmpty(uploadUrl)) {
			throw new IllegalStateException("do upload init , but respone uploadid or uploadUrl is null");
		}
		LogUtils.error("jdoe ugc upload init->"+respone.getData());
		request.setUploadId(uploadidString);
		request.setUploadUrl(uploadUrl);
	}
	
	/**
	 * Unwraps the server envelope. errorCode must be 0; a missing code defaults to -1 and fails,
	 * and the failure carries the server message as a JSONException. On success the result field
	 * is returned, or an empty string when it is absent.
	 */
	public String parseReuslt(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		int code = json.optInt("errorCode", -1);
		if (code != 0) {
			throw new JSONException(json.optString("message"));
		}
		return json.optString("result");
	}
	
	/**
	 * Streams the file as one multipart/form-data POST to the URL from init and, on a 2xx reply,
	 * moves on to the two finishing calls. The body length is computed before writing because the
	 * connection is put in fixed-length streaming mode.
	 */
	private void uploadMultipart(final UploadRequest request, final Map<String, String> parameters, final Map<String, String> headers) throws Exception {
		if (!cancelRequested) {
			throw new InterruptedException();
		}
        // The Content-Type header, every part separator and the closing line must all use this one
        // boundary string.
        String randomBoundary = createBoundary();
        byte[] middleBoundaryBytes = boundaryLine(randomBoundary);
        final byte[] finishBoundaryBytes = closingBoundary(randomBoundary);
        
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
			final byte[] fileHeaderBytes = filePartHeader();
			/* figure out how many bytes the form data will take */
			long formDataLength = totalFieldsLength(parameters, middleBoundaryBytes.length);
			// The total must equal the bytes written below: one separator plus field bytes per
			// parameter, one separator, the file part header, the file bytes and the closing
			// boundary. With no parameters and a 1000-byte file, this is 0 + 1000 + header +
			// separator + closing.
			long totalFileLen = request.getSize();
			long fileHeaderLen = fileHeaderBytes.length;
			final long totalBytes = formDataLength + totalFileLen + fileHeaderLen + middleBoundaryBytes.length
					+ finishBoundaryBytes.length;
			
            // The int cast passed to setFixedLengthStreamingMode relies on this check so the
            // length cannot wrap.
            if (totalBytes > Integer.MAX_VALUE) {
                /*
                 * HttpURLConnection.setFixedLengthStreamingMode takes int, so it can't exceed 2147483647 bytes.
                 */
                    throw new IOException(
                            "You need Android API version 19 or newer to upload more than 2GB in a single request "
                    );
            }
			
			// These fields go into the query string, not the body, and appendCommonParams adds the
			// shared parameters to this same Bundle.
			Bundle fields = new Bundle();
			fields.putString("uploadid", request.getUploadId());
			fields.putString("type", URLEncoder.encode("video/mp4", "UTF-8"));
			fields.putString("size", request.getSize() + "");
			fields.putString("lastmodifiedtime", request.getLastModifyTime() + "");
			String filePath = request.getFilePath();
			// Only the last path segment is sent, so /sdcard/a.mp4 gives a.mp4. A path with no
			// slash, or one ending in a slash, is sent whole.
			if (filePath.contains("/") && !filePath.endsWith("/")) {
				fields.putString("filename", URLEncoder.encode(filePath.substring(filePath.lastIndexOf("/") + 1), "UTF-8"));
			} else {
				fields.putString("filename", URLEncoder.encode(filePath, "UTF-8"));
			}
			fields.putString("cp", "UGC");
			String uploadUrl = appendCommonParams(request.getUploadUrl(), fields);
			
			// the full url carries the login token, so only the base url is logged
			LogUtils.error("jdoe ugc upload :  upload to ->" + request.getUploadUrl());
			
			// The Content-Range header is built from the file size alone, not from totalBytes.
			conn = openUploadConnection(uploadUrl, "POST", randomBoundary, request.getSize());
			
			if (null != headers && !headers.isEmpty()) {
				for (final String key : headers.keySet()) {
					conn.setRequestProperty(key, headers.get(key));
				}
			}
			
			// Set size of upload
			conn.setFixedLengthStreamingMode((int) totalBytes);
			
	        // Must come after every setRequestProperty call, because opening the output stream
	        // connects and header changes are then rejected.
	        os = conn.getOutputStream();
	        
	        // Each form field is preceded by its separator, matching the count in
	        // totalFieldsLength.
	        if (null != parameters && !parameters.isEmpty()) {
	        	for (final String key : parameters.keySet()) {
					os.write(middleBoundaryBytes, 0, middleBoundaryBytes.length);
					final byte[] formBytes = formFieldBytes(key, parameters.get(key));
					os.write(formBytes, 0, formBytes.length);
				}	
			}
	        
	        LogUtils.error("jdoe ugc upload : ready to uploadFiles ->");	

	        /* write a boundary since a file field follows */
			writeFileBody(request, os, middleBoundaryBytes);	
			// The closing boundary brings the written length up to totalBytes and ends the
			// multipart body.
			os.write(finishBoundaryBytes, 0, finishBoundaryBytes.length);
			
			// getResponseCode completes the request. A 2xx code reads the normal stream and any
			// other code reads the error stream, so the server's text is logged either way.
			final int statusCode = conn.getResponseCode();
			if(statusCode/100==2){
				is = conn.getInputStream();
			}else{
				is = conn.getErrorStream();
			}
			
			final String httpResponse = readStreamToString(is);
			LogUtils.error("jdoe ugc upload : response is -> " + httpResponse + " ;and code is :" + statusCode);

			// ON_SAVED is reported before the cancel check, so a later resume starts at
			// updateVideoInfo instead of resending the file. A non-2xx reply is reported as ERROR
			// with the response text, and the method returns normally.
			if (statusCode / 100 == 2) {
				notifyStatus(this, request, UploadRequest.UPLOAD_STATUS.ON_SAVED, "");
				if (!cancelRequested) {
					LogUtils.error("jdoe file has been uploaded, but shouldContinue = " + cancelRequested);
					// file has been uploaded, but user cancel
					throw new InterruptedException();
				}

				updateVideoInfo(request);
				saveToRelatedPlatform(request);
			} else {
				//TODO:针对service不可用情况特殊处理
				notifyStatus(this,request, UploadRequest.UPLOAD_STATUS.ERROR, new Exception(httpResponse));
			}

		} finally {
			// Each close failure is only logged, so an exception thrown by the upload itself still
			// propagates out of this finally block.
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (Exception ex) {
					LogUtils.error("jdoe ugc upload, close requestStream ->" + ex);
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
					LogUtils.error("jdoe ugc upload, close responseStream ->" + ex);
				}
			}

			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception ex) {
					LogUtils.error("jdoe ugc upload, close conn ->" + ex);
				}
			}
		}
	}
	
	/**
	 * Sums the separator length plus the field bytes for each parameter; a null or empty map gives
	 * 0.
	 */
	private long totalFieldsLength(final Map<String, String> fields, final long boundaryLength) {
		long formDataLength = 0;
		/* get form data length if any */
		if (null != fields && !fields.isEmpty()) {
			for (final String key : fields.keySet()) {
				final byte[] formBytes = formFieldBytes(key, fields.get(key));
				formDataLength += boundaryLength + formBytes.length;
			}
		}
		return formDataLength;
	}
	    
	/**
	 * Writes the separator and the part header, then copies the file in 4 KB chunks. After each
	 * chunk it records the bytes sent and a percent, and reports IN_PROGRESS through
	 * notifyStatusWithSave.
	 */
	private void writeFileBody(final UploadRequest request, final OutputStream outStream, final byte[] middleBoundary) throws IOException, InterruptedException {
		// Write file field boundary
		outStream.write(middleBoundary, 0, middleBoundary.length);

		// Write file field
		final byte[] fileHeader = filePartHeader();
		outStream.write(fileHeader, 0, fileHeader.length);

		long totalWrittenBytes = 0;
		int readBytes = -1;
		final byte[] buffer = new byte[1024 * 4];
		final InputStream inStream = new FileInputStream(request.getFilePath());
		try {
			while ((readBytes = inStream.read(buffer, 0, buffer.length)) > 0) {
				// Checked before each chunk is written, so a cancel stops the body mid-stream and
				// the finally block still closes the file.
				if (!cancelRequested) {
					throw new InterruptedException();
				}
				
				outStream.write(buffer, 0, readBytes);
				
				totalWrittenBytes += readBytes;
				// record uploaded bytes and progress, capped at 99 until the upload is saved
				request.setUploadedSize(totalWrittenBytes);

				// Percent of request.getSize(): 3000 of 4000 bytes gives 75. The full size gives
				// 100, which is stored as 99, so 100 is set only when the commit in
				// saveToRelatedPlatform succeeds.
				final float progress = ((float) totalWrittenBytes) / ((float) request.getSize()) * 100;
				request.setUploadProgress(progress >= 100?99:(int)progress);
				notifyStatusWithSave(this, request, UploadRequest.UPLOAD_STATUS.IN_PROGRESS, "",true);
			}
			LogUtils.error("jdoe ugc upload over :" + request.getUploadedSize() + "/" + request.getSize());

		} finally {
			try {
				inStream.close();
			} catch (Exception ex) {
				LogUtils.error("jdoe ugc uploadFiles is close error: " + ex);
			}
		}
	}
	    
	/**
	 * Separator written before every part: CRLF, two dashes, the boundary, CRLF. The leading CRLF
	 * ends the previous part's content.
	 */
	private byte[] boundaryLine(final String boundary) {
		StringBuilder sb = new StringBuilder();
		sb.append("\r\n").append("--").append(boundary).append("\r\n");
		return sb.toString().getBytes();
	}
	    
	/**
	 * Same as a separator but with two trailing dashes, which mark the end of the multipart body.
	 */
	private byte[] closingBoundary(final String boundary) {
		StringBuilder sb = new StringBuilder();
		sb.append("\r\n").append("--").append(boundary).append("--").append("\r\n");
		return sb.toString().getBytes();
	}
	    
	/**
	 * Header of the file part: field name fileToUpload, a fixed filename blob, octet-stream type,
	 * then the blank line before the content. The real file name travels in the query string.
	 */
	private byte[] filePartHeader() {
		StringBuilder sb = new StringBuilder();
		sb
				.append("Content-Disposition: form-data; name=\"").append("fileToUpload").append("\"; filename=\"")
				.append("blob").append("\"").append("\r\n");
		sb.append("Content-Type: ").append("application/octet-stream").append("\r\n").append("\r\n");
		
		String slice = sb.toString();
		return slice.getBytes();
	}
	    
	/**
	 * Header and value of one text field. The value has no trailing CRLF because the next
	 * separator begins with one.
	 */
	private byte[] formFieldBytes(final String name, final String value) {
		StringBuilder sb = new StringBuilder();
		sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append("\r\n").append("\r\n")
				.append(value);
		return sb.toString().getBytes();
	}
	    
	/**
	 * Built from dashes and the current time in milliseconds, so two uploads started in the same
	 * millisecond get the same boundary.
	 */
	private String createBoundary() {
		StringBuilder sb = new StringBuilder();
		sb.append("---------------------------").append(System.currentTimeMillis());
		return sb.toString();
	}
	    
	/**
	 * Opens a connection with the given method and multipart headers; the caller sets the body
	 * length and any extra headers before writing. A 4000-byte file gives Content-Range "bytes 0 -
	 * 4000/4000".
	 */
	private HttpURLConnection openUploadConnection(final String urlString, final String method, final String boundary, final long fileSize) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod(method);
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("ENCTYPE", "multipart/form-data");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setRequestProperty("Content-Range", "bytes 0 - " + fileSize + "/" + fileSize);
		return conn;
	}
	    
	/**
	 * Puts from, format, version, username and token into params and appends them as the query
	 * string. The Bundle passed in is filled in place. If reading the version or username throws,
	 * the key that failed and any after it inside the try are skipped, but token is still added.
	 */
	private String appendCommonParams(final String url, final Bundle params) {
		String realUrl = url;
		Bundle realParams = params;
		if (null == realParams) {
			realParams = new Bundle();
		}
		realParams.putString("from", "aph");
		realParams.putString("format", "json");
		try {
            realParams.putString("version", DeviceInfo.getAppVersionName(this));
            realParams.putString("username", URLEncoder.encode(AccountPreferences.getUsername(this),"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        realParams.putString("token", AccountPreferences.getLoginToken(this));
		// Picks the separator. A URL with no question mark gets one with nothing after it, and one
		// ending in a question mark takes the query directly. Otherwise & joins the query, so
		// a?x=1 becomes a?x=1& followed by the query.
		String matchedChar = "&";
		if (!realUrl.contains("?")) {
			realUrl = realUrl + "?";
			matchedChar = "";
		}

		if (realUrl.endsWith("?")) {
			matchedChar = "";
		}
		return realUrl + matchedChar + HttpUtils.generateQuery(realParams, false);
	}
	    
	/**
	 * Joins all lines with their line breaks removed. A null stream or a read error ends the loop
	 * and returns the text read so far, which may be empty.
	 */
	private String readStreamToString(final InputStream is) {
		BufferedReader reader = null;
		final StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception ex) {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return sb.toString();
	}
	
	/**
	 * Posts the upload id, a title taken from the file name and a fixed CataID to video_update, up
	 * to three tries, and errorCode 0 reports SAVED_INFO and stops. A null or empty reply, bad
	 * JSON or a nonzero code counts as a failed try. While UgcUploadState.shouldContinue is false,
	 * no request is sent and SAVED_INFO is reported directly.
	 */
	private void updateVideoInfo(UploadRequest request) throws NetworkErrorException, InterruptedException {

		if (!cancelRequested) {
			throw new InterruptedException();
		}
		if (UgcUploadState.shouldContinue) {
			// start update video info
			Bundle fields = new Bundle();
			fields.putString("uploadID", request.getUploadId());

			// An encoding failure is only logged and leaves Title unset.
			try {
				String filePath = request.getFilePath();
				if (filePath.contains("/") && !filePath.endsWith("/")) {
					fields.putString("Title",
							URLEncoder.encode(filePath.substring(filePath.lastIndexOf("/") + 1), "UTF-8"));
				} else {
					fields.putString("Title", URLEncoder.encode(filePath, "UTF-8"));
				}
			} catch (Exception ex) {
				LogUtils.error("jdoe updateUploadInfo encoding error " + ex);
			}
			fields.putString("CataID", "900");

			// i is declared outside the loop so the check after it can tell a break (i below 3)
			// from three failed tries (i equal to 3).
			int i = 0;
			for (; i < 3; i++) {
				// Each try adds the common parameters to the same fields Bundle again, overwriting
				// those keys with the same values.
				BaseLocalModel updateRespone = HttpUtils.httpPost(appendCommonParams("http://ugc.api.example/video_update", fields), null);
				if (null != updateRespone && !TextUtils.isEmpty(updateRespone.getData())) {
					LogUtils.error("jdoe ugc upload : video_update ->" + updateRespone.getData());
					try {
						JSONObject jsobj = new JSONObject(updateRespone.getData());
						int retCode = jsobj.getInt("errorCode");
						if (retCode == 0) {
							// success
							notifyStatus(this, request, UploadRequest.UPLOAD_STATUS.SAVED_INFO, "");
							break;
						}
					}catch (Exception e) {
						LogUtils.error("jdoe ugc upload : video_update json error -> " + e);
					}
				}else{
					LogUtils.error("jdoe do video_update , but respone is null, this is try ->" + (i+1));
				}
			}
			if (i >= 3) {
				//TODO:针对service不可用情况特殊处理
				throw new NetworkErrorException("upload_update error");
			}
		} else {
			notifyStatus(this,request,UploadRequest.UPLOAD_STATUS.SAVED_INFO, "");
		}
	}
	
    /**
     * Commits the upload id to the platform with a GET, sending the login token as a cobratoken
     * header, up to three tries. A status of "1" sets the end time and 100 percent and reports
     * COMPLETED; three failed tries throw NetworkErrorException.
     */
    private void saveToRelatedPlatform(UploadRequest request) throws NetworkErrorException, InterruptedException {
		if (!cancelRequested) {
			throw new InterruptedException();
		}
		// start update video info
		Bundle fields = new Bundle();
		// The title here is the request's nick name, not the file name that video_update sends.
		fields.putString("title", request.getNickName());
		fields.putString("platform", "aph");
        Map<String, String> headers = new HashMap<>();
        headers.put("cobratoken", AccountPreferences.getLoginToken(this));

		int i = 0;
		for (; i < 3; i++) {
			BaseLocalModel saveInfoToRelatedPlatformRespone = HttpUtils.httpGet(appendCommonParams("http://platform.api.example/api/cimmit_video/1/" + request.getUploadId(), fields), "",
                    headers);
			if (null != saveInfoToRelatedPlatformRespone && !TextUtils.isEmpty(saveInfoToRelatedPlatformRespone.getData())) {
				LogUtils.error("jdoe ugc upload : saveInfoToRelatedPlatform ->" + saveInfoToRelatedPlatformRespone.getData());
				try {
					JSONObject jsobj = new JSONObject(saveInfoToRelatedPlatformRespone.getData());
					String retCode = jsobj.getString("status");
					if ("1".equals(retCode)) {
						// success
						request.setEndTime(System.currentTimeMillis());
						request.setUploadProgress(100);
						notifyStatus(this, request, UploadRequest.UPLOAD_STATUS.COMPLETED, "");
						break;
					}
				}catch (Exception e) {
					LogUtils.error("jdoe ugc upload : saveInfoToRelatedPlatform json error -> " + i);
				}
			}else{
				LogUtils.error("jdoe do saveInfoToRelatedPlatform , but respone is null, this is try ->" + (i+1));
			}
		}
		if (i >= 3) {
			//TODO:针对service不可用情况特殊处理
			throw new NetworkErrorException("upload_update error");
		}
	}
}
