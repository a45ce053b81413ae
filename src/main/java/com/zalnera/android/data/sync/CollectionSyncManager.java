/*
 * Manages the current user's favourites. It builds favourite records from channel details or
 * recommendations, then saves, reads and deletes them through SyncDao. It also tracks how many
 * favourites carry an unseen update. refreshVsTitles recomputes that count from stored records and
 * freshly fetched channel details. markRead and removeFavorite lower the count. After every
 * refresh it broadcasts a refresh intent, plus an update intent when the count is positive.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.FavoriteDatabase;
import com.zalnera.android.data.database.SubscribeDatabaseHelper;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CollectionSyncManager {

	private Context context;
	/**
	 * Number of favourites flagged as updated. It stays 0 until refreshVsTitles runs.
	 */
	private int count = 0;
	/**
	 * Created lazily; getInstance stores only the application context, so the singleton does not
	 * hold on to an Activity.
	 */
	private static CollectionSyncManager instance = null;

	private CollectionSyncManager(Context context) {
	    this.context = context;
	}
	
	public static CollectionSyncManager getInstance(Context context) {
	    if (instance == null) {
	        instance = new CollectionSyncManager(context.getApplicationContext());
	    }
        return instance;
    }
	
	/**
	 * Scoped to the username from AccountPreferences; callers treat null as not stored.
	 */
	private SyncItem getFavorite(String id) {
		return SyncDao.getInstance(context).getFavoriteById(
				AccountPreferences.getUsername(context), id);
	}

	/**
	 * Creates a new Favorites record with a fresh uuid. dirty maps to 1 or 0. modifyTime is the
	 * sync time kept for this username and type. property packs several flags as bits.
	 */
	public SyncItem buildFavorite(String username, ChannelDetailInfo info,
			boolean dirty, long selectId) {
		SyncItem video = new SyncItem();
		video.type = "Favorites";
		video.isVirtual = info.isVirturl();
		video.uuid = UUID.randomUUID().toString();
		video.videoType = "3";
		video.device = "16";
		video.deviceHistory = "16";
		video.id = "" + info.getVid();
		video.videoClassify = info.getType();
		video.name = info.getTitle().trim();
		video.subId = "" + selectId;
		video.subName = SyncDao.getDisplayTitle(info, info.getVideo(info.getVid()));
		video.duration = info.durationSecond;
		video.pos = 0;
		video.modifyTime = RemoteSyncHelper.getSyncTime(context, username,
				video.type);
		video.dirty = dirty ? 1 : 0;
		video.deleted = 0;
		video.user = username;
		video.act = info.getAct();
		video.mark = "" + info.getMark();
		video.updated = 0; // 默认是0
		video.vsValue = info.vsValue;
		video.vsTitle = info.vsTitle;
		video.vt = ParseUtil.parseInt(info.vt);
		video.catalog = info.getCatalog();
		video.totalState = info.getTotalstate();
		int property = video.property;// 1- multiple episode; 2-fast; 4-VIP

		// 根据列表的长度判多集
		if (info.getVideoList().size() > 1) {
			property |= 1;
		} else if (info.getVideoList().size() == 1
				&& info.getVid() != info.getVideoList().get(0).getVid()) {
			// A single entry still counts as multi-episode when its vid differs from the channel's
			// own vid.
			property |= 1;
		}
		// 是否VIP
		if (info.getVip() != null && "1".equalsIgnoreCase(info.getVip())) {
			property |= 4;
		}
		if (info.pay == 1) {
            property |= 8; // 标记为付费频道
        }
		// Bit 8 wins over bit 4: ftAll 12 sets only property bit 2, while ftAll 4 sets bit 16.
		int ftAll = info.ftAll;
		boolean ft1080 = (ftAll & 8) != 0;
		boolean ft720 = (ftAll & 4) != 0;
		if (ft1080) {
			property |= 2;
		} else if (ft720) {
			property |= 16;
		}

		video.property = property;
		video.picInfo = info.getImgurl().trim();
		video.fixUpdate = info.getFixupdate();
		return video;
	}

	public ArrayList<SyncItem> getFavorites() {
		return SyncDao.getInstance(context).getFavorites(
				AccountPreferences.getUsername(context));
	}

	public void addFavorite(ChannelDetailInfo info, long selectedVid) {
		SyncItem video = buildFavorite(
				AccountPreferences.getUsername(context), info, true, selectedVid);
		// The record is built with dirty set to 1, for the user from AccountPreferences.
		SyncDao.getInstance(context).saveRecord(video, false);
	}

	/**
	 * Unlike buildFavorite, this leaves property, dirty and isVirtual at their SyncItem defaults.
	 * It uses the item id as both id and subId.
	 */
	public void addRecommendFavorite(RecommendResult.RecommendItem item) {
		SyncItem video = new SyncItem();
		video.type = "Favorites";
		video.uuid = UUID.randomUUID().toString();
		video.videoType = "3";
		video.device = "16";
		video.deviceHistory = "16";
		video.id = "" + item.getId();
		video.name = item.getTitle();
		video.subId = "" + item.getId();
		video.duration = item.getDuration();
		// temp is empty before the first value and a comma after it. For example, maps {a=X} and
		// {b=Y, c=Z} give X,Y,Z, with each map's values in its key-set order.
		String actor = "";
		String temp = "";
		if (item.getActors() != null) {
			for (int i = 0; i < item.getActors().size(); i++) {
				Set<String> set = item.getActors().get(i).keySet();
				for (String key : set) {
					actor = actor + temp
							+ item.getActors().get(i).get(key);
					temp = ",";
				}
			}
		}
		video.act = actor;
		video.mark = "" + item.getScore();
		video.catalog = item.getSubCataText();
		video.vt = item.getVt();
		if (!TextUtils.isEmpty(item.getUpdateTo())) {
			video.vsTitle = item.getUpdateTo();
		}
		video.user = AccountPreferences.getUsername(context);
		video.picInfo = item.getCoverPic();
		video.modifyTime = RemoteSyncHelper.getSyncTime(context, video.user,
				video.type);

		SyncDao.getInstance(context).saveRecord(video, false);
	}
	
	/**
	 * Reloads the stored record by id, so the flag is checked in the database rather than on the
	 * caller's copy. count drops, and the record is saved with the flag cleared, only when the
	 * stored flag is 1.
	 */
	public void markRead(SyncItem video) {
		if (video != null) {
			video = getFavorite(video.id);
			if (video != null && video.updated == 1) {
				video.updated = 0;
				--count;
				SyncDao.getInstance(context).saveRecord(video, true);
			}
		}
	}

	/**
	 * 检查某个视频是否已经被收藏
	 */
	public boolean isFavorite(String id) {
		SyncItem video = getFavorite(id);
		// A record kept with deleted set still exists in storage, so it is excluded here.
		return video != null && video.deleted == 0;
	}
	
	public int getFavoriteCount() {
		return count;
	}
	

	/**
	 * After deleting the stored record, count is lowered if the record was flagged updated. The id
	 * is then removed from the favourite and subscription databases too.
	 */
	public void removeFavorite(String id) {
		SyncItem video = getFavorite(id);
		if (video != null) {
			SyncDao.getInstance(context).deleteRecord(video, false);

			if (video.updated == 1) {
				--count;
			}

			FavoriteDatabase.getInstance(context).deleteFavorite(id);
			
			Set<Long> set = new HashSet<Long>();
			// A non-numeric id makes parseLong throw. That exception, and any from deleteByCids,
			// is swallowed, so only the subscription delete is skipped.
			try {
			    set.add(Long.parseLong(id));
				SubscribeDatabaseHelper.getInstance(context).deleteByCids(set);
			} catch (Exception e) {
			}
		}
	}

	public void refreshVsTitles(String user) {
		ArrayList<SyncItem> videos = getFavorites();
		final ArrayList<String> vids = new ArrayList<String>();

		// This local count starts from records already flagged updated. It gains one for each
		// record changed below and finally replaces the field.
		int count = 0;
		for (int i = 0; i < videos.size(); i++) {
			SyncItem info = videos.get(i);
			if (info.vt == 21) {
				vids.add(info.id);
			}
			if (info.updated == 1) {
				++count;
			}

			// A batch is fetched once it reaches 7 ids, or at the last record if any ids are
			// pending. For example, 10 records with vt 21 are fetched as 7 and then 3.
			if (vids.size() > 6 || (vids.size() > 0 && i + 1 == videos.size())) {
				try {
					List<ChannelDetailInfo> channels = com.zalnera.android.data.DataService
							.get(context).getChannelListDetailByVids(vids)
							.getChannelDetails();
					for (ChannelDetailInfo channel : channels) {
						if (channel != null) {
							info = getFavorite("" + channel.getVid());
							if (info != null && info.vsTitle != null
									&& channel.vsTitle != null) {
								boolean updated = false;
								// With equal lengths, any difference counts as an update.
								// Otherwise a title starting with eight digits is first rewritten
								// in dashed form, so 12345678abc becomes 1234-56-78期 and its tail
								// is dropped.
								if (channel.vsTitle.length() == info.vsTitle
										.length()) {
									if (!info.vsTitle.equals(channel.vsTitle)) {
										updated = true;
									}
								} else {
									String text = channel.vsTitle;
									if (text.matches("[0-9]{8}.*")) {
										text = String.format("%s-%s-%s期",
												text.substring(0, 4),
												text.substring(4, 6),
												text.substring(6, 8));
									}
									if (!info.vsTitle.equals(text)) {
										updated = true;
									}
								}
								// An empty new title clears the flag, but the record is still
								// saved and counted. The raw channel title is stored, not the
								// rewritten one.
								if (updated) {
									if (channel.vsTitle.length() > 0) {
										info.updated = 1;
									} else {
										info.updated = 0;
									}
									info.vsTitle = channel.vsTitle;
									info.vsValue = channel.vsValue;
									info.isVirtual = channel
											.isVirturl();
									SyncDao.getInstance(context).saveRecord(
											info, true);
									++count;
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtils.error(e + "");
				}
				// Cleared even after a failed, logged batch, so the next batch starts empty.
				vids.clear();
			}
		}

		this.count = count;
		// The update intent is sent only when some favourite is flagged or changed. The refresh
		// intent always follows.
		if (this.count > 0) {
			sendUpdateBroadcast();
		}

		sendRefreshBroadcast();
	}

	private void sendRefreshBroadcast() {
		Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataRefresh");
		context.sendBroadcast(intent);
	}

	private void sendUpdateBroadcast() {
		Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataUpdate");
		context.sendBroadcast(intent);
	}
}
