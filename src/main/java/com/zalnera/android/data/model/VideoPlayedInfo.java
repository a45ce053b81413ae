/*
 * Tracks whether a video has been played, whether it was the last one played, and where playback
 * stopped. A position of -1 is a sentinel meaning playback finished.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 视频已播放过信息
 */
public class VideoPlayedInfo implements Serializable
{

	private static final long serialVersionUID = 4442621472092164632L;
	
	private boolean isPlayed = false;
	private boolean isLastPlayed = false;
	// -1表示播放完成  (-1 play complete)
	private long lastPlayedPosition = 0;
	
	public boolean isLastPlayed()
	{
		return isLastPlayed;
	}

	public long getLastPlayedPosition()
	{
		return lastPlayedPosition;
	}
	
	/**
	 * Only the -1 sentinel counts as complete. A position at the end of the video with any other
	 * value does not.
	 */
	public boolean isPlayComplete()
	{
		return (lastPlayedPosition == -1);
	}
	
	public boolean isPlayed()
	{
		return isPlayed;
	}

	public void setLastPlayed(boolean isLastPlayed)
	{
		this.isLastPlayed = isLastPlayed;
	}

	public void setLastPlayedPosition(long lastPlayedPosition)
	{
		this.lastPlayedPosition = lastPlayedPosition;
	}
	
	public void setPlayed(boolean isPlayed)
	{
		this.isPlayed = isPlayed;
	}
}
