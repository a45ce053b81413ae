/*
 * Rebuilds an account result object from a Parcel by reading its 23 string fields in sequence, and
 * allocates typed arrays for array unmarshalling; it serves as that class's CREATOR.
 */
package com.ixraren.mobile.ppaccount.accountinfo.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountResultInfoCreator implements
		Parcelable.Creator<PPTVAccountResultInfo> {

	@Override
	public final PPTVAccountResultInfo createFromParcel(Parcel source) {
		// Reads must follow exactly the order of writeToParcel in the result class, mErrorCode
		// first and mUserId last; one skipped or swapped read shifts every later field. A null
		// field written there comes back as null here.
		PPTVAccountResultInfo info = new PPTVAccountResultInfo();
		info.mErrorCode = source.readString();
		info.mMessage = source.readString();
		info.mResult = source.readString();
		info.mUserName = source.readString();
		info.mLoginName = source.readString();
		info.mFacePicUrl = source.readString();
		info.mNickname = source.readString();
		info.mGender = source.readString();
		info.mProvince = source.readString();
		info.mCity = source.readString();
		info.mBirthday = source.readString();
		info.mLevel = source.readString();
		info.mGradeName = source.readString();
		info.mCredit = source.readString();
		info.mExperience = source.readString();
		info.mStatus = source.readString();
		info.mEmail = source.readString();
		info.mPhoneNum = source.readString();
		info.mCreateTime = source.readString();
		info.mDisplayName = source.readString();
		info.mNickNameStatus = source.readString();
		info.mFacePicStatus = source.readString();
		info.mUserId = source.readString();
		return info;
	}

	@Override
	public final PPTVAccountResultInfo[] newArray(int size) {
		return new PPTVAccountResultInfo[size];
	}
}
