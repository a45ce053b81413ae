/*
 * Resolves which episode of a channel to resume, and with what played state, by combining the
 * logged-in account's synced SyncItem with local history rows from the HistoryRecordManager table.
 * The static helpers first look up the synced item, but only when login is set and a username is
 * present, keyed by a channel or video id as a string. They then load local PlaybackState rows by
 * channel id, keyed by video id, and pick the row with the largest duration. Episode lists become
 * VideoEx entries numbered from 1, each holding a VideoPlayedInfo. Instance methods pass straight
 * through to the history table using the stored context.
 */
package com.zalnera.android.data.playback;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.HistoryRecordManager;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VideoPlayedInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaybackHistory {
    /**
     * Used by every instance lookup and save to reach the HistoryRecordManager singleton.
     */
    private Context context;

    public PlaybackHistory(Context context) {
        try {
            this.context = context;
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    /**
     * Returns a parsed subId or a video id, not a time offset taken from history. A synced item
     * wins over local rows; when neither decides, a positive last replaces the result. For
     * example, vid 7 with no login and no local rows yields 0, or yields last when last is 5.
     */
    public static long getPlayPosition(Context context,
                                                  long vid, long last, boolean isAuto) {
        long position = 0;
        if (vid <= 0) {
            return position;
        }

        SyncItem item = null;
        if (AccountPreferences.getLogin(context)) {
            String userName = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(userName)) {
                item = SyncDao.getInstance(context).getRecentById(userName, vid + "");
            }
            // An item that exists but has an empty subId leaves position at 0 and still blocks the
            // local fallback below, because that fallback requires item == null.
            if (item != null && item.subId != null && !"".equals(item.subId)) {
                position = ParseUtil.parseLong(item.subId);
                // Early return skips the last override, but only for auto calls where vt is 21 and
                // the classify value is "2" or "3".
                if (isAuto && item.vt == 21 && ("2".equals(item.videoClassify) || "3".equals(item.videoClassify))) {
                    return position;
                }
            }
        }

        PlaybackHistory ph = new PlaybackHistory(context);
        ArrayList<PlaybackState> states = ph.getRecordsByChannel(vid);
        PlaybackState last_ps = null;
        if (states != null && states.size() > 0) {
            for (PlaybackState ps : states) {
                // The strict < keeps the earliest row among equal durations.
                if (last_ps == null || last_ps.getDuration() < ps.getDuration()) {
                    last_ps = ps;
                }
            }

            if (item == null && last_ps != null && last_ps.video != null && last_ps.channel != null) {
                position = last_ps.video.getVid();
                if (isAuto && "21".equals(last_ps.channel.vt) && ("2".equals(last_ps.channel.getType()) || "3".equals(last_ps.channel.getType()))) {
                    return position;
                }
            }
        }
        // Any positive last overrides whatever the synced or local lookup found, unless an early
        // return fired above.
        if (last > 0) {
            position = last;
        }
        return position;
    }

    public static ArrayList<VideoEx> getVideoExList(Context context, ChannelDetailInfo channelDetail) {
    	// Defaults needCheck to true, so the first episode is flagged as last played when nothing
    	// else is selected.
    	PlaybackSelection selection = getPlaybackSelection(context, channelDetail, true);
    	return selection.getItems();
    }
    
    public static ArrayList<VideoEx> getVideoExList(Context context, ChannelDetailInfo channelDetail, boolean needCheck) {
    	PlaybackSelection selection = getPlaybackSelection(context, channelDetail, needCheck);
    	return selection.getItems();
    }
    
	/**
	 * Returns null for a null or empty list. Null videos are skipped and do not use up an index,
	 * so the numbers stay consecutive from 1.
	 */
	public static ArrayList<VideoEx> toVideoExList(Context context,
			List<Video> videolist) {
		ArrayList<VideoEx> videoexlist = null;
		PlaybackState playedvideo = null;
		if (videolist != null && !videolist.isEmpty()) {
			HistoryRecordManager.HistoryTable table = HistoryRecordManager.getInstance(context)
					.getTable();
			ArrayList<Long> vids = new ArrayList<Long>();
			for (Video video : videolist) {
				if (video != null)
					vids.add(video.vid);
			}

			// 找到所有历史播放记录
			ArrayList<PlaybackState> records = table.findByVideoIds(vids);

			// Play history records group by video id
			HashMap<Long, PlaybackState> maps = new HashMap<Long, PlaybackState>();
			// When several rows share a video id, the later row overwrites the earlier one in the
			// map.
			for (PlaybackState record : records) {
				maps.put(record.video.getVid(), record);
			}

			videoexlist = new ArrayList<VideoEx>();

			int index = 1;
			for (Video video : videolist) {
				if (video != null) {
					VideoEx videovideo = new VideoEx(video, index);
					VideoPlayedInfo videoPlayedInfo = new VideoPlayedInfo();
					videovideo.setVideoPlayedInfo(videoPlayedInfo);
					playedvideo = maps.get(video.vid);

					if (playedvideo != null) {
						videoPlayedInfo.setPlayed(true);
						videoPlayedInfo.setLastPlayedPosition(playedvideo.position);
					}

					videoexlist.add(videovideo);
					index++;
				}
			}
		}
		return videoexlist;
	}
    
 
	/**
	 * 判断节目是否播根据历史记录判断放过
	 */
	public static boolean isVideoPlayed(Context context, long cid, long vid) {
		// Only zero ids short-circuit; negative ids still go through both lookups.
		if (cid == 0 || vid == 0)
			return false;

		SyncItem item = null;
		if (AccountPreferences.getLogin(context)) {
			String userName = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(userName)) {
				item = SyncDao.getInstance(context).getRecentById(userName, cid + "");
			}
		}
		// A synced match needs subId to equal the decimal form of vid; for example, vid 42 matches
		// subId "42".
		if (item != null && item.subId != null && item.subId.equals(vid + "")) {
			return true;
		}

		PlaybackHistory ph = new PlaybackHistory(context);
		// Local rows are fetched by the channel id cid, then searched for the episode vid.
		ArrayList<PlaybackState> records = ph.getRecordsByChannel(cid);

		// Play history records group by video id
		HashMap<Long, PlaybackState> maps = new HashMap<Long, PlaybackState>();
		for (PlaybackState record : records) {
			maps.put(record.video.getVid(), record);
		}

		PlaybackState playedvideo = maps.get(vid);

		return (playedvideo != null);
	}

	/**
	 * Non-static inner class, so a PlaybackHistory instance is needed to build one, which is why
	 * createSelection is called on ph. The selected entry is stored but only the item list has a
	 * getter.
	 */
	public class PlaybackSelection {
		private ArrayList<VideoEx> items;
		private VideoEx selected;

		public PlaybackSelection(ArrayList<VideoEx> items, VideoEx selected) {
			this.items = items;
			this.selected = selected;
		}

		public ArrayList<VideoEx> getItems() {
			return items;
		}
	}

	/**
	 * 内部选中整个集数列表，并选中当前需播放的集数（优先同步的集数，其次是本地播放记录中时长最长的那一集，最后是自然第一集）.
	 */
	public static PlaybackSelection getPlaybackSelection(Context context,
			                                                            ChannelDetailInfo channelInfo, boolean needCheck) {

		// The synced item is keyed by the channel's vid; its subId names the episode to resume.
		SyncItem item = null;
		if (AccountPreferences.getLogin(context)) {
			String userName = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(userName)) {
				item = SyncDao.getInstance(context).getRecentById(userName,channelInfo.getVid() + "");
			}
		}

		ArrayList<Video> videolist = channelInfo.getVideoList();

		PlaybackHistory ph = new PlaybackHistory(context);
		ArrayList<PlaybackState> records = ph.getRecordsByChannel(channelInfo
				.getVid());

		// Play history records group by video id
		HashMap<Long, PlaybackState> maps = new HashMap<Long, PlaybackState>();
		for (PlaybackState record : records) {
			maps.put(record.video.getVid(), record);
		}
		
		ArrayList<VideoEx> items = new ArrayList<VideoEx>();
		
		VideoEx selected = null;
		PlaybackState selectedState = null;
		PlaybackState playedvideo = null;

		int index = 1;
		for (Video video : videolist) {
			VideoEx videovideo = new VideoEx(video, index);
			VideoPlayedInfo videoPlayedInfo = new VideoPlayedInfo();
			videovideo.setVideoPlayedInfo(videoPlayedInfo);
			
			// The synced episode is marked played and selected. Its pos is multiplied by 1000, so
			// 90 becomes 90000, rather than taking the local row's position.
			if (item != null && item.subId != null
					&& item.subId.equals(video.getVid() + "")) {
				videoPlayedInfo.setPlayed(true);
				videoPlayedInfo.setLastPlayedPosition((item.pos) * 1000L);
				selected = videovideo;
			} else {
				playedvideo = maps.get(videovideo.getVid());
				if (playedvideo != null) {
					// Local rows only drive the selection when there is no synced item at all. If
					// the synced subId matches no episode, selected stays null even though local
					// rows exist.
					if (item == null) {
						// The longest duration wins; on ties the earlier episode stays selected
						// because the comparison is strict.
						if (selectedState == null || selectedState.getDuration() < playedvideo.getDuration()) {
							selected = videovideo;
							selectedState = playedvideo;
						}
					}
					// Played state and position come from the local row whether or not this
					// episode was selected.
					videoPlayedInfo.setPlayed(true);
					videoPlayedInfo.setLastPlayedPosition(playedvideo.position);
				}
			}
			
			items.add(videovideo);
			index++;
		}
		
		// With no synced or local pick, the first episode is flagged only when needCheck is true;
		// an empty list flags nothing.
		if (selected != null) {
			selected.getVideoPlayedInfo().setLastPlayed(true); // 设置最后一次播放标记
		} else if (items.size() > 0 && needCheck) {
			items.get(0).getVideoPlayedInfo().setLastPlayed(true);
		}
		
		return ph.createSelection(items, selected);
	}

	public PlaybackSelection createSelection(ArrayList<VideoEx> videos,
			                                                        VideoEx selected) {
		return new PlaybackSelection(videos, selected);
	}
	
    /**
     * The Integer is unboxed before the lookup, so a null argument throws a NullPointerException.
     */
    public PlaybackState getPlayRecordById(Integer vid) {
        return HistoryRecordManager
        		.getInstance(context)
        		.getTable()
        		.findByVideoId(vid.intValue());
    }

    /**
     * The string is passed to findByVideoUrl, so it is matched as a URL rather than as a numeric
     * id.
     */
    public PlaybackState getPlayRecord(String vid) {
        return HistoryRecordManager
        		.getInstance(context)
        		.getTable()
        		.findByVideoUrl(vid);
    }

    public ArrayList<PlaybackState> getAllPlayRecords() {
        return HistoryRecordManager
        		.getInstance(context)
        		.getTable()
        		.getRecentRecords();
    }

    /**
     * Callers pass a channel id here, as the grouping in the static helpers relies on.
     */
    public ArrayList<PlaybackState> getRecordsByChannel(long vid) {
        return HistoryRecordManager
        		.getInstance(context)
        		.getTable()
        		.findByVid(vid);
    }

    /**
     * Saves with isJustsave false and limit 0; the overload below lets the caller choose the
     * limit.
     */
    public void savePlayRecord(ChannelInfo channel, Video video, long position,
                               String subName, int captionCount, boolean isCommunity) throws Exception {
        HistoryRecordManager
        		.getInstance(context)
        		.getTable()
        		.save(new PlaybackState(channel, video, position,
                                                subName, captionCount, isCommunity), false, 0);
    }

    public void savePlayRecord(ChannelInfo channel, Video video, long position,
                               String subName, int captionCount, boolean isCommunity, int limit) throws Exception {
        HistoryRecordManager
        		.getInstance(context)
        		.getTable()
        		.save(new PlaybackState(channel, video, position,
                                                subName, captionCount, isCommunity), false, limit);
    }
    
    /**
     * The only overload that passes a duration into PlaybackState, which the longest-duration
     * selection above compares.
     */
    public void savePlayRecord(ChannelInfo channel, Video video, long position,
                               String subName, int captionCount, boolean isCommunity,long duration,boolean isJustsave) throws Exception {
    	 HistoryRecordManager
         .getInstance(context)
         .getTable()
         .save(new PlaybackState(channel, video, position,
                                                 subName, captionCount, isCommunity,duration), isJustsave, 0);
    }

    public boolean removePlayRecord(PlaybackState item) {
    	// Returns false when the item or its channel is null. Otherwise it deletes by the
    	// channel's vid, so every row for that channel goes, not only this episode.
    	if (item == null || (item != null && item.getChannel() == null)) { 
    		return false;
    	}
    	
        return HistoryRecordManager.getInstance(context).getTable().deleteByVid(item.getChannel().getVid());
    }
}
