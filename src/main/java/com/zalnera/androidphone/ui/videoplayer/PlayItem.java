/*
 * Describes one item for the video player to play: a channel video, a video list, a local file, a
 * downloaded file, a live stream or an ad URL. Each constructor first calls reset(), then fills
 * only the fields its source needs and sets playMode. The query methods branch on playMode. Next,
 * previous and last-video checks find the current video by vid, either in the dummy video set or
 * in a ChannelDetailInfo's video list. Title, URI, validity and equality checks also choose their
 * fields by mode. The object is Serializable, but mUri is transient.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * data class to retrieve play item
 */
public class PlayItem implements Serializable {

	private static final long serialVersionUID = 918165714599566326L;
	public Video video;
	public ChannelInfo channelInfo;
	/**
	 * When non-null, this list takes priority over the channel's own video list in getNextVideo
	 * and getPreVideo, and isLast checks it first.
	 */
	private List<Video> dummyVideoSet;
	/**
	 * Set only by the constructors; the class has no setter, so an item keeps its mode for life.
	 */
	private PLAYMODE playMode;
	public LiveList.LiveVideo liveVideo;
	public DownloadInfo downloadInfo;
	public String fileUri;
	public boolean isTryWatch;// 是否免费试看
	public int decodeMode;// 解码类型
	public boolean LB;
	
	public String source;
	public String playForm;
	public String viewFrom = "26";
	/**
	 * Transient, so it is not written when the item is serialized; a channel-mode item that
	 * arrives without it can still pass isValid through its channelInfo checks.
	 */
	public transient Uri mUri;
	public int position;
	public long mTask;

	public enum PLAYMODE {
		PLAYMODE_UNKNOWN, PLAYMODE_CHANNEL, PLAYMODE_LIVE, PLAYMODE_FILE, PLAYMODE_HISTORY, PLAYMODE_DOWNLOADINFO,PLAYMODE_QUDIAN,PLAYMODE_AD,
	}

	/**
	 * For Subchannel Video
	 * 
	 */
	public PlayItem(ChannelInfo channelInfo, Video channelVideo) {
		// reset() runs first in every constructor, so each constructor only has to assign the
		// fields its own source provides.
		reset();
		this.channelInfo = channelInfo;
		this.video = channelVideo;
		playMode = PLAYMODE.PLAYMODE_CHANNEL;
		
	}

	/**
	 * For file play
	 * 
	 * @param uri
	 */
	public PlayItem(Uri uri) {
		reset();
		this.fileUri = uri.toString();
		playMode = PLAYMODE.PLAYMODE_FILE;
	}

	/**
	 * aggregation channel and its video list
	 * 
	 * @param list
	 * @param pos
	 */
	public PlayItem(List<Video> list, int pos) {
		reset();
		dummyVideoSet = list;
		// The video is picked only when pos is below the list size; otherwise video stays null and
		// navigation finds nothing, though the list is still kept.
		if (dummyVideoSet != null && dummyVideoSet.size() > pos) {
			video = list.get(pos);
		}
		playMode = PLAYMODE.PLAYMODE_CHANNEL;
	}
	/**
	 * decouple mode: a video played without its channel
	 * @param video
	 */
	public PlayItem(Video video) {
		reset();
		this.video = video;		
		// isDecouple also requires channelInfo to be null and video to be set, and this
		// constructor leaves channelInfo null.
		mIsDecouplePlay = true;
		playMode = PLAYMODE.PLAYMODE_CHANNEL;
	}
	/**
	 * play a downloaded local file
	 * 
	 * @param downloadInfo
	 */
	public PlayItem(DownloadInfo downloadInfo) {
		reset();
		this.downloadInfo = downloadInfo;
		// Rebuilds a ChannelInfo from the channel fields stored in the download record, so title
		// generation and channel comparison work offline.
		channelInfo = new ChannelInfo(this.downloadInfo.channelVid);
		channelInfo.setType(this.downloadInfo.channelType);
		channelInfo.setTitle(this.downloadInfo.channelName);
		channelInfo.setPlayCode(this.downloadInfo.channelPlaycode);
		// A vid of 0 means the download has no single video, and video stays null, so
		// isValidSubChannelVideo is false for such items.
		if (this.downloadInfo.videoId != 0) {
			video = new Video();
			video.setVid(this.downloadInfo.videoId);
			video.setTitle(this.downloadInfo.videoTitle);
		}
		this.fileUri = Uri.fromFile(new File(this.downloadInfo.mFileName)).toString();
		playMode = PLAYMODE.PLAYMODE_DOWNLOADINFO;
	}

	public PlayItem(LiveList.LiveVideo live) {
		reset();
		this.liveVideo = live;
		playMode = PLAYMODE.PLAYMODE_LIVE;
	}

	/**
	 * to support ad url
	 * @param ad
	 */
	public PlayItem(String ad) {
		reset();
		this.fileUri = ad;
		playMode = PLAYMODE.PLAYMODE_AD;
	}

	public PlayItem() {
		reset();
		playMode = PLAYMODE.PLAYMODE_CHANNEL;
	}

	public boolean isDummyVideoSet() {
		return dummyVideoSet != null;
	}

	public List<Video> getDummyVideoSet() {
		return dummyVideoSet;
	}

	public boolean isValaidAd() {
		return (playMode == PLAYMODE.PLAYMODE_AD && fileUri != null);
	}
	
	/**
	 * Download mode counts as file play even when fileUri is null, while plain file mode needs
	 * fileUri.
	 */
	public boolean isFilePlay() {
		return (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) || playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO;
	}

	private String title;
	public boolean isShowDubi = false;
	public boolean mIsDecouplePlay = false;
    
	public DipChannelDetailModelV2.DipPriceInfo channelPriceInfo;  //视频观看方式价格信息
	public DipChannelDetailModelV2.DipPriceInfo allPriceInfo;  //视频观看方式价格信息
	public DipLiveDetailModelV2.DipPriceInfo livePriceInfo;      //直播观看方式价格信息
	
	public boolean isPayVideo(){
		// Paid when the video's pay flag is "1" (case-insensitive) or when the live video reports
		// that it is not free.
		if((video!=null && "1".equalsIgnoreCase(video.pay)) || (liveVideo != null && !liveVideo.getFreeInfo())){
			return true;
		}
		return false;
	}
	
	/**
	 * Elapsed milliseconds since the live start. For example, server time 1000 s and startTimeMis
	 * 999500 give 1000000 - 999500 = 500. A future start yields 0, and with no live video or a
	 * zero start time the result is 0.
	 */
	public int getSportTime() {
		if (liveVideo != null && liveVideo.startTimeMis != 0) {
			sportTime  = (int) (ServerTimeSync.getServerTimeSeconds()  * 1000L - liveVideo.startTimeMis);
			if (sportTime < 0) {
				return 0;
			}
		}else{
			sportTime = 0;			
		}
		return sportTime;
	}
	/**
	 * 距直播或比赛开始已过的毫秒数
	 */
	private int sportTime = -1;
	public List<Commentator> commentators;

	/**
	 * Only codec values 1 and 2 change decodeMode; any other value leaves the previous decodeMode
	 * in place.
	 */
	public void calculateDm(int hardwareCodecHigh) {
		if(1 == hardwareCodecHigh){
			decodeMode = 1;
		}else if(2 == hardwareCodecHigh){
			decodeMode = 2;
		}
	}

	/**
	 * Ad, qudian and download items always count as last. With a dummy set of two or more videos,
	 * the item is last only if the set's final entry has the current vid. Otherwise a channel
	 * detail list of two or more videos is used. Every other case, including single-item lists,
	 * returns true.
	 */
	public boolean isLast() {

		if (playMode == PLAYMODE.PLAYMODE_AD || playMode == PLAYMODE.PLAYMODE_QUDIAN)
			return true;
		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return true;
		}
		if (isValidSubChannelVideo()) {
			if (isDummyVideoSet() && dummyVideoSet.size() > 1) {
				Video vi = dummyVideoSet.get(dummyVideoSet.size() - 1);
				if (vi != null && vi.vid == video.vid) {
					return true;
				} else {
					return false;
				}
			}
			if (channelInfo instanceof ChannelDetailInfo) {
				ChannelDetailInfo cl = (ChannelDetailInfo) channelInfo;
				if (isValidSubChannelVideo() && cl.getVideoList().size() > 1) {
					Video lvi = cl.getVideoList().get(cl.getVideoList().size() - 1);
					// Play codes are compared first; a mismatch still counts as last when the
					// current video is virtual and shares the last entry's nonzero vid.
					if (!video.getPlayCode().equalsIgnoreCase(lvi.getPlayCode())) {
						if (video.isVirtual()) {
							if (lvi.getVid() != 0 && lvi.getVid() == video.getVid()) {
								return true;
							}
						}
						return false;
					} else {
						return true;
					}
				}
			}
		}		
		return true;
	}
	
	/**
	 * Only channel mode can step forward; other modes return false even if a list exists.
	 */
	public boolean isCanNext(){
		if (playMode == PLAYMODE.PLAYMODE_CHANNEL) {
			if (getNextVideo() != null) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isCanPre(){
		if (playMode == PLAYMODE.PLAYMODE_CHANNEL) {
			if (getPreVideo() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a path only for file and download modes; channel, live and ad items yield null.
	 */
	public String getUri() {
		if (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) {
			return fileUri;
		}
		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null) {
			return downloadInfo.mFileName;
		}
		return null;
	}

	/**
	 * Scans for the current vid and returns the entry after it. For vids [5, 8, 9], the current
	 * vid 8 gives 9, and the current vid 9 gives null. If the vid is absent, the result is null.
	 */
	public Video getNextVideo() {
		Video rt = null;
		if (playMode == PLAYMODE.PLAYMODE_LIVE)
			return null;
		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return null;
		}
		if (isValidSubChannelVideo()) {
			List<Video> targets;
			if (isDummyVideoSet()) {
				targets = getDummyVideoSet();
			} else {
				if (channelInfo != null && channelInfo instanceof ChannelDetailInfo) {
					ChannelDetailInfo cdi = (ChannelDetailInfo) channelInfo;
					targets = cdi.getVideoList();
				} else {
					return null;
				}
			}
			boolean b1 = false;
			for (Video item : targets) {
				if (b1) {
					rt = item;
					break;
				}
				// Entries with vid 0 never match, so they can be returned as a neighbour but never
				// serve as the current position.
				if (item.getVid() != 0 && item.getVid() == video.getVid()) {
					b1 = true;
				}
			}
		}
		return rt;
	}

	/**
	 * Remembers the previous entry while scanning. For vids [5, 8, 9], the current vid 8 gives 5;
	 * the current vid 5 gives null because nothing precedes it.
	 */
	public Video getPreVideo() {
		Video rt = null;
		if (playMode == PLAYMODE.PLAYMODE_LIVE)
			return null;
		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			return null;
		}
		if (isValidSubChannelVideo()) {
			List<Video> targets;
			if (isDummyVideoSet()) {
				targets = getDummyVideoSet();
			} else {
				if (channelInfo != null && channelInfo instanceof ChannelDetailInfo) {
					ChannelDetailInfo cdi = (ChannelDetailInfo) channelInfo;
					targets = cdi.getVideoList();
				} else {
					return null;
				}
			}
			for (Video item : targets) {
				if (item.getVid() != 0 && item.getVid() == video.getVid()) {
					return rt;
				}
				rt = item;
			}
			// current video not found in the list
			return null;
		}
		return rt;
	}

	public boolean isDecouple() {
		return mIsDecouplePlay && channelInfo == null && video != null;
	}
	
	public boolean isValidSubChannelVideo() {
		return video != null && video.getVid() != 0;
	}
	
	public boolean isVirtualVideo() {
		return video != null && video.isVirtual();
	}

	public boolean isValidLive() {
		return playMode == PLAYMODE.PLAYMODE_LIVE && liveVideo != null;
	}

	public boolean isValidDownloadInfo() {
		return playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null;
	}

	/**
	 * Clears the source and flag fields. Fields it does not touch, such as title, decodeMode and
	 * viewFrom, keep their declared initial values.
	 */
	void reset() {
		channelInfo = null;
		video = null;
		liveVideo = null;
		downloadInfo = null;
		fileUri = null;
		dummyVideoSet = null;
		mUri = null;
		mTask = 0;
		isShowDubi = false;
		mIsDecouplePlay = false;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * An explicit title from setTitle wins. Otherwise live mode prefers the now-playing name,
	 * download mode uses the stored title, and channel mode uses the video title when forceTitle
	 * is set or else asks SyncDao.
	 */
	public String generateTitle(Context context) {
		if (!TextUtils.isEmpty(this.title)) {
			return this.title;
		}

		String title = "";

		if (playMode == PLAYMODE.PLAYMODE_LIVE) {
			if (liveVideo != null) {
				title = liveVideo.getNowPlayName();
				if (TextUtils.isEmpty(title)) {
					title = liveVideo.getTitle();
				}
			}
		} else if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO) {
			if (downloadInfo != null) {
				title = downloadInfo.mTitle;
			}
		} else if (playMode == PLAYMODE.PLAYMODE_CHANNEL) {
			if(video != null && video.forceTitle){
				title = video.title;
			}else{
				title = SyncDao.getDisplayTitle(channelInfo, video);
			}
		} else if (title.equalsIgnoreCase("") || getFileName() != null || fileUri != null) {
			title = getFileName();
			if ((title == null || title.length() <= 0) && fileUri != null) {
				title = fileUri.toString();
			}
			int len = 0;
			// Keeps the text after the last slash, so "a/b.mp4" becomes "b.mp4". A string ending
			// in '/' or starting with its only slash is kept whole.
			if (title != null && (len = title.lastIndexOf('/')) > 0 && len < title.length() - 1) {
				title = title.substring(len + 1);
			}
		}
		return title;
	}

	/**
	 * Parses the stored string as a Uri and returns its last path segment; modes other than file
	 * and download give null.
	 */
	public String getFileName() {
		if (playMode == PLAYMODE.PLAYMODE_FILE && fileUri != null) {
			Uri uri = Uri.parse(fileUri);
			return uri.getLastPathSegment();
		}
		if (playMode == PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null) {
			Uri uri = Uri.parse(downloadInfo.mFileName);
			return uri.getLastPathSegment();
		}
		return null;
	}

	/**
	 * Channel mode is valid with a resolved mUri, a ChannelDetailInfo, or either cloud-play flag.
	 * The other modes need their own source field, and download mode also needs a file name.
	 */
	public boolean isValid() {
		if (getPlayMode() == PLAYMODE.PLAYMODE_AD && fileUri != null)
			return true;
		if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && mUri != null)
			return true;
		if (getPlayMode() == PLAYMODE.PLAYMODE_FILE && fileUri != null)
			return true;
		if (getPlayMode() == PLAYMODE.PLAYMODE_LIVE && liveVideo != null)
			return true;
		if (getPlayMode() == PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null && downloadInfo.mFileName != null)
			return true;
		else if(getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo instanceof ChannelDetailInfo)
			return true;
		else if(getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsCloudPlay)
			return true;
		else if(getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsTribeCloudPlay)
			return true;
		return false;
	}

	public PLAYMODE getPlayMode() {
		return playMode;
	}

	/**
	 * Items must share a play mode, then match on the first applicable key: live vid, download
	 * file name (case-insensitive), video vid, or file URI.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if (o == null || !(o instanceof PlayItem))
			return b;
		PlayItem item = (PlayItem) o;
		if (item.getPlayMode() == playMode) {
			if (isValidLive() && item.isValidLive() && liveVideo.getVid() == item.liveVideo.getVid()) {
				b = true;
			} else if (isValidDownloadInfo() && item.isValidDownloadInfo()
					&& downloadInfo.mFileName.equalsIgnoreCase(item.downloadInfo.mFileName)) {
				return true;
			} else if (isValidSubChannelVideo() && item.isValidSubChannelVideo()
					&& video.getVid() == item.video.getVid()) {
				b = true;
			} else if (isFilePlay() && item.isFilePlay() && fileUri.equals(item.fileUri)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True only when both items are in channel mode and their channels share a vid; the videos
	 * themselves are not compared.
	 */
	public boolean equalsChannel(PlayItem item) {
		boolean b = false;
		if (item == null || !(item instanceof PlayItem))
			return b;
		if (getPlayMode() == PLAYMODE.PLAYMODE_CHANNEL && getPlayMode() == item.getPlayMode()) {
			if (channelInfo != null && item.channelInfo != null) {
				if (channelInfo.getVid() == item.channelInfo.getVid()) {
					b = true;
				}
			}
		}
		return b;
	}
}
