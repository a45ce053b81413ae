/*
 * Carries the result of an account info query across processes as a Parcelable: an error code,
 * message and result string plus 20 profile fields, all held as public strings. writeToParcel
 * flattens them in field order and the separate creator class reads them back in that same order,
 * so both lists must change together.
 */
package com.ixraren.mobile.ppaccount.accountinfo.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PPTVAccountResultInfo implements Parcelable {

	/**
	 * Numeric outcome codes, 0 for success and 1 to 5 for failures; mErrorCode itself is a String,
	 * so comparing against these needs a conversion.
	 */
	public static final int QUERY_SUCCESS = 0;
	public static final int QUERY_FAILURE_TOKEN_OUT_OF_DATE = 1;
	public static final int QUERY_FAILURE_TOKEN_NULL_OR_INCORRECT = 2;
	public static final int QUERY_FAILURE_CODE_EXCEPTION = 3;
	public static final int QUERY_FAILURE_USERNAME_NULL = 4;
	public static final int QUERY_FAILURE_USERNAME_NOT_EXIST = 5;
	
	/**
	 * Any field may be null; Parcel.writeString and readString carry null through unchanged.
	 */
	public String mErrorCode;
	public String mMessage;
	public String mResult;
	public String mUserName;
	public String mLoginName;
	public String mFacePicUrl;
	public String mNickname;
	public String mGender;
	public String mProvince;
	public String mCity;
	public String mBirthday;
	public String mLevel;
	public String mGradeName;
	public String mCredit;
	public String mExperience;
	public String mStatus;
	public String mEmail;
	public String mPhoneNum;
	public String mCreateTime;
	public String mDisplayName;
	public String mNickNameStatus;
	public String mFacePicStatus;
	public String mUserId;

	public PPTVAccountResultInfo() {

	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public String toString() {
		return "PPTVAccountResultInfo [mErrorCode=" + mErrorCode + ", mMessage="
				+ mMessage + ", mResult=" + mResult + ", mUserName="
				+ mUserName + ", mLoginName=" + mLoginName + ", mFacePicUrl="
				+ mFacePicUrl + ", mNickname=" + mNickname + ", mGender="
				+ mGender + ", mProvince=" + mProvince + ", mCity=" + mCity
				+ ", mBirthday=" + mBirthday + ", mLevel=" + mLevel
				+ ", mGradeName=" + mGradeName + ", mCredit=" + mCredit
				+ ", mExperience=" + mExperience + ", mStatus=" + mStatus
				+ ", mEmail=" + mEmail + ", mPhoneNum=" + mPhoneNum
				+ ", mCreateTime=" + mCreateTime + ", mDisplayName="
				+ mDisplayName + ", mNickNameStatus=" + mNickNameStatus
				+ ", mFacePicStatus=" + mFacePicStatus + ", mUserId=" + mUserId
				+ "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the wire format: it must match the read order in the creator, field for
		// field.
		dest.writeString(mErrorCode);
		dest.writeString(mMessage);
		dest.writeString(mResult);
		dest.writeString(mUserName);
		dest.writeString(mLoginName);
		dest.writeString(mFacePicUrl);
		dest.writeString(mNickname);
		dest.writeString(mGender);
		dest.writeString(mProvince);
		dest.writeString(mCity);
		dest.writeString(mBirthday);
		dest.writeString(mLevel);
		dest.writeString(mGradeName);
		dest.writeString(mCredit);
		dest.writeString(mExperience);
		dest.writeString(mStatus);
		dest.writeString(mEmail);
		dest.writeString(mPhoneNum);
		dest.writeString(mCreateTime);
		dest.writeString(mDisplayName);
		dest.writeString(mNickNameStatus);
		dest.writeString(mFacePicStatus);
		dest.writeString(mUserId);
	}

	/**
	 * Android finds the unmarshaller through this public static field named CREATOR, so the name
	 * and modifiers are required.
	 */
	public static final Parcelable.Creator<PPTVAccountResultInfo> CREATOR = new AccountResultInfoCreator();
}
