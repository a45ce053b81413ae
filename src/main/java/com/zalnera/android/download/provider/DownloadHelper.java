/*
 * Static helpers that read and change rows of the download table reached through
 * DownloadDatabase.getInstance, keyed by _id, channel_vid, playcode or playlink id and filtered
 * mainly by the integer control column and mimetype. Most counting methods build a selection, take
 * cursor.getCount(), close the cursor and turn any exception into 0. Update and delete methods
 * rewrite control, last_control, allow_3g and numfailed or remove rows, and some first delete the
 * files named in _data. verifyLocal, saveLocal and scanLocalFiles keep a ".downloads.index" file
 * in a directory and the table in step with files on disk. The check methods gate a new download
 * on storage and network state and, on mobile data, hand off to a static alert listener that must
 * first be set through setIDownloadAlertListener.
 */
package com.zalnera.android.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.vas.abtest.AbTestUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

	/**
	 * Shared by every caller of this class and replaced by setIDownloadAlertListener; while it is
	 * null, checkInternal on a mobile network returns false without any prompt.
	 */
	private static IDownloadListener.IDownloadAlertListener alertListener;
	/**
	 * Selection for rows with control 3 that are not APKs. The null test is spelled out because in
	 * SQL "mimetype != x" is not true for a null mimetype, so rows without a mimetype would
	 * otherwise drop out. getDownloadedNum and deleteAllDownloaded both use it.
	 */
	static String finishedSelection = "control == '3' AND (mimetype is null OR mimetype != 'application/vnd.android.package-archive' )";

	/**
	 * Adds a control-3 row for each ".mp4" file in the directory that has no row yet, matched by
	 * canonical path. If the directory is missing, listFiles returns null, the loop throws, and
	 * the catch below logs it, so nothing is inserted.
	 */
	public static void scanLocalFiles(final Context context,final String directory) {
		File[] files = new File(directory).listFiles(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String filename) {
				// endsWith is case-sensitive: "clip.mp4" is picked up, "CLIP.MP4" is not.
				return filename.endsWith(".mp4");
			}
		});
		try {
			for (File file : files) {
				// The canonical path is what isFileExist compares against _data, so the lookup and
				// the stored path agree for the same file reached through links or "..".
				String fileName = file.getCanonicalPath();
				if(fileName != null) {
					fileName = fileName.trim();
				}
				if(!isFileExist(context,fileName)) {
					// The new row gets mimetype "video/mp4-local" and control 3, which puts it in
					// the set that deleteUnExistFile, getDownloadPlayItemCursor and deleteAllLocal
					// select; insertDownload fills every other column from the empty defaults.
					DownloadInfo info = new DownloadInfo();
					info.mMimeType = "video/mp4-local";
					info.mTitle = file.getName();
					info.ft = -1;
					info.mControl = 3;
					info.mFileName = file.getCanonicalPath();
					info.channelType = "local";
					info.dateModified = System.currentTimeMillis();
					insertDownload(context, info);
				}
			}
		} catch (Exception e) {
			LogUtils.error("download add local error "+e);
		} 
		
	}
	
	/**
	 * Rewrites the directory's index file so that it keeps only lines whose "hint" file still
	 * exists, re-inserts table rows for kept lines that have none, and then scans the directory
	 * for .mp4 files with no row.
	 */
	public static void verifyLocal(final Context context, final String index) {
		LogUtils.error("verify lcoal " + index);
		String indexPath = index + File.separator + ".downloads.index";
		File indexFile = new File(indexPath);
		// An empty index is created so the reader below can open it; if creation fails, opening
		// throws, complete stays false and the old state is left as it was.
		if(!indexFile.exists()) {
			try {
				indexFile.createNewFile();
			} catch (Exception e) {
				LogUtils.error("create local "+e);
			}
		} 
		BufferedReader reader = null;
		FileWriter writer = null;
		// Kept lines go to a temp file in the same directory, which is later renamed over the
		// index.
		File tempFile = new File(index + File.separator + "temp");
		// Set only after every line has been read, so a read error part-way through never replaces
		// the index with a truncated copy.
		boolean complete = false;
		try {
			reader = new BufferedReader(new FileReader(indexFile));
			String line = null;
			writer = new FileWriter(tempFile, true);
			// Each line must be a JSON object with a "hint" path. A line that does not parse is
			// logged and dropped; the lines after it are still read.
			while ((line = reader.readLine()) != null) {
				String _data;
				try {
					_data = new JSONObject(line).getString("hint");
				} catch (JSONException e) {
					LogUtils.error("skip local line "+e);
					continue;
				}
				// A line whose hint path is gone from disk is not copied, which prunes the index
				// of deleted files.
				if(new File(_data).exists()) { 
					writer.write(line);
					writer.write("\n");
					// The hint path is what is looked up in _data, so a row is re-inserted from
					// the JSON line only when no row already points at that file.
					if(!isFileExist(context, _data)) {
						DownloadInfo info = DownloadInfo.parseDownloadInfo(line);
						insertDownload(context, info);
					}
				}
			}
			complete = true;
		} catch (Exception e) {
			LogUtils.error("read local err "+e);
		} finally {
			if(writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (Exception e) {	
				}
			}
			if(reader != null) {
				try {
					reader.close();
				} catch (Exception e) {	
				}
			}
			// On failure the temp file is discarded and the index stays untouched; on success the
			// old index is deleted first and the temp file renamed in its place, with the rename
			// result only logged.
			if(!complete) {
				tempFile.delete();
			} else if(new File(index + File.separator +".downloads.index").delete()) {
				boolean rename = tempFile.renameTo(new File(index + File.separator +".downloads.index"));
				LogUtils.error("rename local "+rename);
			}
		}
		// Runs after the index pass so files already restored from the index, with their full
		// metadata, are found by isFileExist and not added a second time as bare local entries.
		scanLocalFiles(context, index);
	}
	
	/**
	 * Appends one line plus a newline to the ".downloads.index" file in directory name, creating
	 * the file if needed. verifyLocal later reads each line as a JSON object with a "hint" path,
	 * so info must be a single-line JSON object.
	 */
	public static void saveLocal(Context context, String info,
			String name) {
		FileWriter writer = null;
		try {
			File file = new File(name + File.separator +".downloads.index");
			if(!file.exists()) {
				file.createNewFile();
			}
			writer = new FileWriter(file,true);
			writer.write(info);
			writer.write("\n");
		} catch (Exception e) {
			LogUtils.error("save local downloads "+e);
		} finally {
			if(writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch(Exception e) {
					LogUtils.error("save local downloads close "+e);
				}
			}
		}
	}

	/**
	 * True when any row has the given playcode or the given playlink id. String.valueOf turns a
	 * null playcode into the text "null", which is then bound as the value. Any exception gives
	 * false.
	 */
	public static boolean isExist(Context context, String playcode, long playlinkId) { 
		Cursor cursor = null;
		try {
			cursor = DownloadDatabase.getInstance(context).query(
					null, 
					"channel_playcode == ? OR playlink_id == " + playlinkId, 
					new String[]{String.valueOf(playcode)}, null);
			int count = cursor.getCount();
			return count > 0;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return false;
	}

	/**
	 * Canonicalises name before matching it against _data, so "/a/../a/x.mp4" matches a row stored
	 * as "/a/x.mp4". An empty or null name, or any failure, gives false.
	 */
	public static boolean isFileExist(Context context, String name) {
		Cursor cursor = null;
		if(!TextUtils.isEmpty(name)) {
			try {
				cursor = DownloadDatabase.getInstance(context).query(
						null, 
						"_data =? ", 
						new String[]{new File(name).getCanonicalPath()}, null);
				int count = cursor.getCount();
				return count > 0;
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Returns the first row with mimetype "video/dmp" and the given channel type and name, filling
	 * only id, control, total, speed and current byte counts; other fields keep their defaults.
	 * Null when no row matches or the query fails.
	 */
	public static DownloadInfo getDMPDownloadInfo(Context context, String type,
			String channelName) {
		DownloadInfo info = null;
		Cursor cursor = null;
		try {
			String selection = "mimetype=? AND channel_type =?  and  channel_name=?";
			cursor = DownloadDatabase.getInstance(context).query(
					null,
					selection,
					new String[] { "video/dmp",
							type, channelName }, null);
			if (cursor != null && cursor.moveToFirst()) {
				info = new DownloadInfo();
				info.mId = cursor.getInt(cursor.getColumnIndex("_id"));
				info.mControl = cursor.getInt(cursor.getColumnIndex("control"));
				info.mTotalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
				info.mSpeedBytes = cursor.getLong(cursor.getColumnIndex("download_speed"));
				info.mCurrentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
				return info;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	
	/**
	 * Looks up the first row with mimetype "vas_ad" whose hint equals name and builds a full
	 * DownloadInfo from it. Exceptions are swallowed without logging and give null.
	 */
	public static DownloadInfo getAdDownloadInfoByName(Context context,
			String name) { 
		DownloadInfo taskInfo = null;
		Cursor cursor = null;
		try {
			String selection = "hint=? and mimetype='vas_ad'";
			cursor = DownloadDatabase.getInstance(context).query(
					null, 
					selection, 
					new String[]{String.valueOf(name)}, null);
			if (cursor != null && cursor.moveToNext()) {
				 taskInfo = new DownloadInfo();
				 taskInfo.buildInfo(cursor);
				 return taskInfo;
			}
		} catch (Exception e) { 
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	/**
	 * Negative ids are ignored. A row whose control is 3 is kept and only logged; any other row is
	 * deleted, while its file on disk is left alone. getDownloadControl also reports 3 when the id
	 * has no row or the query fails, so in those cases nothing is deleted.
	 */
	public static void cancelDownload(Context context, long id) {
		if(id < 0) { 
			return;
		}
		int downloadControl = getDownloadControl(context, id);
		if(downloadControl == 3) {
			LogUtils.error(id + " already downloaded");
		} else {
			try {
				DownloadDatabase.getInstance(context).delete("_id=?", new String[]{id+""});
			} catch(Exception e) {
				LogUtils.error("e.getMessage:"+e.getMessage());
			}
		}
		
	}

	public static boolean check(final Context context, boolean alert, boolean checkMobile, DialogInterface.OnClickListener n,
			DialogInterface.OnClickListener p,boolean confirm){
		// Same as the overload below with no mime type for the alert.
		return check(context, alert, checkMobile, n, p, confirm, null);
	}

	public static boolean check(final Context context, 
			boolean alert,
			final boolean checkMobile, 
			final DialogInterface.OnClickListener n, 
			final DialogInterface.OnClickListener p,
			final boolean confirm,String mimeType) {
		// Public entry with the network check on and no channel or ft for the alert; -1 is passed
		// for both.
		return checkInternal(context, alert, checkMobile, n, p, confirm, false, mimeType, -1,
				-1);
	}

	/**
	 * Always alerts and passes only a negative listener; the mime type is fixed to "video/mp4" and
	 * channelVid and ft are forwarded so the alert can offer the ft choices.
	 */
	public static boolean checkWithFts(final Context context, boolean checkMobile,
			final DialogInterface.OnClickListener n, boolean confirm,int chnnelVid,int ft) {
		return checkInternal(context, true, checkMobile, n, null,confirm, false, "video/mp4",chnnelVid, ft);
	}

	
	public static boolean checkWithCheckNetParam(final Context context, boolean alert,
			 final DialogInterface.OnClickListener n, 
			final DialogInterface.OnClickListener p,
			final boolean confirm,final boolean ignoreCheckNetWork,
			String mimeType) {
		// checkMobile is fixed to false here, so no mobile-data prompt is ever shown;
		// ignoreCheckNetWork set to true skips the connectivity test as well.
		return checkInternal(context, alert, false, n, p, confirm, ignoreCheckNetWork, mimeType, -1, -1);
	}
	
	
	/**
	 * Returns true only when every check passes; it never starts a download itself. On mobile data
	 * with checkMobile set it returns false even when a prompt is shown, so the download can go on
	 * only through the listeners the prompt invokes.
	 */
	private static boolean checkInternal(final Context context, 
			boolean alert,
			final boolean checkMobile,
			final DialogInterface.OnClickListener n,
			final DialogInterface.OnClickListener p,
			final boolean confirm, boolean ignoreNetwork,
			String mimeType,
			final int channelVid,
			final int ft) {
		String download_path = DownloadHelperUtils.getDownloadPath(context);
		boolean canDownload = false;
		
		// The checks run in this order and the first failure ends the chain, showing its toast
		// only when alert is set: directory exists, directory not full with 0 extra bytes needed,
		// network present unless ignoreNetwork, then the mobile-data prompt.
		if(!DownloadHelperUtils.isDirectoryAvailable(download_path)) {
			if (alert) ToastUtil.showShortMsg(context, "\u672c\u5730\u4e0b\u8f7d\u76ee\u5f55\u4e0d\u5b58\u5728");
		} else if(DownloadHelperUtils.isDirectoryFull(context, download_path, 0L)) {
			if (alert) ToastUtil.showShortMsg(context, "\u672c\u5730\u4e0b\u8f7d\u76ee\u5f55\u5bb9\u91cf\u4e0d\u8db3");
		} else if(!ignoreNetwork && !NetworkUtils.isNetworkAvailable(context)) {
			if (alert) ToastUtil.showShortMsg(context, "\u6ca1\u6709\u627e\u5230\u7f51\u7edc\uff0c\u53bb\u8bbe\u7f6e\u4e00\u4e0b\u5427~");
		} else if (checkMobile && NetworkUtils.isMobileNetwork(context)) {
			// on mobile data the user has to confirm through the alert listener first
			if (alert && alertListener != null) {
				// ft is expanded by ChannelInfo.parseFtAll into the array of choices handed to the
				// listener together with both click listeners.
				int[] fts = ChannelInfo.parseFtAll(ft);
				alertListener.onAlert(context, n, p, confirm, mimeType, channelVid, fts);
			}
		} else {
			canDownload = true;
		}

		return canDownload;
	}

	/**
	 * Deletes from disk the files named in _data for the row with this id, but only when its
	 * control is 3; table rows are not changed. Exceptions are swallowed, and the cursor is closed
	 * only on the normal path.
	 */
	private static void deleteFilesById(Context context, long id) {
		try {
			Cursor cursor = DownloadDatabase.getInstance(context).query(new String[]{"_data"}, "_id = ? AND control = ?", new String[]{id+"","3"}, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					String _data = cursor.getString(0);
					if (!TextUtils.isEmpty(_data)) new File(_data).delete();
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same as deleteFilesById but for every control-3 row of one channel_vid; rows stay in the
	 * table.
	 */
	private static void deleteFilesByChannel(Context context, long channel) {
		try {
			Cursor cursor = DownloadDatabase.getInstance(context).query(new String[]{"_data"}, "channel_vid == '" + channel + "' AND control == '3'", null, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					String _data = cursor.getString(0);
					if (!TextUtils.isEmpty(_data)) new File(_data).delete();
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Walks control-3 video rows (mimetype null, "video/mp4", "video/mp4-local" or
	 * "video/virtual"), newest lastmod first, and deletes each row whose _data is empty or whose
	 * file no longer exists. Rows are deleted while the cursor is still open; the cursor is closed
	 * in finally.
	 */
	@SuppressWarnings("resource")
	public static void deleteUnExistFile(Context context) {
		Cursor cursor = DownloadDatabase.getInstance(context).query(new String[]{"_id","_data"}, 
				"control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )", new String[]{"video/mp4","video/mp4-local","video/virtual"}, null, null, "lastmod DESC");
		if(cursor == null) {
			return;
		}
		try {
			if(cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					String fileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					if (TextUtils.isEmpty(fileName) || !new File(fileName).exists()) {
						DownloadDatabase.getInstance(context).delete("_id == ?", new String[]{id + ""});
					}
				} while(cursor.moveToNext());
			}
		}catch (Exception e) {
			LogUtils.error("deleteUnExistFile error");
		}
		finally {
			cursor.close();
		}
	}

	/**
	 * Only two keys are understood: "game" counts rows by channel_type and "video/mp4" counts rows
	 * by mimetype; any other value returns 0 without a query.
	 */
	public static int getCount(Context context, String channelType) {
		int count = 0;
		Cursor cursor = null;
		try {
			if ("game".equals(channelType)) {
				String selection = "channel_type=?";
				cursor = DownloadDatabase.getInstance(context).query(null,
						selection,new String[]{channelType}, null);
				if (cursor != null) {
					count = cursor.getCount();
				}
			} else
				if ("video/mp4".equals(channelType)) {
				String selection = "mimetype=?";
				cursor = DownloadDatabase.getInstance(context).query(null,
						selection,new String[]{channelType}, null);
				if (cursor != null) {
					count = cursor.getCount();
				}
			}
		} catch (Exception e) {
			LogUtils.error("get download num "+e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * When the config flag is off, counts rows with control 0 or 1 whose mimetype is null or
	 * "video/mp4". When it is on, getVideoDownloadingNum counts only control 1 with mimetype
	 * exactly "video/mp4", so a control-0 row or a null-mimetype row then no longer counts.
	 */
	public static int getCanBeDownloadNum(Context context) {
		int count = 0;
		if (!ConfigUtil.getP2pStartWhenVersionIn(context)) {
			try {
				Cursor cursor = DownloadDatabase.getInstance(context).query(null,
						"(control = '1' OR control = '0') AND (mimetype is null OR mimetype = 'video/mp4')", null, null);
				count = cursor.getCount();
				cursor.close();
				LogUtils.debug("udp status:  can be download count: " + count);
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
				count = 0;
			}
		} else {
			count = getVideoDownloadingNum(context);
		}
		return count;
	}

	/**
	 * The first check alerts and prompts on mobile data; only when it passes at once is the task
	 * added here. On mobile data the first listener handed to the alert re-runs the check with the
	 * mobile test off, so storage and network are still required before the task is added from the
	 * click.
	 */
	public static void downloadAppWithCheck(final DownloadInfo info, final Context context,
			final IDownloadListener listener) {
		final DownloadManager manager = DownloadManager.getInstance(context);
		boolean _wifi = DownloadHelper.check(context,
				true, true,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						boolean hasWifi = DownloadHelper.check(context, true, false, null, null, true);
						if(hasWifi) {
							manager.addTask(info, listener);
						}
					}
				},
				null, true);
		if (_wifi) manager.addTask(info, listener);
	}

	/**
	 * Counts rows with control other than 3, APK mimetype and channel_type "game" or null.
	 * channelVid -1 means every channel; any other value is added as an extra filter, with the
	 * base selection wrapped in parentheses first.
	 */
	public static int getGameDownloadingNum(Context context,int channelVid) {
		int count = 0;
		Cursor cursor = null;
		try {
			String sql = "control != '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			if(channelVid != -1) {
				sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
			}
			cursor = DownloadDatabase.getInstance(context).query(null, sql,
					null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;

	}

	public static int getGameDownloadingNum(Context context) {
		// -1 lifts the channel filter.
		return getGameDownloadingNum(context, -1);
	}

	/**
	 * Returns an open cursor that the caller must close; exceptions are not caught here. For
	 * channel types "2" and "3" rows sort by video_title cast to an integer, so titles "10" and
	 * "2" come out 2 then 10 instead of text order, with _id breaking ties.
	 */
	public static Cursor getDownloadPlayItemCursor(String channelType,long channelVid,Context cxt) {
		String sortOrder = "_id";
		if ("2".equals(channelType) || "3".equals(channelType)) {
			sortOrder = " cast(video_title as int), _id";
		}
		String selection = "channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )";
		return DownloadDatabase.getInstance(cxt).query(null,
				selection, new String[] {channelVid + "", "video/mp4", "video/mp4-local", "video/virtual"}, sortOrder);
	}

	public static int getDownloadedNum(Context context) {
		return getDownloadedNum(context,-1);
	}

	/**
	 * Counts rows matching finishedSelection, optionally for one channel_vid; any failure returns
	 * 0.
	 */
	public static int getDownloadedNum(Context context,int channelVid) {
		int count = 0;
		Cursor cursor = null;
		try {
			String sql = finishedSelection;
			if(channelVid != -1) {
				sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
			}
			cursor = DownloadDatabase.getInstance(context).query(null,
					sql,
					null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	public static int getDownloadingNum(Context context) {
		return getDownloadingNum(context, -1);
	}

	/**
	 * Counts rows with control other than 3 that are videos (null mimetype, "video/mp4",
	 * "video/virtual") or APKs with channel_type "app"; game APKs are left to
	 * getGameDownloadingNum.
	 */
	public static int getDownloadingNum(Context context,int channelVid) {
		int count = 0;
		Cursor cursor = null;
		try {
			String sql = "control != '3' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			if(channelVid != -1) {
				sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
			}
			cursor = DownloadDatabase.getInstance(context).query(null, sql,
					new String[] { "video/mp4", "video/virtual"},
					null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;

	}

	public static int getDownloadingingNum(Context context) {
		return getDownloadingingNum(context, -1);
	}

	/**
	 * Uses the same mimetype and channel filter as getDownloadingNum but counts only control 1
	 * rows instead of every control except 3.
	 */
	public static int getDownloadingingNum(Context context,int channelVid) {
		int count = 0;
		Cursor cursor = null;
		try {
			String sql = "control = '1' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			if(channelVid != -1) {
				sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
			}
			cursor = DownloadDatabase.getInstance(context).query(null, sql,
					new String[] { "video/mp4", "video/virtual"},
					null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * Counts "video/dmp" rows of one channel type whose control is not 3; the 3 is bound as a
	 * string argument rather than written into the selection.
	 */
	public static int getDMPDownloadingNum(Context context, String channelType) {
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = "control != ?  AND mimetype =? AND channel_type =?  ";
			String[] selectionArgs = new String[] {"3", "video/dmp", channelType };
			cursor = DownloadDatabase.getInstance(context).query(null,
					selection, selectionArgs, null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return count;

	}

	/**
	 * Counts only control-1 rows whose mimetype is exactly "video/mp4"; rows with a null mimetype
	 * are not included.
	 */
	public static int getVideoDownloadingNum(Context context) {
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = "control = ?  AND mimetype =? ";
			String[] selectionArgs = new String[] { "1", "video/mp4" };
			cursor = DownloadDatabase.getInstance(context).query(null,
					selection, selectionArgs, null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return 		count;

	}

	/**
	 * Counts control-3 "video/dmp" rows across all channel types.
	 */
	public static int getDMPDownloadedNum(Context context) {
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = "control == ?  AND mimetype =?  ";
			String[] selectionArgs = new String[] {"3", "video/dmp" };
			cursor = DownloadDatabase.getInstance(context).query(null,
					selection, selectionArgs, null);
			count = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return count;
	}

	/**
	 * Counterpart of getGameDownloadingNum for control 3 rows, with the same channel filter rule.
	 */
	public static int getGameDownloadedNum(Context context,int channelVid) {
		int count = 0;
		Cursor cursor = null;
		try {
			String sql = "control == '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			if(channelVid != -1) {
				sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
			}
			cursor = DownloadDatabase.getInstance(context).query(null, sql,null, null);
			count = cursor.getCount() ;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;

	}
	
	public static int getGameDownloadedNum(Context context) {
		return getGameDownloadedNum(context, -1);
	}

	/**
	 * True when every game APK still in progress has a future video_date; with no such tasks both
	 * counts are 0 and the result is true. A failure inside either count makes it 0 for that side
	 * of the comparison.
	 */
	public static boolean isOnlyPreGameDownloading(Context context) {
		int gameDownldingNum = getGameDownloadingNum(context);
		int preDownloadingNum = getPreGameDownloadingNum(context);
		return gameDownldingNum == preDownloadingNum;
	}

	/**
	 * Counts game APK rows with control other than 3 whose video_date, parsed as "yyyy-MM-dd
	 * HH:mm:ss", lies after the current time. One unparseable date makes the whole count fall to 0
	 * in the catch, not just skip that row.
	 */
	public static int getPreGameDownloadingNum(Context context) {
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = "control != '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			cursor = DownloadDatabase.getInstance(context).query(null,
					selection, null, null);
			while (cursor.moveToNext()) {
				String date = cursor.getString(cursor
						.getColumnIndex("video_date"));
				if(!TextUtils.isEmpty(date)
						&& DateUtils.stringToDate(date,"yyyy-MM-dd HH:mm:ss").after(DateUtils.getNow())) {
					count ++;
				}
			}
		} catch (Exception e) {
			LogUtils.error(""+e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;

	}

	/**
	 * Counts control-3 game APK rows whose app_package is reported installed by AppInstaller; rows
	 * without a package name are skipped. A failure returns 0.
	 */
	public static int getGameInstalledNum(Context context) { 
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = "control == '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			cursor = DownloadDatabase.getInstance(context).query(null,
					selection, null, null);
			final int columnAppPackage = cursor
					.getColumnIndexOrThrow("app_package");
			while (cursor.moveToNext()) {
				String mPackageName = cursor.getString(columnAppPackage);
				if (!TextUtils.isEmpty(mPackageName)
						&& AppInstaller.isPackageInstalled(context,
								mPackageName)) {
					count += 1;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * Tasks still in progress plus finished ones minus those already installed: with 2 in
	 * progress, 3 finished and 1 of them installed the result is 2 + 3 - 1 = 4. Each count runs
	 * its own query.
	 */
	public static int getGameNotifyNum(Context context) {
		return getGameDownloadingNum(context) + getGameDownloadedNum(context)
		- getGameInstalledNum(context);
	}

	/**
	 * Returns the mimetype of row id, or null when the row is missing, the column is null, or the
	 * query fails.
	 */
	public static String getMIMETypeByID(Context context,long id) {
		Cursor cursor = null;
		try {
			String mimetype = null;
			String selection = "_id=?";
			cursor = DownloadDatabase.getInstance(context).query(
					new String[] { "mimetype" }, selection,
					new String[] { id + "" }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				mimetype = cursor.getString(0);
			}
			return mimetype;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Three separate lookups by id feed the event choice: an APK row with a title reports
	 * apkEventId with the title; otherwise a non-null channel_type reports videoEventId with that
	 * type; otherwise nothing is reported.
	 */
	public static void umengAPPVideoStatistic(Context context, long id,
			String apkEventId, String videoEventId) {
		String type = getVideoTypeByID(context,id);
		String mimetype = getMIMETypeByID(context, id);
		String name = getNameByID(context, id);
		if (mimetype != null
				&& mimetype
						.equals("application/vnd.android.package-archive")
				&& name != null) {
			AccountManager2.reportEventWithValue(context, apkEventId, name);
		} else {
			if (type != null) {
				AccountManager2.reportEventWithValue(context, videoEventId, type);
			}
		}
	}

	/**
	 * The id here is matched against channel_vid, so every row of that channel gets the flag,
	 * stored as 1 or 0. Any Throwable from the update is logged and swallowed.
	 */
	public static void updateReadStatus(final Context context, final long id, boolean isRead) {
		ContentValues values = new ContentValues();
		values.put("read", isRead ? 1 : 0);
		try {
			DownloadDatabase.getInstance(context).update(values,"channel_vid = "+ id, null);
		} catch (Throwable e) {
			LogUtils.error("kaiyun "+e, e);
		}
	}

	/**
	 * Returns channel_type of row id, or null when there is no row or the query fails.
	 */
	public static String getVideoTypeByID(Context context,long id) {
		Cursor cursor = null;
		try {
			String type = null;
			String selection = "_id=?";
			cursor = DownloadDatabase
					.getInstance(context)
					.query(new String[] { "channel_type" },
							selection, new String[] { id + "" }, null, null,
							null);
			if (cursor != null && cursor.moveToFirst()) {
				cursor.moveToFirst();
				type = cursor.getString(0);
			}
			return type;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Returns the title of row id. With no row, moveToFirst fails, getString throws, and the catch
	 * turns it into null.
	 */
	public static String getNameByID(Context context,long id) {
		Cursor cursor = null;
		try {
			String name = null;
			String selection = "_id=?";
			cursor = DownloadDatabase.getInstance(context).query(
					new String[] { "title" },
					selection, new String[] { id + "" }, null, null, null);
			cursor.moveToFirst();
			name = cursor.getString(0);
			return name;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static void pauseTask(final Context context, final int id) {
		// Pausing writes control 2 through updateControl, which also stores last_control 2 and
		// clears allow_3g.
		updateControl(context, id, 2);
	}

	public static void resumeTask(final Context context, final int id) {
		// Resuming writes control 1; updateControl sets allow_3g from the current network.
		updateControl(context, id, 1);
	}

	/**
	 * Writes control, last_control and allow_3g for row id and returns the rows updated, or 0 on
	 * failure. allow_3g becomes 1 only for control 0 or 1 while the device is on mobile data;
	 * control 6 stores last_control 2, so updateControl(ctx, 5, 6) leaves control 6, last_control
	 * 2, allow_3g 0.
	 */
	public static int updateControl(final Context context, long id, int control) {
		int result = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", control);
			int allow_3g;
			if(control == 1 || control == 0) {
				allow_3g = NetworkUtils.isMobileNetwork(context) ? 1 : 0;
			} else {
				allow_3g = 0;
			}
			if(control == 6) {
				values.put("last_control", 2);
			} else {
				values.put("last_control", control);
			}
			values.put("allow_3g", allow_3g);
			result = DownloadDatabase.getInstance(context).update(values,
					"_id=?", new String[]{id + ""});
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			result = 0;
		}
		return result;

	}

	/**
	 * Returns -1 for a null context or values or a negative id, otherwise the rows updated. Unlike
	 * updateControl, exceptions from the database reach the caller.
	 */
	public static int updateStatus(Context context, long id, ContentValues values) {
		if (context == null || id < 0 || values == null) {
			return -1;
		}
		return DownloadDatabase.getInstance(context).update(values, "_id=?", new String[]{id + ""});
	}

	public static int startAll(final Context context) {
		// -1 lifts the channel filter.
		return startAll(context, -1);
	}
	
	/**
	 * Moves every row with control 2 or 4 to control 0, resets numfailed and last_control, and
	 * sets allow_3g from the current network; returns the rows changed or 0 on failure.
	 */
	public static int startAll(final Context context,int channelVid) {
		int result = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", 0);
			values.put("allow_3g", NetworkUtils.isMobileNetwork(context) ? 1 : 0);
			values.put("last_control", 0);
			values.put("numfailed", 0);
			String selection = "control == '2' OR control == '4'";
			if(channelVid != -1) {
				// The OR pair is parenthesised before the channel filter is appended; without it
				// "A OR B AND C" would match control-2 rows of every channel.
				selection = "("+selection+") AND channel_vid == '"+channelVid+"'";
			}
			result = DownloadDatabase.getInstance(context).update(values, selection,null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;

	}

	public static void pauseAll(final Context context, boolean isUser) {
		// A user pause is the non-statistic path.
		pauseAll(context, !isUser, -1);
	}

	public static void pauseAll(final Context context, boolean statistic, int channelVid) {
		// The per-task report must run before the updates below, because afterwards no affected
		// row has control 0 or 1 left to report.
		if (statistic) {
			statisticPauseAll(context);
		} else {
			AccountManager2.reportEvent(context, "download_pause_all");
		}
		try {
			// First pass: control 0 rows become control 2. Rows with transfer/sender or
			// transfer/receiver mimetypes are excluded, while a null mimetype is included
			// explicitly because "not in" is not true for null.
			ContentValues values = new ContentValues();
			values.put("control",2);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			// On the statistic path last_control is left as it was, so restoreLastControl can
			// later return a row moved to control 2 here to control 0; a user pause stores 2 and
			// restoreLastControl then skips it.
			if(!statistic) {
				values.put("last_control", 2);
			}
			String selection = "control == '0' AND (mimetype is null OR mimetype not in (?,?)) ";
			if(channelVid != -1) {
				selection = "("+selection+") AND channel_vid == '"+channelVid+"'";
			}
			String[] selectionArgs = new String[]{"transfer/sender","transfer/receiver"};
			DownloadDatabase.getInstance(context).update(values, selection,selectionArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		try {
			// Second pass: control 1 rows become control 6 under the same exclusions, so they are
			// not picked up by restoreLastControl, which selects only control 2.
			ContentValues values = new ContentValues();
			values.put("control", 6);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			if(!statistic) {
				values.put("last_control", 2);
			}
			String selection = "control == '1' AND (mimetype is null OR mimetype not in (?,?)) ";
			if(channelVid != -1) {
				selection = "("+selection+") AND channel_vid == '"+channelVid+"'";
			}
			String[] selectionArgs = new String[]{"transfer/sender","transfer/receiver"};
			DownloadDatabase.getInstance(context).update(values, selection,selectionArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Reports one event per row with control 0 or 1: APK rows with a title report the apk event
	 * with that title, other rows with a channel type report the video event with it, and the rest
	 * report nothing.
	 */
	public static void statisticPauseAll(final Context context) {
		final String EVENT_DOWNLOAD_VIDEO_PAUSE_ERROR = "download_video_pause_error";
		final String EVENT_DOWNLOAD_APK_PAUSE_ERROR = "download_apk_pause_error";
		Cursor cursor = null;
		try {
			String selection = "control == '0' OR control == '1'";
			cursor = DownloadDatabase.getInstance(context).query(
					new String[]{"channel_type",
					"mimetype",
					"title"}, selection, null, null);
			// moveToFirst before the count check; the do-while then advances until the cursor
			// passes the last row, so an empty cursor skips the loop.
			cursor.moveToFirst();
			if(cursor.getCount() > 0) {
				do {
					String title = cursor.getString(2);
					String mimetype = cursor.getString(1);
					String channelType = cursor.getString(0);
					if (mimetype != null && mimetype.equals("application/vnd.android.package-archive")
							&& title != null) {
						AccountManager2.reportEventWithValue(context, EVENT_DOWNLOAD_APK_PAUSE_ERROR, title);
					} else if (channelType != null) {
						AccountManager2.reportEventWithValue(context, EVENT_DOWNLOAD_VIDEO_PAUSE_ERROR, channelType);
					}
					cursor.moveToNext();
				} while(!cursor.isAfterLast());
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	public static long insertDownload(Context context, final DownloadInfo info) {
		// No location code is stored.
		return insertDownload(context, info, null);
	}

	/**
	 * Deletes every row of this channel whose control is not 3; files on disk are not touched.
	 * Negative ids are ignored.
	 */
	public static void cancelDownloadByChannel(Context context, long id) {
		if (id < 0) return;
		try {
			DownloadDatabase.getInstance(context).delete("channel_vid == '" + id + "' AND control != '3'", null);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
		} 

	}

	/**
	 * Copies the fields of info into one new row and returns its id, or -1 on any failure. info is
	 * changed in place: a zero dateModified becomes the current time and an empty uuid becomes a
	 * random UUID, so the caller sees both values after the call.
	 */
	public static long insertDownload(Context context, final DownloadInfo info, String location) {
		long id = -1;
		try {
			ContentValues values = new ContentValues();
			// last_control is written only for the B group of the AB test; otherwise the column is
			// left out of the insert.
			if (AbTestUtil.isAbTestB(context))
				values.put("last_control", info.lastControl);
			values.put("control", info.mControl);
			values.put("_data", info.mFileName);
			values.put("total_bytes", info.mTotalBytes);
			if (info.dateModified == 0) {
				info.dateModified = System.currentTimeMillis();
			}
			values.put("lastmod", info.dateModified);
			values.put("mimetype", info.mMimeType);
			values.put("uri", info.mUri);
			values.put("visibility", 1);
			values.put("hint", info.mHint);
			values.put("title", info.mTitle);
			
			values.put("playlink_id", info.videoId);
			values.put("channel_type", info.channelType);
			values.put("channel_vid", info.channelVid);
			values.put("channel_name", info.channelName);
			values.put("channel_playcode", info.channelPlaycode);
			values.put("channel_imgurl", info.channelImgurl);
			values.put("channel_act", info.channelAct);
			values.put("channel_mark", info.channelMark);
			values.put("channel_duration", info.channelDuration);
			values.put("ft", info.ft);
			values.put("video_title", info.videoTitle);
			values.put("video_sloturl", info.videoSolturl);
			values.put("channel_vt", info.channelVt);
			
			//game
			values.put("app_sid", info.appSid);
			values.put("app_icon", info.appIcon);
			values.put("app_link", info.appLink);
			values.put("app_finish_report", info.appFinishReport);
			// allow_3g reflects the network at the moment of insertion, 1 on mobile data.
			values.put("allow_3g", NetworkUtils.isMobileNetwork(context) ? 1 : 0);
			values.put("app_install", info.tjInstall);
			values.put("app_installsuc", info.tjInstallsuc);
			
			//virtual
			values.put("virtual_weburl", info.virtualWeburl);
			values.put("virtual_siteid", info.virtualSiteid);
			values.put("virtual_extid", info.virtualExtid);
			values.put("virtual_contenttype", info.virtualContenttype);

			values.put("app_package", info.appPackage);
			values.put("location_code", location);
			values.put("read", info.isRead ? 1 : 0);
			// video_date is left out when empty; getPreGameDownloadingNum only counts rows where
			// it is set.
			if (!TextUtils.isEmpty(info.videoDate))
				values.put("video_date", info.videoDate);
			if (TextUtils.isEmpty(info.uuid)) {
				info.uuid = UUID.randomUUID().toString();
				values.put("uuid", info.uuid);
			}
			values.put("ft_all", info.ftAll);
			
			id = DownloadDatabase.getInstance(context).insert(values);
			LogUtils.error("id:"+id);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			id = -1;
		}
		return id;
	}

	/**
	 * Counts rows with control 0 or 1, optionally for one channel. The OR is parenthesised before
	 * the channel filter: for channel 7 the selection becomes "(control == '1' OR control == '0')
	 * AND channel_vid == '7'".
	 */
	private static int countPending(Context context,int channelVid) {
		Cursor cursor = null;
		int result = 0;
		String sql = "control == '1' OR control == '0'";
		if(channelVid != -1) {
			sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
		}
		try {
			cursor = DownloadDatabase.getInstance(context).query(null, sql, null, null);
			result = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			result = 0;
		} 
		return result;
	}

	/**
	 * Counts rows with control 2 or 4, the same set startAll moves to control 0, so canAllStart is
	 * true exactly when startAll with the same channel would change a row.
	 */
	private static int countPausedOrWaiting(Context context,int channelVid) {
		Cursor cursor = null;
		int result = 0;
		String sql = "control == '2' OR control == '4'";
		if(channelVid != -1) {
			sql = "("+sql+") AND channel_vid == '"+channelVid+"'";
		}
		try {
			cursor = DownloadDatabase.getInstance(context).query(null, sql, null, null);
			result = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			result = 0;
		} 
		return result;
	}
	
	/**
	 * 是否能进行全部暂停
	 */
	public static boolean canAllPause(Context context) {
		// -1 lifts the channel filter, so any row in the table counts.
		return canAllPause(context,-1);
	}

	/**
	 * 是否能进行全部暂停
	 */
	public static boolean canAllPause(Context context,int channelVid) {
		// True when at least one row, of this channel or of any channel for -1, has control 0 or
		// 1.
		return countPending(context,channelVid) > 0;
	}

	/**
	 * 是否能进行全部开始
	 */
	public static boolean canAllStart(Context context,int channelVid) {
		// True when at least one row has control 2 or 4 under the same channel rule.
		return countPausedOrWaiting(context,channelVid) > 0;
	}

	/**
	 * With type "game" selects channel_type = "game", otherwise channel_type <> "game", in both
	 * cases with control 3. Rows with a null channel_type match neither form. Returns an empty
	 * list when nothing matches and null on failure.
	 */
	public static ArrayList<DownloadInfo> getFinishedTasks(Context context, String type) {
		Cursor cursor = null;
		ArrayList<DownloadInfo> allFinishedTask = new ArrayList<DownloadInfo>();
		try {
			String selection = getSelection(type);
			cursor = DownloadDatabase.getInstance(context).query(null, "channel_type" + selection + " AND control =? ", 
					new String[]{"game", "3"}, null);
			if(cursor == null) {
				return null;
			}
			while(cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.buildInfo(cursor);
				allFinishedTask.add(info);
			}
			return allFinishedTask;
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns only the comparison and its placeholder; the caller must bind "game" at that
	 * placeholder's position among its arguments.
	 */
	public static String getSelection(String type) {
		String selection = " <>? ";
		if("game".equals(type)) {
			selection = " =? ";
		}
		return selection;
	}

	public static void resumeAllTask(Context context,String type) {
		String channelType = getSelection(type);
		try {
			ContentValues values = new ContentValues();
			values.put("control", 1);
			// Sets control 1 on every unfinished row of the chosen group; unlike startAll it
			// leaves allow_3g, last_control and numfailed as they are.
			DownloadDatabase.getInstance(context).update(values, "control != '3' AND channel_type" +channelType, new String[]{"game"});
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

	}

	public static void pauseAllByType(Context context,String tab) {
		String channelType = getSelection(tab);
		try {
			ContentValues values = new ContentValues();
			values.put("control", 2);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			// Arguments follow placeholder order: "0" and "1" for the two control tests, then
			// "game" for the channel_type test.
			String selection = "(control=? OR control=?) AND channel_type" + channelType;
			String[] selectionArgs = new String[] { "0", "1", "game"};
			DownloadDatabase.getInstance(context).update(values, selection,
					selectionArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Builds "channel_type in (?, ?) and control = 3" for two types, binding them in order; with
	 * no types the selection is just "control = 3" and selectionArgs stay null. Returns null on
	 * failure.
	 */
	public static ArrayList<DownloadInfo> getFinishedDownload(Context context,String ...type) {
		int i = 0;
		StringBuilder builder = new StringBuilder();
		String[] selectionArgs = null;
		if(type != null && type.length > 0) {
			selectionArgs = new String[type.length];
			builder.append("channel_type").append(" in ").append("(");
			for(String tab : type) {
				if(i > 0) {
					builder.append(", ");
				}
				builder.append("?");
				selectionArgs[i] = String.valueOf(tab);
				i ++;
			}
			builder.append(")");
		}
		// " and " is added only when a channel_type clause was written before it.
		if(!TextUtils.isEmpty(builder.toString())) {
			builder.append(" and ");
		}
		builder.append("control").append(" = ").append(3);
		LogUtils.info("kaiyun getFinishedDownload query is = > " + builder.toString());
		Cursor cursor = null;
		try {
			cursor = DownloadDatabase.getInstance(context).query(null, builder.toString(), selectionArgs, null);
			if(cursor == null) {
				return null;
			}
			ArrayList<DownloadInfo>  allFinishedTask = new ArrayList<DownloadInfo>();
			while(cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.buildInfo(cursor);
				allFinishedTask.add(info);
			}
			return allFinishedTask;
		} catch (Exception e) {
			LogUtils.error("getFinishedDownload error:"+e, e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Returns every row with control other than 3 except those with mimetype "dynamic/download" or
	 * "vas_ad"; null on failure.
	 */
	public static ArrayList<DownloadInfo> getShedualTasks(Context context) {
		Cursor cursor = null;
		ArrayList<DownloadInfo> allShedualTasks = new ArrayList<DownloadInfo>();
		try {
			cursor = DownloadDatabase.getInstance(context).query(null, "control <>? ", new String[]{"3"}, null);
			if(cursor == null) {
				return null;
			}
			DownloadInfo info = null;
			while(cursor.moveToNext()) {
				info = new DownloadInfo();
				info.buildInfo(cursor);
				if(info != null && !"dynamic/download".equals(info.mMimeType) && !"vas_ad".equals(info.mMimeType)) {
                  allShedualTasks.add(info);
				}
			}
			return allShedualTasks;
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
		}  finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return null; 
	}

	public static void deleteByType(Context context,String tab) {

		String channelType = getSelection(tab);
		try {
			// Deletes every row of the chosen group whatever its control; files on disk stay.
			DownloadDatabase.getInstance(context).delete("channel_type" +channelType, new String[]{"game"});
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
		}  
	}

	public static void deleteDownloadByChannel(Context context, long channel) {
		try {
			// Files go first because deleteFilesByChannel reads their paths from the rows;
			// deleting the rows first would leave the files with no record of where they are.
			deleteFilesByChannel(context, channel);
			DownloadDatabase
					.getInstance(context)
					.delete("channel_vid == '" + channel + "' AND control == '3'",
							null);

		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	public static void deleteDownloadedByID(Context context, long id) {	
		try {
			// Same order as deleteDownloadByChannel; only a control-3 row and its file are
			// removed.
			deleteFilesById(context, id);
			DownloadDatabase.getInstance(context).delete("_id=? AND control == '3'", new String[]{id+""});
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
		} 
	}

	/**
	 * For each id, removes the file if the row has control 3, then the row whatever its control.
	 * An exception stops the loop, so later ids are not deleted.
	 */
	public static void deleteDownloadingByIDs(Context context, int[] ids) {
		if(ids != null) {
			try {
				for(int i=0;i < ids.length; i++) {
					deleteFilesById(context, ids[i]);
					DownloadDatabase.getInstance(context).delete("_id =?", new String[]{ids[i]+""});
				}
			} catch (Exception e) {
				LogUtils.error("e.getMessage:"+e.getMessage());
			} 
		}
	}

	public static void deleteAllLocal(Context context) {
		try {
			// Removes the rows only; the files stay on disk.
			DownloadDatabase.getInstance(context).delete("mimetype = 'video/mp4-local'", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Deletes from disk the files of "video/mp4-local" rows of any control, then deletes all rows
	 * matching finishedSelection and returns that row count, or 0 on failure.
	 */
	public static int deleteAllDownloaded(Context context) {
		int result = 0;
		try {
			String sql = "" + finishedSelection;
			Cursor cursor;
			// A failure while removing files is logged here so that the row deletion below still
			// runs.
			try {
				cursor = DownloadDatabase.getInstance(context).query(new String[]{"_data"}, "mimetype=?", new String[]{"video/mp4-local"}, null);
				while (cursor.moveToNext()) {
					String _data = cursor.getString(0);
					if (!TextUtils.isEmpty(_data)) new File(_data).delete();
				}
				cursor.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			result = DownloadDatabase.getInstance(context).delete(sql, null); 
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
		return result;
	}

	public static int deleteAllDownloading(Context context) {
		int result = 0;
		try {
			// Uses the same filter as getDownloadingNum with no channel filter and removes rows
			// only; returns the rows deleted or 0.
			result = DownloadDatabase.getInstance(context).delete("control != '3' AND (mimetype is null OR mimetype in(?,?) OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))", new String[] { "video/mp4", "video/virtual"});
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
			result = 0;
		}
		return result;
	}

	/**
	 * Moves rows with control 2 back to control 0 unless last_control is 2, clearing allow_3g,
	 * last_control and numfailed; returns the rows changed.
	 */
	public static int restoreLastControl(Context context) {
		int result = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", 0);
			values.put("allow_3g", 0);
			values.put("last_control", 0);
			values.put("numfailed", 0);
			String selection = "control == '2' AND last_control != '2'";
			result = DownloadDatabase.getInstance(context).update(values, selection,null);
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
		return result;
	}

	/**
	 * Counts unfinished video rows only; unlike getDownloadingNum, app APKs are not included.
	 */
	public static int getUnfinishedVideoNum(Context context) {
		int result = 0;
		Cursor cursor = null;
		try {
			String selection = "control != '3' AND (mimetype is null OR mimetype in(?,?))";
			String[] selectionArgs = new String[]{"video/mp4", "video/virtual"};
			cursor = DownloadDatabase.getInstance(context).query(null, selection,
					selectionArgs, null);
			result = cursor.getCount();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			result = 0;
		} finally {
		 if(cursor != null) {
			 cursor.close();
		 }
		}
		return result;
	}

	/**
	 * Returns the fully built row with this _id, or null when there is none or the query fails.
	 */
	public static DownloadInfo getTask(Context context, int id) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabase.getInstance(context).query(null,
					"_id=" + id, null, null);
			if (cursor.moveToFirst()) {
				DownloadInfo info = new DownloadInfo();
				info.buildInfo(cursor);
				return info;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return null;
	}
	
	/**
	 * Returns the first row with this app_sid whose control is not 3, or null.
	 */
	public  static DownloadInfo getTaskByAppSid(Context context , String appSid){
		Cursor cursor = null;
		try {
			cursor = DownloadDatabase.getInstance(context).query(null,
					"app_sid =?  AND control !=? ", new String[]{appSid,"3"}, null);
			if (cursor.moveToFirst()) {
				DownloadInfo info = new DownloadInfo();
				info.buildInfo(cursor);
				return info;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * An id of 0 returns false without a query; otherwise true when any row has this playlink_id.
	 */
	public static boolean isVirtualExist(Context context, long id) {
		boolean result = false;
		if (id == 0)
			return false;
		Cursor cursor = null;
		try {
			String selection = "playlink_id=?";
			cursor = DownloadDatabase.getInstance(context).query(null, selection,
					new String[]{id + ""}, null);
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns the rows deleted, or -1 on failure; the row's file is not removed.
	 */
	public static int delete(Context context, long id) {
		int result = -1;
		try {
			result = DownloadDatabase.getInstance(context).delete("_id=?", new String[]{id+""});
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
			result = -1;
		} 
		return result;
	}

	
	public static void deleteDynamicDownloadType(Context context) {
		try {
			// Removes every "dynamic/download" row, the same mimetype getShedualTasks leaves out.
			DownloadDatabase.getInstance(context).delete("mimetype=?", new String[]{"dynamic/download"});
		} catch (Exception e) {
			LogUtils.error("e.getMessage:"+e.getMessage());
		} 
	}

	/**
	 * Only the first row matching the playcode or the video id is handled: its file is removed
	 * when its control is 3, then the row itself. Returns the rows deleted, 0 when nothing
	 * matched.
	 */
	public static int deleteByPlaycode(Context context, String channelPlaycode,
			long videoId) {
		int result = 0;
		Cursor cursor = null;
		long id = -1;
		try {
			cursor = DownloadDatabase.getInstance(context).query(new String[]{"_id","control"}, 
					"channel_playcode == ? OR playlink_id==" + videoId,
					new String[]{String.valueOf(channelPlaycode)}, null);
			if (cursor.moveToFirst()) {
				cursor.getInt(1);
				id = cursor.getLong(0);
			}
			cursor.close();
			if(id != -1) {
				deleteFilesById(context, id);
				result = DownloadDatabase.getInstance(context).delete("_id=?", new String[]{id+""});
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Same as deleteByPlaycode but matched only by playlink_id; returns the rows deleted.
	 */
	public static int deleteVirtual(Context context, long id) {
		int result = 0;
		// 删除文件对应task
		Cursor cursor = null;
		long _id = -1;
		try {
			String selection = "playlink_id =?";
			String[] selectionArgs = new String[] { id
					+ "" };
			cursor = DownloadDatabase.getInstance(context).query(new String[]{"_id","control"}, selection, selectionArgs, null);
			if(cursor.moveToFirst()) {
				cursor.getInt(1);
				_id = cursor.getLong(0);
			}
			cursor.close();
			if(_id != -1) {
				deleteFilesById(context, _id);
				result = DownloadDatabase.getInstance(context).delete("_id=?", new String[]{_id+""});
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;

	}

	/**
	 * Reads eight columns from the cursor's current row without moving it, so the caller must
	 * position the cursor first; getColumnIndexOrThrow throws if any of those columns is absent
	 * from the projection.
	 */
	public static DownloadInfo parseCursorToDownloadInfo(Cursor cursor) {
		DownloadInfo info = new DownloadInfo();
		info.videoId = cursor.getLong(cursor
				.getColumnIndexOrThrow("playlink_id"));
		info.channelVid = cursor.getInt(cursor
				.getColumnIndexOrThrow("channel_vid"));
		info.mControl = cursor.getInt(cursor
				.getColumnIndexOrThrow("control"));
		info.mFileName = cursor.getString(cursor
				.getColumnIndexOrThrow("_data"));
		info.channelName = cursor.getString(cursor
				.getColumnIndexOrThrow("channel_name"));
		info.videoTitle = cursor.getString(cursor
				.getColumnIndexOrThrow("video_title"));
		info.mTitle = cursor.getString(cursor
				.getColumnIndexOrThrow("title"));
		info.channelType = cursor.getString(cursor
				.getColumnIndexOrThrow("channel_type"));
		return info;
	}
	
	/**
	 * Reads _id from the first row matching the playcode or the playlink id.
	 */
	public static int getDownloadIDByVideo(Context context, String channelPlaycode,
			 long videoId) {
		int control = 3;
		Cursor cursor = null;
		try {
			String selection = "channel_playcode=? OR playlink_id==" + videoId;
			cursor = DownloadDatabase.getInstance(context).query(new String[]{"_id"}, 
					selection, new String[]{String.valueOf(channelPlaycode)}, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return control;
	}

	/**
	 * Reads control from the first row matching the playcode or the playlink id. When no row
	 * matches or the query fails the result is 3, the same value a row with control 3 gives.
	 */
	public static int getDownloadControl(Context context, String channelPlaycode,
			 long videoId) {
		int control = 3;
		Cursor cursor = null;
		try {
			String selection = "channel_playcode=? OR playlink_id==" + videoId;
			cursor = DownloadDatabase.getInstance(context).query(new String[]{"control"}, 
					selection, new String[]{String.valueOf(channelPlaycode)}, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return control;
	}

	/**
	 * As above but by _id; cancelDownload relies on the 3 returned for a missing row to delete
	 * nothing.
	 */
	public static int getDownloadControl(Context context,long id) {
		int control = 3;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabase.getInstance(context).query(new String[]{"control"}, "_id=?", new String[]{id+""}, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return control;
	}

	public static void setIDownloadAlertListener(
			IDownloadListener.IDownloadAlertListener downloadAlertListener) {
		// Replaces the listener shared by all callers; passing null turns off the mobile-data
		// prompt in checkInternal.
		alertListener = downloadAlertListener;
	}
}
