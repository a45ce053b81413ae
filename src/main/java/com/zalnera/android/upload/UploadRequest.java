/*
 * Carries one upload's identity, progress and status between the service, the record store and
 * receivers. It travels in broadcasts as a Parcelable and is stored as the JSON that toJsonString
 * writes and fromJson reads. So each field appears in three places whose key names and order must
 * agree. Instances are made only by fromJson or the Parcel constructor, since both constructors
 * are private.
 */
package com.zalnera.android.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class UploadRequest implements Parcelable {
    
	public static final Parcelable.Creator<UploadRequest> CREATOR = new Parcelable.Creator<UploadRequest>() {

		@Override
		public UploadRequest createFromParcel(Parcel source) {
			return new UploadRequest(source);
		}

		@Override
		public UploadRequest[] newArray(int size) {
			return new UploadRequest[size];
		}
	};

	public enum UPLOAD_STATUS {
		/**
		 * Stages sit in the low byte (0xf0 to 0xf4, COMPLETED 0xff), ERROR fills the second byte
		 * and CANCEL the third. Either can then be ORed onto a stage without losing it:
		 * IN_PROGRESS plus CANCEL is 0xff00f2.
		 */
		START(0xf0), INITED(0xf1), IN_PROGRESS(0xf2), ON_SAVED(0xf3), SAVED_INFO(0xf4), COMPLETED(0xff), ERROR(0xff00), CANCEL(0xff0000);

		private int value = 0;

		UPLOAD_STATUS(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}
    
	private String uploadId = "";
	private String uploadUrl = "";
	private String filePath = "";
	private String nickName = "";
	private long size = 0;
	private long uploadedSize = 0;	//上传的长度
	private long lastModifyTime = 0;
	private long startTime = 0;
	private long endTime = 0;
	private int uploadStatus = 0;
	private int uploadProgress = 0;		//已上传的百分比

	private UploadRequest() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a new field must be added to
	 * both at the same position.
	 */
	private UploadRequest(Parcel source) {
		uploadId = source.readString();
		filePath = source.readString();
		nickName = source.readString();
		size = source.readLong();
		uploadedSize = source.readLong();
		startTime = source.readLong();
		endTime = source.readLong();
		uploadStatus = source.readInt();
		uploadUrl = source.readString();
		lastModifyTime = source.readLong();
		uploadProgress = source.readInt();
	}

	/**
	 * Returns null for an empty string or unparsable JSON. Missing keys become empty strings or 0
	 * through org.json's opt getters. The URL uses the key uploadURL, matching toJsonString.
	 */
	public static UploadRequest fromJson(String jsonString) {
		UploadRequest uploadRequest = null;
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject json = new JSONObject(jsonString);
				UploadRequest request = new UploadRequest();
				request.uploadId = json.optString("uploadId");
				request.filePath = json.optString("filePath");
				request.nickName = json.optString("nickName");
				request.size = json.optLong("size");
				request.uploadedSize = json.optLong("uploadedSize");
				request.startTime = json.optLong("startTime");
				request.endTime = json.optLong("endTime");
				request.uploadStatus = json.optInt("uploadStatus");
				request.uploadUrl = json.optString("uploadURL");
				request.lastModifyTime = json.optLong("lastModifyTime");
				request.uploadProgress = json.optInt("uploadProgress");
				uploadRequest = request;
			}
		} catch (Exception e) {
			LogUtils.error("jdoe toUploadRequest error ->" + e);
		}
		return uploadRequest;
	}
	
	public String getUploadId() {
		return uploadId;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setUploadedSize(long uploadedSize) {
		this.uploadedSize = uploadedSize;
	}

	/**
	 * Stores the enum's bit value, replacing any ERROR or CANCEL bits held before.
	 */
	public void setUploadStatus(UPLOAD_STATUS uploadStatus) {
		this.uploadStatus = uploadStatus.intValue();
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public long getSize() {
		return size;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getUploadedSize() {
		return uploadedSize;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	public int getUploadProgress() {
		return uploadProgress;
	}

    /**
     * <pre>
     *    {"uploadId":"", "uploadURL":"", "filePath":"", "nickName":"", "size":0,
     *     "lastModifyTime":0, "uploadedSize":0, "startTime":0, "endTime":0,
     *     "uploadProgress":0, "uploadStatus":0}
     * </pre>
     */
	public String toJsonString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{\"uploadId\":\"").append(uploadId).append("\",");
		builder.append("\"uploadURL\":\"").append(uploadUrl).append("\",");
		builder.append("\"filePath\":\"").append(filePath).append("\",");
		builder.append("\"nickName\":\"").append(nickName).append("\",");
		builder.append("\"size\":").append(size).append(",");
		builder.append("\"lastModifyTime\":").append(lastModifyTime).append(",");
		builder.append("\"uploadedSize\":").append(uploadedSize).append(",");
		builder.append("\"startTime\":").append(startTime).append(",");
		builder.append("\"endTime\":").append(endTime).append(",");
		builder.append("\"uploadProgress\":").append(uploadProgress).append(",");
		builder.append("\"uploadStatus\":").append(uploadStatus).append("}");
		return builder.toString();
	}

	@Override
	public String toString() {
		return toJsonString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uploadId);
		dest.writeString(filePath);
		dest.writeString(nickName);
		dest.writeLong(size);
		dest.writeLong(uploadedSize);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(uploadStatus);
		dest.writeString(uploadUrl);
		dest.writeLong(lastModifyTime);
		dest.writeInt(uploadProgress);
	}
}
