/*
 * Shows one ongoing progress notification per download whose control value is 1.
 * `updateActiveNotification` queries the download table, copies each row into the shared `items`
 * list, closes the cursor and then posts a notification keyed by the row id. Tapping a
 * notification broadcasts `DOWNLOAD_LIST_PPTV` straight to `DownloadReceiver` with the id and MIME
 * type. `updateNotification()` refreshes all notifications and then broadcasts a count-change
 * action; the overload redraws a single download from a `DownloadInfo`.
 */
package com.zalnera.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.Formatter;

import com.zalnera.download.database.DownloadDatabaseHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;

public class DownloadNotification {

	Context context;

	public NotificationManager mNotificationMgr;

	/**
	 * Rebuilt from scratch on each query, so it reflects only the most recent result.
	 */
	ArrayList<NotificationItem> items;

	/**
	 * Applied only when positive; set from outside this class.
	 */
	public static int defaulticon;

	public DownloadNotification(Context context) {
		this.context = context;
		mNotificationMgr = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		items = new ArrayList<NotificationItem>();
	}
	
	public void cancelNotification(int id) {
        if(mNotificationMgr != null){
            mNotificationMgr.cancel(id);
        }
    }

	public void updateActiveNotification() {
	    
        String sql = null;
        String[] selectionArgs = null;
        // Matches control '1' rows whose MIME type is null or one of the four listed types.
        sql = "(control == '1') AND ( mimetype is null OR mimetype in(?,?,?,?))";
        selectionArgs = new String[] { "video/mp4",
                "video/virtual", "application/vnd.android.package-archive",
                "video/dmp" };
	    
		try {
			// The column order here fixes the indexes used below: 0 id, 1 title, 2 current bytes,
			// 3 total bytes, 4 MIME type.
			Cursor c = DownloadDatabaseHelper.getInstance(context).query(
					new String[] { "_id", "title",
							"current_bytes", "total_bytes",
							"mimetype", }, sql, selectionArgs,
					"_id");
	        // A null cursor leaves `items` and the posted notifications untouched.
	        if (c != null) {
	            items.clear();

	            if (c.moveToFirst()) {
	                do {
	                    long totalBytes = c.getLong(3);
	                    long currentBytes = c.getLong(2);
	                    String title = c.getString(1);
	                    String mimeType = c.getString(4);

	                    // Null or empty titles get a fixed placeholder.
	                    if (title == null || title.length() == 0) {
	                        title = "未命名";
	                    }

	                    NotificationItem item = new NotificationItem();
	                    item.id = c.getInt(0);
	                    item.title = title;
	                    item.currentBytes = currentBytes;
	                    item.totalBytes = totalBytes;
	                    item.mimeType = mimeType;

	                    items.add(item);

	                } while (c.moveToNext());
	            }
	            
	            // Closed before posting, since each item already holds copies of its row values.
	            c.close();

	            for (NotificationItem item : items) {
		            Notification notification = new Notification();

		            if (defaulticon > 0) {
		                notification.icon = defaulticon;
		            }

		            notification.flags |= Notification.FLAG_ONGOING_EVENT;
		            notification.flags |= Notification.FLAG_AUTO_CANCEL;

		            // Explicit target, so only `DownloadReceiver` gets the click; its list branch
		            // cancels this notification.
		            Intent clickIntent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
		            clickIntent.setClassName(context, DownloadReceiver.class.getName());
		            clickIntent.putExtra("_id", item.id);
		            clickIntent.putExtra("mimetype", item.mimeType);

		            // The request code is the download id. Pending intents that differ only in
		            // extras would otherwise match and be reused, which would give every
		            // notification the first download's id.
		            notification.setLatestEventInfo(context, item.title,
		                    formatProgress(item.totalBytes, item.currentBytes), 
		                    PendingIntent.getBroadcast(context, item.id, clickIntent, 0));

		            // Posting with the same id replaces the earlier notification for that download
		            // instead of adding another.
		            mNotificationMgr.notify(item.id, notification);
		        }
	        }
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	/**
	 * Returns "" when the total is zero or unknown. Otherwise the percent is truncated integer
	 * division, e.g. 5 of 20 MB gives 25% and 1 of 3 bytes gives 33%.
	 */
	private String formatProgress(long totalBytes, long downBytes) {
		if (totalBytes <= 0) {
			return "";
		}
		
		long progress = downBytes * 100 / totalBytes;
		return Formatter.formatFileSize(context, downBytes) + "/" + Formatter.formatFileSize(context, totalBytes)  
				+ "  " + progress + "%";
	}
	
	public void updateNotification() {
		// Notifications are refreshed before the count broadcast goes out.
		updateActiveNotification();
		notifyNum(context);
	}
	
	/**
	 * Uses the same layout and click intent as the bulk path, but the title is not replaced when
	 * empty.
	 */
	public void updateNotification(DownloadInfo downloadInfo) {
		if (downloadInfo != null) {
			try {
				Notification notification = new Notification();
				
				if (defaulticon > 0) {
					notification.icon = defaulticon;
				}
				
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
				Intent clickIntent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
				clickIntent.setClassName(context, DownloadReceiver.class.getName());
				clickIntent.putExtra("_id", downloadInfo.mId);
				clickIntent.putExtra("mimetype", downloadInfo.mMimeType);
				
				notification.setLatestEventInfo(context, downloadInfo.mTitle,
						formatProgress(downloadInfo.mTotalBytes, downloadInfo.mCurrentBytes),  
						PendingIntent.getBroadcast(context, downloadInfo.mId, clickIntent, 0));
				
				mNotificationMgr.notify(downloadInfo.mId, notification);
			} catch (Exception e) {
				LogUtils.error("notification error " + e);
			}
		}
	}
	
	public static void notifyNum(Context context) {
		// The broadcast carries no extras, so receivers must re-query any count they need.
		context.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
	}
	
	/**
	 * Snapshot of one cursor row, kept so the cursor can be closed before posting.
	 */
	static final class NotificationItem {
		int id;
		String title;
		String mimeType;
		long currentBytes = 0;
		long totalBytes = 0;
	}
}
