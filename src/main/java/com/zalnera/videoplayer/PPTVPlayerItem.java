/*
 * Holds one video to play, with its reference URL, duration, start position and id, and can be
 * written to and read back from a Parcel.
 */
package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**The video data to play.*/
public class PPTVPlayerItem implements Parcelable {
	
	/**URL of the video to play.*/
	public String mRefer = "";
	/** Total time of the video*/
	public int mVideoDuration;
	/** The position to play*/
	public int mCurrentPosition;
	public String mVid;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is mRefer, mCurrentPosition, mVideoDuration, mVid. The Parcel
		// constructor reads in the same order, so both must change together.
		dest.writeString(this.mRefer);
		dest.writeInt(this.mCurrentPosition);
		dest.writeInt(this.mVideoDuration);
		dest.writeString(this.mVid);
	}
	
	private PPTVPlayerItem(Parcel in){
		this.mRefer = in.readString();
		this.mCurrentPosition = in.readInt();
		this.mVideoDuration = in.readInt();
		this.mVid = in.readString();
	}

	/**
	 * The byte argument is ignored; this overload lets package code build an item from a Parcel
	 * through the private constructor.
	 */
	PPTVPlayerItem(Parcel in, byte b){
		this(in);
	}

	public PPTVPlayerItem(){}
	
	public static final Parcelable.Creator<PPTVPlayerItem> CREATOR = new PlayerItemCreator();

	@Override
	public String toString(){
		return "VideoData [mRefer=" + mRefer + ", mVideoDuration=" + mVideoDuration + ", mCurrentPosition="
				+ mCurrentPosition + ", mVid=" + mVid + "]";
	}
}
