/*
 * Stores a local copy of watch history and favorites in SQLite, so they can be synced with a
 * server, and keeps a per-user, per-type sync token in a second table. Every row in the sync table
 * carries a sync_status: 0 means synced, 1 means the row exists only locally, 2 means it was
 * updated locally and 3 means it is marked for deletion. Local edits go through saveRecord or
 * deleteRecord, which set status 1, 2 or 3. The getPending* queries collect rows with a status
 * above 0 so they can be posted, and cleanupAfterPost then resets statuses to 0 and removes the
 * rows marked 3. syncFromServer merges a server list into the table, and query is the one place
 * that maps cursor rows back into SyncItem objects.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Write methods are synchronized on the instance. Each getInstance call returns a new instance, so
 * that lock does not reach across separate callers.
 */
public class SyncDao {

    /**
     * Every read and write goes through this helper's readable or writable database.
     */
    private PptvDatabaseHelper dbHelper;

    private SyncDao(Context context) {
        dbHelper = PptvDatabaseHelper.getInstance(context);
    }

    /**
     * Passes the application context, so the helper never holds an Activity. A new SyncDao is
     * built on every call.
     */
    public static synchronized SyncDao getInstance(Context context) {
        return new SyncDao(context.getApplicationContext());
    }

    /**
     * Keeps only video_type 3 and 4. The trailing space lets callers append more SQL straight
     * after it.
     */
    private static String videoTypeFilter() {
        return "video_type in (3,4) ";
    }

    /**
     * Builds the title shown for a record. For channel type "2" or "3" with a numeric video title,
     * it returns the channel title plus an episode suffix, so "Show" and "5" give "Show(第5集)". For
     * type "6" it returns the video title alone. Otherwise it joins the two titles, except when
     * they are equal. A missing channelInfo or video returns the other one's title, which may be
     * null.
     */
    public static String getDisplayTitle(ChannelInfo channelInfo, Video video) {
        String displayTitle = "";
        if (channelInfo != null && video != null) {
            if ("2".equals(channelInfo.getType()) || "3".equals(channelInfo.getType())) {
                // The -1 default marks a video title that does not parse as a number. Such a title
                // falls through to the general joining below.
                int episode = ParseUtil.parseInt(video.getTitle(), -1);
                if (episode != -1) {
                    if (channelInfo.getTitle() == null) {
                        return "(第" + episode + "集)";
                    } else {
                        return channelInfo.getTitle() + "(第" + episode + "集)";
                    }
                }
            } else if ("6".equals(channelInfo.getType())) {
                return video.getTitle() == null ? "" : video.getTitle();
            }
            if (video.getTitle() == null) {
                displayTitle = "";
            } else if (video.getTitle().equals(channelInfo.getTitle())) {
                displayTitle = channelInfo.getTitle();
            } else {
                // An empty or null channel title adds nothing, so a channel titled "" and a video
                // titled "Ep" give just "Ep".
                displayTitle = (TextUtils.isEmpty(channelInfo.getTitle()) ? "" : channelInfo.getTitle()) + video.getTitle();
            }
        } else {
            // When both arguments are null, neither branch runs and the result stays "".
            if (channelInfo != null) {
                displayTitle = channelInfo.getTitle();
            } else if (video != null) {
                displayTitle = video.getTitle();
            }
        }
        return displayTitle;
    }

    /**
     * Builds both tables with the full current schema. Both statements use IF NOT EXISTS, so
     * running this again is harmless.
     */
    public static void initTables(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Each step is gated only on oldVersion, so a database several versions behind runs every
     * later step in order. A version below 629 is dropped and rebuilt with the full schema first.
     * The ALTERs after that then hit columns that already exist, and execSql absorbs those
     * failures.
     */
    public static void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 629) {
            dropTable(db);
            createTables(db);
        }
        if (oldVersion < 631) {
            // This ALTER fails when the rebuild above already added "state"; execSql logs and
            // swallows the error, so the rest of the upgrade still runs.
            PptvDatabaseHelper.execSql(db, "alter table sync  add  state INTEGER");
        }
        // Blanks pic_info on every row of the table, for every user and type.
        if (oldVersion < 632) {
            ContentValues values = new ContentValues();
            values.put("pic_info", "");
            db.update("sync", values, null, null);
        }
        if (oldVersion < 634) {
            try {
                PptvDatabaseHelper.execSql(db, "alter table sync  add  sync_status INTEGER");
            } catch (final Exception e) {
                LogUtils.error("sync 升级数据库失败--->", e);
            }
        }
        // Rows that predate the sync_status column are set to 1, so the next post sends them to
        // the server as local-only records.
        if (oldVersion < 635) {
            try {
                ContentValues values = new ContentValues();
                values.put("sync_status", "1");
                LogUtils.error("sync update db , should set sync_status = 1 ,the count is ->" + db.update("sync", values, "sync_status is null ", null));
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库, 修改 sync_status 字段失败--->", e);
            }

        }
        if (oldVersion < 637) {
            try {
                PptvDatabaseHelper.execSql(db, "alter table sync  add  total_state INTEGER");
            } catch (final Exception e) {
                LogUtils.error("sync 升级数据库失败 637--->", e);
            }
        }
        // 添加追片更新
        if (oldVersion < 643) {
            try {
                PptvDatabaseHelper.execSql(db, "alter table sync  add  fixupdate TEXT");
            } catch (final Exception e) {
                LogUtils.error("sync 升级数据库失败 638--->", e);
            }
        }
        // execSql swallows a failing ALTER, so one of these four columns already existing does not
        // stop the ALTERs after it.
        if (oldVersion < 647) {
            try {
                PptvDatabaseHelper.execSql(db, "ALTER TABLE sync ADD COLUMN bppChannelId TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE sync ADD COLUMN publishTime TEXT");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE sync ADD COLUMN playCount INTEGER");
                PptvDatabaseHelper.execSql(db, "ALTER TABLE sync ADD COLUMN commentCount INTEGER");
            } catch (final Exception e) {
                LogUtils.error("sync 升级数据库, 修改 bppChannelId publishTime playCount commentCount" +
                        " 字段失败--->", e);
            }
        }

        if (oldVersion < 648) {
            try {
                PptvDatabaseHelper.execSql(db, "ALTER TABLE sync ADD COLUMN weMediaType INTEGER");
            } catch (final Exception e) {
                LogUtils.error("sync 升级数据库, 修改 bppChannelId publishTime playCount commentCount" +
                        " 字段失败--->", e);
            }
        }

    }

    /**
     * Deletes the oldest rows, by ascending modify_time, until at most `reserve` rows are left.
     * For example, with 53 countable rows and a reserve of 49, it deletes 4. The count includes
     * only status 0 to 2 (or null) rows with video_type 3 or 4. The deletion query selects from
     * the same rows. Rows marked for deletion are never
     * trimmed here, so the server can still be told about them.
     */
    private void trimRecords(String user, String type, int reserve) {
        int count = countRecords(user, type);
        if (count > reserve) {
            try {
                // The limit is the surplus: 53 rows with a reserve of 49 give a limit of 4, taken
                // from the earliest modify_time.
                ArrayList<SyncItem> list = query("user=? AND type=? AND (sync_status < 3 or sync_status is null) AND " + videoTypeFilter(), new String[]{user, type}, "modify_time", String.valueOf(count - reserve));
                if (list != null && !list.isEmpty()) {
                    LogUtils.error("sync , 当前记录条数 ：" + count + ", 需要删除条数：" + list.size());
                    // Joins the local _id values into a list such as "12,15,20", used in one IN
                    // clause so a single delete removes them all.
                    StringBuilder shouldDeleteIds = new StringBuilder();
                    String separator = "";
                    for (SyncItem item : list) {
                        shouldDeleteIds.append(separator).append(item.localId);
                        separator = ",";
                    }
                    LogUtils.error("sync , 删除->" + shouldDeleteIds.toString());
                    dbHelper.getWritableDatabase().delete("sync", "_id in (" + shouldDeleteIds.toString() + ") ", null);
                }
            } catch (Exception e) {
                LogUtils.error("sync ,删除记录出错 -> ", e);
            }
        }
    }

    /**
     * Drops only the sync table. The sync_etag table is kept.
     */
    public static void dropTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS sync");
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    private static void createTables(SQLiteDatabase db) {
        try {
            // This schema must match the columns that query reads with getColumnIndexOrThrow and
            // that upgradeDatabase adds. A column missing here makes every query call fail into an
            // empty list.
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS sync (_id integer primary key autoincrement, uuid TEXT, device TEXT, device_hestory TEXT, id TEXT, cl_id TEXT, name TEXT, sub_name TEXT, sub_id TEXT, pos INTEGER, duration INTEGER, modify_time INTEGER, property INTEGER, video_type TEXT, bt TEXT, mode TEXT, dirty INTEGER, deleted INTEGER, vt INTEGER, vsValue TEXT, vsTitle TEXT, act TEXT, catalog TEXT, updated INTEGER, mark TEXT, state INTEGER, user TEXT, weMediaType INTEGER, type TEXT, pic_info TEXT, sync_status INTEGER ,total_state INTEGER ,fixupdate TEXT, bppChannelId TEXT, publishTime TEXT, playCount INTEGER, commentCount INTEGER)");
            // The sync_etag table holds one row per user and type. getEtag and saveEtag read and
            // write it.
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS sync_etag (_id integer primary key autoincrement, user TEXT, type TEXT, etag TEXT, server_time INTEGER, boot_time INTEGER)");
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    /**
     * Counts with the same filter that trimRecords deletes from, so the two numbers agree. Rows
     * marked 3 and rows of other video types are not counted.
     */
    private int countRecords(String user, String type) {
        int result = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The count comes from getCount over a full row query. On any exception the result
            // stays 0, which makes trimRecords skip trimming.
            Cursor cursor = db.query("sync", null, "user=? AND type=? AND (sync_status < 3 or sync_status is null) AND " + videoTypeFilter(), new String[]{user, type}, null, null, null);
            try {
                if (cursor != null) {
                    result = cursor.getCount();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Returns the first row stored for this user and type, or null when there is none or the read
     * fails.
     */
    public SyncBatch getEtag(String deviceHash, String deviceType) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("sync_etag", null, "user=? AND type=?", new String[]{deviceHash, deviceType}, null, null, null);
            try {
                if (cursor != null) {
                    int index_etag = cursor.getColumnIndexOrThrow("etag");
                    int index_last_sync_time = cursor.getColumnIndexOrThrow("server_time");
                    int index_server_time = cursor.getColumnIndexOrThrow("boot_time");
                    if (cursor.moveToNext()) {
                        SyncBatch record = new SyncBatch();
                        // The column-to-field mapping is crossed: etag goes into userId,
                        // server_time into lastSyncTime and boot_time into serverTime. saveEtag
                        // writes them back the same way, so the two methods must be changed
                        // together.
                        record.userId = cursor.getString(index_etag);
                        record.lastSyncTime = cursor.getLong(index_last_sync_time);
                        record.serverTime = cursor.getLong(index_server_time);
                        return record;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    public ArrayList<SyncItem> getRecentRecords(String user) {
        // In SQL, "sync_status != 3" and "cl_id != 211118" are not true for NULL values, so rows
        // with a null status or null cl_id are left out of this list. Newest rows come first.
        return query("user=? AND type=? AND sync_status !=3 AND " + videoTypeFilter() + " and cl_id != 211118", new String[]{user, "Recent"}, "modify_time DESC", null);
    }

    /**
     * Writes only cl_id and state for an existing row, matched by its local _id.
     */
    public synchronized void updateNextState(SyncItem item) {
        if (item != null) {
            ContentValues values = new ContentValues();

            values.put("cl_id", item.videoClassify);
            values.put("state", item.state);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // The modify_time guard skips the write when the stored row is newer than the
                // item.
                db.update("sync", values, "_id=? AND modify_time <=?",
                        new String[]{item.localId, "" + item.modifyTime});
            } catch (Exception e) {
                LogUtils.error("sync 表，更新下一集状态失败", e);
            }

        }
    }

    /**
     * This is the entry point for single saves. It trims the table before an insert, unlike the
     * bulk server merge.
     */
    public synchronized void saveRecord(SyncItem item, boolean fromServer) {
        upsertRecord(item, fromServer, true);
    }

    /**
     * Looks up an existing row by user, type and id, and then either inserts a new row or merges
     * into the found one. A false fromServer marks the change as a local edit (dirty 1, status 1
     * or 2) so it is posted later. needCheckTotalCount controls whether old rows are trimmed
     * before an insert. Any failure is logged and the call returns without writing.
     */
    public synchronized void upsertRecord(SyncItem item, boolean fromServer, boolean needCheckTotalCount) {
        try {
            ContentValues values = new ContentValues();

            values.put("type", item.type);
            values.put("uuid", item.uuid);
            values.put("device", item.device);
            values.put("device_hestory", item.deviceHistory);
            values.put("id", item.id);
            values.put("cl_id", item.videoClassify);
            values.put("name", item.name);
            values.put("sub_name", item.subName);
            values.put("sub_id", item.subId);
            values.put("pos", item.pos);
            values.put("modify_time", item.modifyTime);
            values.put("property", item.property);
            values.put("video_type", item.videoType);
            values.put("bt", item.bt ? 1 : 0);
            values.put("mode", item.mode);
            values.put("dirty", fromServer ? 0 : 1);
            values.put("deleted", 0);
            values.put("user", item.user);

            // An empty fixUpdate is not written, so an existing value in the row survives an
            // update.
            if (!TextUtils.isEmpty(item.fixUpdate)) {
                values.put("fixupdate", item.fixUpdate);
            }

            values.put("bppChannelId", item.bppChannelId);
            values.put("publishTime", item.publishTime);
            values.put("playCount", item.playCount);
            values.put("commentCount", item.commentCount);
            values.put("weMediaType", item.flags);

            // total_state is written only when positive, so 0 from an incomplete item does not
            // erase a stored value.
            if (item.totalState > 0)
                values.put("total_state", item.totalState);

            if ("WeMediaFavorites" == item.type) {
                values.put("pic_info", item.picInfo);
            }

            // A server record with no picInfo leaves the detail columns (vt, vsValue, act, catalog
            // and the rest) untouched, so details filled earlier through updateFavoriteDetail or
            // updatePicInfo are kept. A local save always writes them.
            if (!TextUtils.isEmpty(item.picInfo) || !fromServer) {
                if (!TextUtils.isEmpty(item.picInfo)) {
                    values.put("pic_info", item.picInfo);
                }
                LogUtils.info("insert or update ->" + item.picInfo + ", name ->" + item.name);
                values.put("vt", item.vt);
                values.put("vsValue", item.vsValue);
                values.put("vsTitle", item.vsTitle);
                values.put("act", item.act);
                values.put("catalog", item.catalog);
                values.put("updated", item.updated);
                values.put("mark", item.mark);
            }

            // If several rows match, only the first one returned is merged into.
            ArrayList<SyncItem> records = query("user=? AND type=? AND id=?", new String[]{item.user, item.type, item.id}, null, null);
            SyncItem oldItem = records != null && !records.isEmpty() ? records.get(0) : null;

            // An existing row keeps its stored state, so a stale incoming item cannot reset a
            // state that updateNextState already wrote.
            if (oldItem != null) {
                values.put("state", oldItem.state);
            } else {
                values.put("state", item.state);
            }

            if (oldItem == null) {
                if (needCheckTotalCount) {
                    // Trimming to 49 before this insert leaves at most 50 countable rows
                    // afterwards.
                    trimRecords(item.user, item.type, 49);
                }
                values.put("duration", item.duration);
                if (fromServer) {
                    values.put("sync_status", 0);
                } else {
                    values.put("sync_status", 1);//1 表示该setting 记录只存在本地
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.insert("sync", null, values);
            } else {
                // The stored uuid is kept, and the item is changed in place so the caller sees the
                // merged values too.
                item.uuid = oldItem.uuid;
                values.put("uuid", item.uuid);
                // Device history is a bitwise OR of the stored history and the new device. For
                // example, stored "1" with device "4" gives "5". An empty history counts as 0.
                item.deviceHistory = "" + ((TextUtils.isEmpty(oldItem.deviceHistory) ? 0 : ParseUtil.parseInt(oldItem.deviceHistory)) | ParseUtil.parseInt(item.device));
                values.put("device_hestory", item.deviceHistory);
                // property bits accumulate in the same way, so a bit set once is never cleared
                // here.
                item.property = item.property | oldItem.property;
                values.put("property", item.property);
                if (item.duration > 0) {
                    values.put("duration", item.duration);
                }
                // A stored classification that parses to 0 is replaced by the incoming one. Any
                // other stored value wins.
                int videoClassify = ParseUtil.parseInt(oldItem.videoClassify);

                LogUtils.info("sync ----- >>>>" + oldItem.videoClassify + "-- " + item.videoClassify);

                if (videoClassify == 0) {
                    values.put("cl_id", item.videoClassify);
                } else {
                    values.put("cl_id", oldItem.videoClassify);
                }

                // A server copy keeps the local status, so an unposted local change (1, 2 or 3) is
                // not lost when the server copy arrives.
                if (fromServer) {
                    values.put("sync_status", oldItem.syncStatus);//B记录有更新,置成A同样的状态
                } else {
                    values.put("sync_status", 2);//2表示记录有更新
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    // The modify_time guard drops an incoming copy older than the stored row. In
                    // that case the row, including its merged fields, is not written at all.
                    db.update("sync", values, "_id=? AND modify_time <=?", new String[]{oldItem.localId, "" + item.modifyTime});
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Inserts or updates the single sync_etag row for this user and type. It uses getEtag to
     * decide which, and batch.deviceId and batch.deviceName serve as the user and type keys.
     */
    public synchronized void saveEtag(SyncBatch batch) {
        try {
            SyncBatch oldBatch = getEtag(batch.deviceId, batch.deviceName);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("user", batch.deviceId);
            values.put("type", batch.deviceName);
            values.put("etag", batch.userId);
            values.put("server_time", batch.lastSyncTime);
            values.put("boot_time", batch.serverTime);
            if (oldBatch == null) {
                db.insert("sync_etag", null, values);
            } else {
                db.update("sync_etag", values, "user=? AND type=?", new String[]{batch.deviceId, batch.deviceName});
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * 保存或更新收藏中视频内容信息（intro）
     *
     * @param user
     * @param type
     * @param item
     */
    public synchronized void updateFavoriteDetail(String user, String type, SyncItem item) {
        // Updates the detail columns of an existing row matched by id, user and type. When no row
        // matches, nothing is inserted.
        if (item != null) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // 保存视频信息
                values.put("act", item.act);
                values.put("mark", item.mark);
                values.put("vsValue", item.vsValue);
                values.put("vsTitle", item.vsTitle);
                values.put("vt", item.vt);
                values.put("catalog", item.catalog);

                // pic_info, total_state and fixupdate are written only when they have a value, as
                // in upsertRecord, so empty input never clears them.
                if (!TextUtils.isEmpty(item.picInfo)) {
                    values.put("pic_info", item.picInfo);
                }

                values.put("cl_id", item.videoClassify);
                values.put("property", item.property);
                if (item.totalState > 0)
                    values.put("total_state", item.totalState);

                if (!TextUtils.isEmpty(item.fixUpdate)) {
                    values.put("fixupdate", item.fixUpdate);
                }
                db.update("sync", values, "id =? and user =? AND type =? ", new String[]{item.id, user, type});
            } catch (Exception e) {
                LogUtils.error("sync save favorite detail info error --- >", e);
            }
        }
    }

    /**
     * Merges a server list into local rows for one user and type. Each server item is upserted as
     * a server copy. A local row the server no longer has is deleted only if its status is 0. Rows
     * with status 1, 2 or 3 stay for the next post. For example, local {a:0, b:1, c:0} with server
     * [a, d] updates a, inserts d, deletes c and keeps b. A null list does nothing.
     */
    public synchronized void syncFromServer(String user, String type, ArrayList<SyncItem> history) {
        if (history != null) {
            try {

                //1.服务器有，本地有，服务器没有，本地没有，服务器有，本地没有
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // 本地id集合
                HashMap<String, Integer> ids = new HashMap<String, Integer>();
                //从本地数据库中查询数据
                StringBuilder sb = new StringBuilder();
                sb.append("select ").append("id").append(", ").append("sync_status");
                sb.append(" from ").append("sync").append(" where ");
                sb.append("user").append(" = ? ");
                sb.append("and ").append("type").append(" = ? ");
                // Rows with cl_id 211118 never enter the id map, so the deletion pass below never
                // removes them. A null cl_id is included explicitly because "!=" alone is not true
                // for NULL.
                sb.append("and (").append("cl_id").
                        append(" != '").append(211118).append("' ");
                sb.append("or ").append("cl_id").append(" is null)");
                LogUtils.info("sync from server, 当前记录查询sql -->" + sb.toString());
                Cursor cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(user), String.valueOf(type)});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex("id"));
                            int status = 0;
                            try {
                                status = cursor.getInt(cursor.getColumnIndex("sync_status"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If the same id appears in more than one local row, the map keeps the
                            // status of the last row read.
                            ids.put(id, Integer.valueOf(status));
                            LogUtils.info("syncFromServer2Local ids: id--" + id + " status: " + status + " type: " + type);
                        }
                    }
                }
                if (cursor != null)
                    cursor.close();

                for (SyncItem item : history) {
                    if (ids.containsKey(item.id)) {
                        LogUtils.info("sync from server, 本地需要更新 -->" + item.id + " type: " + type);
                        // Both branches make the same call, because upsertRecord finds out for
                        // itself whether the row exists. Trimming is turned off here and done once
                        // after the loop.
                        upsertRecord(item, true, false);
                    } else {
                        LogUtils.info("sync from server, 本地需要新增 -->" + item.id + " type: " + type);
                        upsertRecord(item, true, false);
                    }
                    //remove all synced records
                    ids.remove(item.id);
                }

                for (String id : ids.keySet()) {
                    int status = ids.get(id);
                    if (status == 0) {
                        //2.本地存在， 服务器不存在，该记录本地是同步状态，本地要删除
                        LogUtils.info("sync from server, 本地需要删除 -->" + id + " type: " + type);
                        db.delete("sync", "id = ? and type = ? and user = ? ", new String[]{id, type, String.valueOf(user)});
                    }
                }
                // Trims to 50 rather than 49, because no insert follows.
                trimRecords(user, type, 50);
            } catch (Exception e) {
                LogUtils.error("sync from server to local, 操作数据库失败->", e);
            }
        }
    }


    /**
     * 保存或更新收藏中某一列表的评论数
     *
     * @param user
     * @param type
     */

    public synchronized void updateCommentCounts(String user, String type, HashMap<String, Integer> commentHashMap) {
        // Sets commentCount on each matching row. Entries with a null count are skipped, and a
        // null or empty map does nothing.
        if (commentHashMap != null && !commentHashMap.isEmpty()) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                for (String id : commentHashMap.keySet()) {
                    if (commentHashMap.get(id) != null) {
                        ContentValues values = new ContentValues();
                        values.put("commentCount", commentHashMap.get(id));
                        db.update("sync", values, "id =? and user =? AND type =? ",
                                new String[]{id, user, type});


                    }
                }
            } catch (Exception e) {
                LogUtils.error("sync save commentCount read databases error --- >", e);
            }
        }
    }

    /**
     * 保存或更新收藏中某一列表的图片信息
     *
     * @param user
     * @param type
     */

    public synchronized void updatePicInfo(String user, String type, HashMap<String, String> picUrlHashMap, HashMap<String, Integer> vtHashMap) {
        // Both maps must be non-empty, or nothing is written. The pic map drives the loop, and an
        // entry with an empty URL is skipped. vt is added only for ids that the vt map has.
        if (picUrlHashMap != null && !picUrlHashMap.isEmpty() && vtHashMap != null && !vtHashMap.isEmpty()) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                for (String id : picUrlHashMap.keySet()) {
                    if (!TextUtils.isEmpty(picUrlHashMap.get(id))) {
                        ContentValues values = new ContentValues();
                        values.put("pic_info", picUrlHashMap.get(id));

                        if (vtHashMap.get(id) != null) {
                            values.put("vt", vtHashMap.get(id));
                        }

                        db.update("sync", values, "id =? and user =? AND type =? ",
                                new String[]{id, user, type});

                    }
                }
            } catch (Exception e) {
                LogUtils.error("sync save pic read databases error --- >", e);
            }
        }
    }

    /**
     * Returns true if any row matches, whatever its sync_status, so a row marked for deletion
     * still counts as existing. A failed query returns false.
     */
    public boolean exists(String id, String type, String user) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("sync", null, "id =? AND type =? AND user =? ", new String[]{id, type, user}, null, null, "", "");
            if (cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }

        }
        return isExist;
    }

    /**
     * With needErase the row is deleted outright. Otherwise a row that exists only locally (status
     * 1) or has cl_id 211118 is deleted, because the server does not need to be told about it. Any
     * other row is kept and marked 3 so that the next post reports the deletion.
     */
    public synchronized int deleteRecord(SyncItem item, boolean needErase) {
        int rowAffected = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (needErase) {
                rowAffected += db.delete("sync", "_id=?", new String[]{item.localId});
            } else {
                int deleteAssistMyRecentItems = db.delete("sync", "_id=? and sync_status = 1", new String[]{item.localId});//删除本地status为1的数据
                rowAffected += deleteAssistMyRecentItems;
                int deletedMyRecentItems = db.delete("sync", "_id=? and cl_id = 211118", new String[]{item.localId});
                rowAffected += deletedMyRecentItems;
                ContentValues values = new ContentValues();
                values.put("deleted", 1);
                values.put("sync_status", 3);//3 表示该条数据要被删除
                // If one of the deletes above already removed the row, this update matches
                // nothing. The sum is then 1 for a local-only row and 1 for a marked row.
                int rowAffectedFavorite = db.update("sync", values, "_id=?", new String[]{item.localId});
                rowAffected += rowAffectedFavorite;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return rowAffected;
    }

    public SyncItem getRecentById(String user, String vid) {
        // Returns the first row of the recent type with this id that is not marked for deletion,
        // or null.
        ArrayList<SyncItem> result = query("user=? AND type=? AND id=? AND sync_status !=3 ", new String[]{user, "Recent", vid}, null, null);
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    public ArrayList<SyncItem> getPendingRecent(String user) {
        // Status above 0 selects rows that still need posting: new (1), updated (2) and deleted
        // (3). Rows with a null status or null cl_id are not included.
        return query("user=? AND type=? AND sync_status > 0 AND " + videoTypeFilter() + " and cl_id != 211118", new String[]{user, "Recent"}, "modify_time DESC", null);
    }

    /**
     * No status filter is used, so a favorite marked for deletion is still returned. A null or
     * empty vid returns null without querying.
     */
    public SyncItem getFavoriteById(String user, String vid) {
        SyncItem item = null;
        if (!Strings.isNullOrEmpty(vid)) {
            ArrayList<SyncItem> result = query("user=? AND type=? AND id=?", new String[]{user, "Favorites", vid}, "modify_time DESC", null);
            if (result.size() > 0) {
                item = result.get(0);
            }
        }
        return item;
    }

    /**
     * Returns every favorite with a pending change, deletions included, newest first.
     * cleanupAfterPost clears these statuses after they are posted.
     */
    public ArrayList<SyncItem> getPendingFavorites(String user) {
        return query("user=? AND type=? AND sync_status > 0 ", new String[]{user, "Favorites"}, "modify_time DESC", null);
    }

    public SyncItem getWeMediaFavoriteById(String user, String vid) {
        SyncItem item = null;
        if (!Strings.isNullOrEmpty(vid)) {
            ArrayList<SyncItem> result = query("user=? AND type=? AND id=?", new String[]{user, "WeMediaFavorites", vid}, "modify_time DESC", null);
            if (result.size() > 0) {
                item = result.get(0);
            }
        }
        return item;
    }

    public ArrayList<SyncItem> getPendingWeMediaFavorites(String user) {
        return query("user=? AND type=? AND sync_status > 0 ", new String[]{user, "WeMediaFavorites"}, "modify_time DESC", null);
    }

    /**
     * Hides rows marked for deletion. As with the other "!=" filters, rows with a null status are
     * not returned.
     */
    public ArrayList<SyncItem> getFavorites(String user) {
        return query("user=? AND type=? AND sync_status != 3", new String[]{user, "Favorites"}, "modify_time DESC", null);
    }

    /**
     * Maps each id whose pic_info is null or empty to that stored value. The keys are the ids that
     * updatePicInfo takes.
     */
    public synchronized HashMap<String, String> getMissingPicInfo(String user, String type) {
        HashMap<String, String> resultHashMap = new HashMap<String, String>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select id,pic_info from sync where user = ? and type = ? and (pic_info is null or pic_info = '')", new String[]{user, type});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String picUrlString = cursor.getString(cursor.getColumnIndex("pic_info"));
                    resultHashMap.put(id, picUrlString);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return resultHashMap;
    }

    public ArrayList<SyncItem> getWeMediaFavorites(String user) {
        return query("user=? AND type=? AND sync_status != 3", new String[]{user, "WeMediaFavorites"}, "modify_time DESC", null);
    }


    /**
     * Runs after a successful post, for one user and type. Statuses 1, 2 and null become 0, and
     * then rows marked 3 are removed. The update does not touch status 3, so the delete still
     * finds those rows.
     */
    public synchronized void cleanupAfterPost(String user, String type) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuilder updateSql = new StringBuilder();
            updateSql.append("update ").append("sync").append(" ");//将sql语句中标记为1和2的都改成0
            updateSql.append("set ").append("sync_status").append(" = 0 ");
            updateSql.append("where (").append("sync_status").append(" in(1,2) ");
            updateSql.append(" or ").append("sync_status").append(" is null) ");
            updateSql.append("and ").append("user").append(" = ? ");
            updateSql.append("and ").append("type").append(" = ?");
            LogUtils.info("sync after post， 更新语句--->" + updateSql);
            db.execSQL(updateSql.toString(), new Object[]{String.valueOf(user), String.valueOf(type)});

            StringBuilder deleteSql = new StringBuilder();
            deleteSql.append("sync_status").append(" = 3 ");//如果是一个已经接口上删除掉的视频，就把它从本地也删掉
            deleteSql.append("and ").append("user").append(" = ? ");
            deleteSql.append("and ").append("type").append(" = ?");
            LogUtils.info("sync after post，删除语句--->" + deleteSql);
            int deleteCount = db.delete("sync", deleteSql.toString(), new String[]{String.valueOf(user), String.valueOf(type)});
            LogUtils.info("sync 删除了" + deleteCount + "条本地记录");
        } catch (Exception e) {
            LogUtils.error("sync after post，操作数据库失败->", e);
        }
    }


    /**
     * Compares the total row count with the count of rows marked 3. It returns true only when at
     * least one row exists and every row is marked. An empty table or a failed query gives false.
     */
    public synchronized boolean isAllClear(String user, String type) {
        boolean isAllClear = false;
        String[] args = new String[]{String.valueOf(user), String.valueOf(type)};
        StringBuilder sb = new StringBuilder();
        sb.append("select * ").append(" from ").append("sync").append(" where ");
        sb.append("user").append(" = ? ");
        sb.append("and ").append("type").append(" = ? ");
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor allCursor = db.rawQuery(sb.toString(), args);
            if (allCursor != null && allCursor.getCount() != 0) {
                // Adds the status condition to the same builder, so the second query has the same
                // user and type filter.
                sb.append(" and ");
                sb.append("sync_status");
                sb.append(" = 3 ");
                LogUtils.info("sync is all clear ->" + allCursor.getCount() + "," + sb.toString());
                Cursor clearedCursor = db.rawQuery(sb.toString(), args);
                if (clearedCursor != null) {
                    isAllClear = allCursor.getCount() == clearedCursor.getCount();
                    clearedCursor.close();
                }
            }
            if (allCursor != null) {
                allCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAllClear;
    }


    /**
     * Returns an empty list, never null, when nothing matches or any step fails. A null limit or
     * sortBy leaves that part out of the query.
     */
    public ArrayList<SyncItem> query(String selection, String[] selectionArgs, String sortBy, String limit) {
        ArrayList<SyncItem> result = new ArrayList<SyncItem>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("sync", null, selection, selectionArgs, null, null, sortBy, limit);
            try {
                if (cursor != null) {
                    // Each getColumnIndexOrThrow throws if a column is missing, for example on a
                    // table that was never upgraded. The outer catch then turns this into an empty
                    // list.
                    int index_local_id = cursor.getColumnIndexOrThrow("_id");
                    int index_uuid = cursor.getColumnIndexOrThrow("uuid");
                    int index_device = cursor.getColumnIndexOrThrow("device");
                    int index_device_hestory = cursor.getColumnIndexOrThrow("device_hestory");
                    int index_id = cursor.getColumnIndexOrThrow("id");
                    int index_cl_id = cursor.getColumnIndexOrThrow("cl_id");
                    int index_name = cursor.getColumnIndexOrThrow("name");
                    int index_sub_name = cursor.getColumnIndexOrThrow("sub_name");
                    int index_sub_id = cursor.getColumnIndexOrThrow("sub_id");
                    int index_pos = cursor.getColumnIndexOrThrow("pos");
                    int index_duration = cursor.getColumnIndexOrThrow("duration");
                    int index_modify_time = cursor.getColumnIndexOrThrow("modify_time");
                    int index_property = cursor.getColumnIndexOrThrow("property");
                    int index_video_type = cursor.getColumnIndexOrThrow("video_type");
                    int index_bt = cursor.getColumnIndexOrThrow("bt");
                    int index_mode = cursor.getColumnIndexOrThrow("mode");
                    int index_dirty = cursor.getColumnIndexOrThrow("dirty");
                    int index_deleted = cursor.getColumnIndexOrThrow("deleted");
                    int index_type = cursor.getColumnIndexOrThrow("type");
                    int index_user = cursor.getColumnIndexOrThrow("user");
                    int index_pic_info = cursor.getColumnIndexOrThrow("pic_info");
                    int index_vt = cursor.getColumnIndexOrThrow("vt");
                    int index_vs_value = cursor.getColumnIndexOrThrow("vsValue");
                    int index_vs_title = cursor.getColumnIndexOrThrow("vsTitle");
                    int index_act = cursor.getColumnIndexOrThrow("act");
                    int index_catalog = cursor.getColumnIndexOrThrow("catalog");
                    int index_updated = cursor.getColumnIndexOrThrow("updated");
                    int index_mark = cursor.getColumnIndexOrThrow("mark");
                    int index_state = cursor.getColumnIndexOrThrow("state");
                    int index_sync_status = cursor.getColumnIndexOrThrow("sync_status");
                    int index_total_state = cursor.getColumnIndexOrThrow("total_state");
                    int index_fixupdate = cursor.getColumnIndexOrThrow("fixupdate");

                    int index_bppChannelId = cursor.getColumnIndexOrThrow("bppChannelId");
                    int index_publistTime = cursor.getColumnIndexOrThrow("publishTime");
                    int index_playCount = cursor.getColumnIndexOrThrow("playCount");
                    int index_commentCount = cursor.getColumnIndexOrThrow("commentCount");
                    int index_flag = cursor.getColumnIndexOrThrow("weMediaType");

                    while (cursor.moveToNext()) {
                        SyncItem item = new SyncItem();
                        item.localId = cursor.getString(index_local_id);
                        item.uuid = cursor.getString(index_uuid);
                        item.device = cursor.getString(index_device);
                        item.deviceHistory = cursor.getString(index_device_hestory);
                        item.id = cursor.getString(index_id);
                        item.videoClassify = cursor.getString(index_cl_id);
                        item.name = cursor.getString(index_name);
                        item.subName = cursor.getString(index_sub_name);
                        item.subId = cursor.getString(index_sub_id);
                        item.pos = cursor.getInt(index_pos);
                        item.duration = cursor.getInt(index_duration);
                        item.modifyTime = cursor.getLong(index_modify_time);
                        item.property = cursor.getInt(index_property);
                        item.videoType = cursor.getString(index_video_type);
                        // bt is stored as 1 or 0 by upsertRecord. Anything that does not parse to
                        // 1 reads as false.
                        item.bt = ParseUtil.parseInt(cursor.getString(index_bt), 0) == 1;
                        item.mode = cursor.getString(index_mode);
                        item.dirty = cursor.getInt(index_dirty);
                        item.deleted = cursor.getInt(index_deleted);
                        item.type = cursor.getString(index_type);
                        item.user = cursor.getString(index_user);
                        item.picInfo = cursor.getString(index_pic_info);
                        item.vt = cursor.getInt(index_vt);
                        item.vsValue = cursor.getString(index_vs_value);
                        item.vsTitle = cursor.getString(index_vs_title);
                        item.act = cursor.getString(index_act);
                        item.catalog = cursor.getString(index_catalog);
                        item.updated = cursor.getInt(index_updated);
                        item.mark = cursor.getString(index_mark);
                        item.state = cursor.getInt(index_state);
                        item.fixUpdate = cursor.getString(index_fixupdate);
                        item.bppChannelId = cursor.getString(index_bppChannelId);
                        item.publishTime = cursor.getString(index_publistTime);
                        item.playCount = cursor.getInt(index_playCount);
                        item.commentCount = cursor.getInt(index_commentCount);
                        item.flags = cursor.getInt(index_flag);

                        // These two fields are read inside their own try blocks, so a bad value in
                        // one of them does not drop the whole row.
                        try {
                            item.totalState = cursor.getInt(index_total_state);
                        } catch (Exception e) {
                            LogUtils.error("读取totalState字段报错--->", e);
                        }
                        try {
                            item.syncStatus = cursor.getInt(index_sync_status);
                        } catch (Exception e) {
                            LogUtils.error("读取syncStatus字段报错--->", e);
                            item.syncStatus = 0;//失败就当做是同步的状态
                        }
                        result.add(item);
                    }
                }
            } finally {
                try {
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

}
