/*
 * Wraps a Video with its position in a sequence and optional playback history.
 */
package com.zalnera.android.data.model;

public class VideoEx extends Video 
{
    
	private static final long serialVersionUID = 1L;

	// 视频顺序
	private int videoIndex;
	private VideoPlayedInfo videoPlayedInfo;
	
	public VideoEx(long vid) 
	{
		setVid(vid);
	}
	
	/**
	 * Copies the listed display fields from the source. Fields not listed, such as sid, from,
	 * setid, setvt, vidIndex and isFansPlay, stay at their Video defaults. vid comes from getVid,
	 * so a virtual source contributes its parsed virtualID, and a non-numeric virtualID throws
	 * here.
	 */
	public VideoEx(Video video, int videoIndex) 
	{
		setTitle(video.getTitle());
		setPlayCode(video.getPlayCode());
		setFileLength(video.getFileLength());
		setVid(video.getVid());
		setVideoIndex(videoIndex);
		this.sloturl = video.sloturl;
		this.imgUrl = video.imgUrl;
		this.olt = video.olt;
		this.duration = video.duration;
		this.durationSecond = video.durationSecond;
		this.date = video.date;
		this.pay = video.pay;
		this.vip = video.vip;
		this.pv = video.pv;
		this.contentType = video.contentType;
		this.forceTitle = video.forceTitle;
		this.denyDownload = video.denyDownload;
		this.icon = video.icon;
		// Must run before the check below, because copyVirtualFields is chosen by this object's
		// own isVirtual flag.
		setVirtual(video.isVirtual());
		if (isVirtual) 
		{
			copyVirtualFields(video);
		}
	}
	
	/**
	 * Copies the source fields that only virtual videos use, so a non-virtual copy leaves them at
	 * their defaults.
	 */
	private void copyVirtualFields(Video video)
	{
		this.siteId = video.siteId;
		this.m3u8Url = video.m3u8Url;
		this.swfUrl = video.swfUrl;
		this.extid = video.extid;
		this.url = video.url;
		this.virtualID = video.virtualID;
		this.contentType = video.contentType;
	}
	
	public int getVideoIndex() 
	{
		return videoIndex;
	}
	
	public VideoPlayedInfo getVideoPlayedInfo()
	{
		return videoPlayedInfo;
	}

	/**
	 * False when no played info has been attached.
	 */
	public boolean isPlayed()
	{
		return (getVideoPlayedInfo() != null && getVideoPlayedInfo().isPlayed());
	}
	
	public void setVideoIndex(int videoIndex) 
	{
		this.videoIndex = videoIndex;
	}
	
	public void setVideoPlayedInfo(VideoPlayedInfo videoPlayedInfo)
	{
		this.videoPlayedInfo = videoPlayedInfo;
	}
}
