/*
 * Keeps the signed-in user's favorites as sync records, using the account name from
 * AccountPreferences as the owner key for every lookup. A ServerConfig is copied field by field
 * into a new SyncItem of type "WeMediaFavorites" and saved through SyncDao. Membership checks and
 * removals look up that user's record by id through the private query. A record that exists but is
 * marked deleted does not count as a favorite.
 */
package com.zalnera.android.data.database;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.android.data.sync.RemoteSyncHelper;

import java.util.List;
import java.util.UUID;

public class FavoriteManager {
	/**
	 * Published through double-checked locking, so it must stay volatile for other threads to see
	 * a fully built instance.
	 */
	volatile private static FavoriteManager instance;
	private Context appContext;

	private FavoriteManager(Context context) {
		// Holds the application context so that the singleton does not keep the caller's Activity
		// alive.
		appContext = context.getApplicationContext();
	}

	public static FavoriteManager getInstance(Context context) {
		if (instance == null) {
			synchronized (FavoriteManager.class) {
				if (instance == null) {
					instance = new FavoriteManager(context);
				}
			}
		}
		return instance;
	}

	private SyncItem queryFavorite(String channelId) {
		return SyncDao.getInstance(appContext).getWeMediaFavoriteById(AccountPreferences.getUsername(appContext), channelId);
	}

	public List<SyncItem> getFavorites() {
		return SyncDao.getInstance(appContext).getWeMediaFavorites(AccountPreferences.getUsername(appContext));
	}

	public void addFavorite(ServerConfig info) {
		String username = AccountPreferences.getUsername(appContext);

		SyncItem record = new SyncItem();
		record.id = info.getHost();
		record.user = username;
		record.type = "WeMediaFavorites";
		record.uuid = UUID.randomUUID().toString();
		record.device = "16";
		record.deviceHistory = "16";
		// Takes the sync time for this user and record type from RemoteSyncHelper rather than the
		// wall clock.
		record.modifyTime = RemoteSyncHelper.getSyncTime(appContext, username, "WeMediaFavorites");
		record.bppChannelId = info.getToken();
		record.name = info.getSecret();
		record.picInfo = info.getRegion();
		record.duration = info.getTimeout();
		record.publishTime = info.getPath();
		record.retryCount = info.getRetryCount();
		record.playCount = info.getMaxSize();
		record.flags = info.getInterval();
		SyncDao.getInstance(appContext).saveRecord(record, false);
	}

	public boolean isFavorite(String channelId) {
		SyncItem record = queryFavorite(channelId);
		// A record that is still stored but has a nonzero deleted flag counts as not favorite.
		return (record != null && record.deleted == 0) ? true : false;
	}

	public void removeFavorite(String channelId) {
		SyncItem record = queryFavorite(channelId);
		// Removing something that was never saved is a silent no-op.
		if (record != null) {
			SyncDao.getInstance(appContext).deleteRecord(record, false);
		}
	}

}
