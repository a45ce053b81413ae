/*
 * Keeps a local playback history in one SQLite table, one row per watched item with channel
 * metadata, the chosen video part, the play position and a modification time. The outer manager
 * binds a HistoryTable to the shared database helper with a 500-row cap, and offers static create,
 * drop and upgrade hooks for the helper's schema lifecycle. HistoryTable does the row work. save
 * trims the oldest rows when the cap is reached, deletes any earlier row for the same item, then
 * inserts a fresh one, while the finders turn each cursor row back into a PlaybackState through
 * readRecord. Most errors are logged and swallowed, so callers see empty results, null or false
 * instead of exceptions.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 播放记录
 *
 */
public class HistoryRecordManager {
    /**
     * Table bound to the database helper; every instance read and write goes through it.
     */
    private HistoryTable history;

    /**
     * Column names shared by schema creation, upgrades, queries and the insert statement; renaming
     * one changes the SQL in all of them.
     */
    private static String videoIdColumn="videoid";

    private static String videoUrlColumn="videourl";

    private static String vidColumn = "vid";
    /**
     * Set to 1 on insert when the video's from value is 80; getRecentRecords leaves such rows out
     * of its latest-time lookup.
     */
    private static String justSaveColumn="just_save";

	/**
	 * Filled from save's quality argument; rows where it equals 1 never match in getRecentRecords.
	 */
	private static String videoTypeColumn = "videotype";

	/**
	 * Added in an upgrade step, so readRecord reads it only when the cursor has it.
	 */
	private static String vtColumn = "vt";

	private HistoryRecordManager(Context context) {
		history = new HistoryTable(HistoryTable.Recent_Played_Table);
		history.db = PptvDatabaseHelper.getInstance(context);
		history.maxCount = 500;
	}

	/**
	 * Builds a new manager with its own HistoryTable on every call; nothing is cached, so the lock
	 * only serializes construction.
	 */
	public static synchronized HistoryRecordManager getInstance(Context context) {
		return new HistoryRecordManager(context.getApplicationContext());
	}

	/**
	 * Uses CREATE TABLE IF NOT EXISTS, so running it against an existing table does nothing.
	 */
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	/**
	 * Each block runs when the stored version is below its threshold, so a database several
	 * versions old gets every later step in order. Failed column additions are caught and logged,
	 * letting the remaining steps run.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 605) {
			try{
				PptvDatabaseHelper.execSql(db, "ALTER TABLE " +
						HistoryTable.Recent_Played_Table + " ADD COLUMN " + videoIdColumn + " LONG");
			}catch(Exception e){
				LogUtils.error(e.toString());
			}
		}
        if(oldVersion < 632) {
            // Blanks imgurl in every existing row, since a null where clause matches all rows.
            ContentValues value = new ContentValues();
            value.put("imgurl", "");
            db.update(HistoryTable.Recent_Played_Table, value,null, null);
        }
        if(oldVersion < 633) {
            PptvDatabaseHelper.execSql(db, "alter table " + HistoryTable.Recent_Played_Table + "  add  " + videoTypeColumn);
        }

		if(oldVersion < 637) {
            try{
				PptvDatabaseHelper.execSql(db, "ALTER TABLE " +
						HistoryTable.Recent_Played_Table + " ADD COLUMN " + vtColumn + " TEXT");
			}catch(Exception e){
				LogUtils.error(e+"",e);
			}
		}
		if(oldVersion < 646) {
			try{
				PptvDatabaseHelper.execSql(db, "ALTER TABLE " +
						HistoryTable.Recent_Played_Table + " ADD COLUMN " + justSaveColumn + " integer");
			}catch(Exception e){
				LogUtils.error("upgrade just_save error "+e.getMessage());
			}
		}

    }

	/**
	 * The throwaway HistoryTable has no helper attached; only its schema methods, which take the
	 * database directly, are usable on it.
	 */
	public static void dropTable(SQLiteDatabase db) {
		new HistoryTable(HistoryTable.Recent_Played_Table).dropTable(db);
	}

	private static void createTable(SQLiteDatabase db) {
		new HistoryTable(HistoryTable.Recent_Played_Table).createTable(db);
	}

	public HistoryTable getTable() {
		return history;
	}

    /**
     * Row-level access to one history table. db and maxCount are set by the enclosing manager;
     * instances built only for create or drop leave them unset.
     */
    public static class HistoryTable {

		private static final String Recent_Played_Table = "HistoryRecord_Played";

		private String tableName;
		private PptvDatabaseHelper db;
		/**
		 * Row cap checked before each insert in save; 500 when built by the manager.
		 */
		private int maxCount;

		public HistoryTable(String tableName) {
			setTableName(tableName);
		}

        /**
         * Copies the cursor's current row into the objects returned by getChannel and getVideo and
         * into the state itself. The modifytime column lands in the state's duration field, and
         * isdownload becomes the playing flag when above zero. state is stored as text and parsed
         * after trimming.
         */
        private void readRecord(Cursor cursor, PlaybackState playbackState) {
            ChannelInfo channel = playbackState.getChannel();
            channel.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
            channel.setPlayCode(cursor.getString(cursor.getColumnIndex("playCode")));
            channel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            channel.setType(cursor.getString(cursor.getColumnIndex("type")));
            channel.setCatalog(cursor.getString(cursor.getColumnIndex("catalog")));
            channel.setDirector(cursor.getString(cursor.getColumnIndex("director")));
            channel.setAct(cursor.getString(cursor.getColumnIndex("act")));
            channel.setYear(cursor.getString(cursor.getColumnIndex("year")));
            channel.setArea(cursor.getString(cursor.getColumnIndex("area")));
            channel.setSloturl(cursor.getString(cursor.getColumnIndex("imgurl")));
            channel.setState(ParseUtil.parseInt(cursor.getString(cursor.getColumnIndex("state")).trim()));
            channel.setNote(cursor.getString(cursor.getColumnIndex("note")));
            channel.setMark(cursor.getDouble(cursor.getColumnIndex("mark")));
            channel.setHot(cursor.getString(cursor.getColumnIndex("hot")));
            channel.setPv(cursor.getLong(cursor.getColumnIndex("pv")));
            channel.setBitrate(cursor.getInt(cursor.getColumnIndex("bitrate")));
            channel.setResolution(cursor.getString(cursor.getColumnIndex("resolution")));
            channel.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            channel.setContent(cursor.getString(cursor.getColumnIndex("content")));
            channel.setWidth(cursor.getDouble(cursor.getColumnIndex("width")));
            channel.setHeight(cursor.getDouble(cursor.getColumnIndex("height")));
			try {
				// vt is read only when the cursor has that column; any exception here is swallowed
				// and leaves vt unchanged.
				if(cursor.getColumnIndex(vtColumn) >= 0 ) {
                    channel.vt = cursor.getString(cursor.getColumnIndex(vtColumn));
                }
			}catch (Exception e) {
            }
            Video video = playbackState.getVideo();
            video.setVid(cursor.getLong(cursor.getColumnIndex(videoIdColumn)));
            video.setTitle(cursor.getString(cursor.getColumnIndex("videotitle")));
            video.setPlayCode(cursor.getString(cursor.getColumnIndex("videoplaycode")));
            video.setFileLength(cursor.getLong(cursor.getColumnIndex("videofilelength")));

            playbackState.setPosition(cursor.getLong(cursor.getColumnIndex("playposition")));
            playbackState.setSource(cursor.getString(cursor.getColumnIndex("videourl")));
            playbackState.setDuration(cursor.getLong(cursor.getColumnIndex("modifytime")));
            playbackState.setQuality(cursor.getInt(cursor.getColumnIndex("videoindex")));
            playbackState.setPlaying(cursor.getInt(cursor.getColumnIndex("isdownload")) > 0);
        }

		/**
		 * Builds the full current schema, including the columns that upgrades add to older tables,
		 * so a new install needs no upgrade step. Creation errors are logged, not thrown.
		 */
		private void createTable(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ");
			sb.append(this.getTableName());
			sb.append(" ");
			sb.append("(").append(vidColumn).append(" intger,");
			sb.append("playCode").append(" varchar(256),");
			sb.append("title").append(" varchar(256),");
			sb.append("type").append(" varchar(2),");
			sb.append("catalog").append(" varchar(256),");
			sb.append("director").append(" varchar(256),");
			sb.append("act").append(" varchar(50),");
			sb.append("year").append(" varchar(50),");
			sb.append("area").append(" varchar(50),");
			sb.append("imgurl").append(" varchar(256),");
			sb.append("state").append(" intger,");
			sb.append("note").append(" varchar(256),");
			sb.append("mark").append(" varchar(256),");
			sb.append("hot").append(" varchar(25),");
			sb.append("pv").append(" intger,");
			sb.append("bitrate").append("  varchar(20),");
			sb.append("resolution").append(" varchar(256),");
			sb.append("duration").append(" intger,");
			sb.append("content").append(" varchar(256),");
			sb.append("width").append(" varchar(256),");
			sb.append("height").append(" varchar(256),");
			sb.append("videotitle").append(" varchar,");
			sb.append("videoplaycode").append(" varchar,");
			sb.append("videofilelength").append(" long,");
			sb.append(videoIdColumn).append(" long,");
			sb.append("playposition").append(" long,");
			sb.append("videourl").append(" varchar,");
			sb.append("modifytime").append(" long,");
			sb.append("videoindex").append(" intger,");
			sb.append("lastplayedinchannel").append(" intger,");
			sb.append("isdownload").append(" intger,");
            sb.append(videoTypeColumn).append(" intger,");
            sb.append(vtColumn).append(" text,");
            sb.append(justSaveColumn).append(" integer");
			sb.append(")");
			try {
				PptvDatabaseHelper.execSql(db, sb.toString());
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
		private void dropTable(SQLiteDatabase db) {
			try{
				PptvDatabaseHelper.execSql(db, "drop table IF EXISTS " + this.getTableName());
			}catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		/**
		 * 根据vid查播放记录
		 */
		public PlaybackState findByVideoId(long videoId) {
			// Stays null when no row matches or the query fails.
			PlaybackState state = null;
			ArrayList<PlaybackState> recentPlayedInfos = new ArrayList<PlaybackState>();
			SQLiteDatabase sqldb = null;
			try {
				sqldb = db.getWritableDatabase();
				String sql = null;
				sql = "select * from " + this.getTableName() + " where " + videoIdColumn + " =" + videoId ;
				Cursor c = null;
				try {
					c = sqldb.rawQuery(sql, null);
					while (c.moveToNext()) {
						PlaybackState tempState = new PlaybackState();
						readRecord(c, tempState);
						// Inserting at index 0 reverses cursor order, so the state returned is the
						// last row read; rows A then B give [B, A] and B is returned.
						recentPlayedInfos.add(0, tempState);
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			if (recentPlayedInfos.size() > 0) {
				state = recentPlayedInfos.get(0);
			}
			return state;
		}

		public String getTableName() {
			return tableName;
		}

		/**
		 * 根据vid查播放记录
		 */
		public ArrayList<PlaybackState> findByVideoIds(List<Long> videos) {
			// Returns every row whose video id is in the list, in cursor order; on failure, the
			// rows read so far.
			ArrayList<PlaybackState> recentPlayedInfos = new ArrayList<PlaybackState>();
			SQLiteDatabase sqldb = null;
			Cursor c = null;
			try {
				sqldb = db.getReadableDatabase();
				String sql = null;
				StringBuffer idIn = new StringBuffer("(");

				// Null ids are skipped and the rest are written straight into the SQL as numbers;
				// ids 12 and 34 give "(12,34)".
				for(int i=0; i< videos.size(); i++) {
					Long vid = videos.get(i);
					if(null != vid) {
						idIn.append(vid.toString());
						if (i < videos.size() - 1) {
							idIn.append(",");
						}
					}
				}

				idIn.append(")");

				sql = "select * from " + this.getTableName() + " where " + videoIdColumn + " in " + idIn.toString();

				try {
					c = sqldb.rawQuery(sql, null);
					while (c.moveToNext()) {
						PlaybackState tempState = new PlaybackState();
						readRecord(c, tempState);
						recentPlayedInfos.add(tempState);
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			return recentPlayedInfos;
		}

		/**
		 * Does nothing unless the state holds both a channel and a video. With isSave true the
		 * given channel's type and state are stored. With false, the stored row for the same
		 * channel vid supplies type, state and, when the new image url is empty, the image url,
		 * and the modification time is stamped.
		 */
		public void save(PlaybackState playbackState, boolean isSave,int quality) throws Exception {
			ChannelInfo channel = playbackState.channel;
			Video video = playbackState.video;
			if (channel != null && video != null) {
				// At or above the cap, every row sharing the oldest modifytime goes first; with
				// 500 rows and two at the minimum time, 498 remain before the insert.
				if (count() >= maxCount) {
					trimOldest();
				}

				String vid = "" + channel.getVid();
				String playCode = channel.getPlayCode();
				String title = channel.getTitle();
				String catalog = channel.getCatalog();
				String director = channel.getDirector();
				String act = channel.getAct();
				String yeasr = channel.getYear();
				String area = channel.getArea();
				String sloturl = channel.getSloturl();// 这个字段暂时用作imgUrl
				LogUtils.error("gongdan dataBase : imgurl "+sloturl);
				String note = channel.getNote();
				String mark = "" + channel.getMark();
				String hot = "" + channel.getHot();
				String pv = "" + channel.getPv();

				String bitRate = "" + channel.getBitrate();
				String resolution = channel.getResolution();
				String duration = String.valueOf(channel.getDuration());
				String content = channel.getContent();
				String width = "" + channel.getWidth();
				String height = "" + channel.getHeight();
				String vt = channel.vt;

				String type = "";
				String state = "";
				if (isSave) {
					type = channel.getType();
					state = String.valueOf(channel.getState());
				} else {
					type = channel.getType();
					// findByVid returns rows reversed, so index 0 is the last row read for this
					// vid; with no stored row, state stays an empty string.
					ArrayList<PlaybackState> playbackStates = findByVid(playbackState.channel.getVid());
					if (playbackStates != null && playbackStates.size() > 0) {
						channel = playbackStates.get(0).channel;
						type = channel.getType();
						state = String.valueOf(channel.getState());
						if (TextUtils.isEmpty(sloturl)) {
							sloturl = channel.getSloturl();
						}
					}

					// A zero duration means no modification time yet, so the current epoch
					// milliseconds become the modifytime value.
					if (playbackState.getDuration() == 0) {
						playbackState.setDuration((new Date()).getTime());
					}
				}
				// Deleting the earlier row before inserting keeps one row per item, matched by the
				// key removeRecord picks.
				removeRecord(playbackState);

				String videoTitle = null;
				String videoPlayCode = null;
				String videoFileLength = null;
				String videoId = null;

				
				if (video != null) {
					videoTitle = video.getTitle();
					videoPlayCode = video.getPlayCode();
					videoFileLength = Long.toString(video.getFileLength());
					videoId = Long.toString(video.getVid());
				}
				videoTitle = videoTitle != null ? videoTitle : "";
				videoPlayCode = videoPlayCode != null ? videoPlayCode : "";
				String playPosition = Long.toString(playbackState.position);
				LogUtils.info(videoTitle + ":" + playPosition);
				// A null source is stored as an empty string.
				String url = playbackState.source != null ? playbackState.source : "";
				String modifyTime = Long.toString(playbackState.duration);
				LogUtils.error("gongdan modifyTime: "+modifyTime+" name: "+videoTitle);
				String videoIndex = Integer.toString(playbackState.quality);
				// Stored as 1 or 0; readRecord turns it back with a greater-than-zero test.
				String isDownload = playbackState.playing ? "1" : "0";
				
				// Column order here must match the bind array order below; a new column needs a
				// placeholder and an argument at the same position.
				StringBuilder sql = new StringBuilder();
				sql.append("insert into ");
				sql.append(this.getTableName());
				sql.append(" ");
				sql.append("( ");
				sql.append(vidColumn).append(", ");
				sql.append("playCode").append(", ");
				sql.append("title").append(", ");
				sql.append("type").append(", ");
				sql.append("catalog").append(", ");
				sql.append("director").append(", ");
				sql.append("act").append(", ");
				sql.append("year").append(", ");
				sql.append("area").append(", ");
				sql.append("imgurl").append(", ");
				sql.append("state").append(", ");
				sql.append("note").append(", ");
				sql.append("mark").append(", ");
				sql.append("hot").append(", ");
				sql.append("pv").append(", ");
				sql.append("bitrate").append(", ");
				sql.append("resolution").append(", ");
				sql.append("duration").append(", ");
				sql.append("content").append(", ");
				sql.append("width").append(", ");
				sql.append("height").append(", ");
				sql.append(videoIdColumn).append(", ");
				sql.append("videotitle").append(", ");
				sql.append("videoplaycode").append(", ");
				sql.append("videofilelength").append(", ");
				sql.append("playposition").append(", ");
				sql.append("videourl").append(", ");
				sql.append("modifytime").append(", ");
				sql.append("videoindex").append(", ");
				sql.append("isdownload").append(", ");
				sql.append(videoTypeColumn).append(", ");
				sql.append(vtColumn).append(",");
				sql.append(justSaveColumn);
				sql.append(") values ( ");
				sql.append("?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,");
				sql.append("?, ?, ?, ?, ?, ?, ? ,?,?,?,?,?,?,?,?"); 
				sql.append(")");


				try {
					// just_save gets 1 only when the video's from value is 80. Insert errors are
					// logged, so nothing is thrown from this step.
					PptvDatabaseHelper.execSql(db.getWritableDatabase(), sql.toString(), new String[] {
						vid, 
						playCode, 
						title,
						type, 
						catalog, 
						director, 
						act, 
						yeasr, 
						area, 
						sloturl, 
						state, 
						note,
						mark, 
						hot, 
						pv, 
						bitRate, 
						resolution, 
						duration, 
						content, 
						width, 
						height, 
						videoId, 
						videoTitle, 
						videoPlayCode, 
						videoFileLength,
						playPosition, 
						url, 
						modifyTime, 
						videoIndex, 
						isDownload,
							"" + quality,
							vt,
                            video.getFrom() == 80?"1":"0"
					});
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		}

		public void setTableName(String tableName) {
			this.tableName = tableName;
		}

		/**
		 * Picks one key in order: a non-zero video id, else a non-empty video play code, else the
		 * channel vid. A video id of 0 with a play code present deletes by play code. true means
		 * the delete ran, whether or not any row matched.
		 */
		public boolean removeRecord(PlaybackState playbackState){
			ChannelInfo channel = playbackState.channel;
			Video video = playbackState.video;
			if(video !=null && video.getVid() !=0){
				return deleteByVideoId(video.getVid());
			}
			else if(video!=null && video.getPlayCode()!=null && video.getPlayCode().length() >0){
				return deleteByPlayCode(video.getPlayCode());
			}
			return deleteByVid(channel.getVid());
		}

		/**
		 * Reads only the first matching row. When nothing matches or the query fails, a new empty
		 * PlaybackState comes back instead of null. The url is bound as a parameter.
		 */
		public PlaybackState findByVideoUrl(String videoUrl){

			Cursor cursor = null;
			PlaybackState state = new PlaybackState();
			try {
				SQLiteDatabase db = this.db
						.getReadableDatabase();
				cursor = db.query(this.getTableName(), null, videoUrlColumn +" = ?",
						new String[] { videoUrl }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					state = new PlaybackState();
					readRecord(cursor, state);
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			finally{
				if (cursor != null)
					cursor.close();
			}
			return state;
		}


		/**
		 * All rows for the channel vid, in reverse cursor order; empty when none match or the
		 * query fails.
		 */
		public ArrayList<PlaybackState> findByVid(long vid) {
			ArrayList<PlaybackState> recentPlayedInfos = new ArrayList<PlaybackState>();
			SQLiteDatabase sqldb = null;
			try {
				sqldb = db.getWritableDatabase();
				String sql = null;
				sql = "select * from " + this.getTableName() + " where " + vidColumn + " =" + vid ;
				Cursor c = null;
				try {
					c = sqldb.rawQuery(sql, null);
					while (c.moveToNext()) {
						PlaybackState tempState = new PlaybackState();
						readRecord(c, tempState);
						recentPlayedInfos.add(0, tempState);
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			return recentPlayedInfos;
		}


		/**
		 * Deletes every row sharing the smallest modifytime, so ties remove several rows at once,
		 * and repeated deletes for a time already removed find nothing. Returns true once the loop
		 * ends, also on an empty table, where the subquery yields null and no row matches.
		 */
		public boolean trimOldest() {
			boolean ok = false;
			SQLiteDatabase sqldb = null;
			try {
				sqldb = db.getWritableDatabase();
				String sql = "select * from "
                    + this.getTableName()
					+ " where modifytime= (Select  Min(modifytime) From  "
					+ this.getTableName() + ")";
				Cursor c = null;
				try {
					c = sqldb.rawQuery(sql, null);
					while (c.moveToNext()) {
						Long time = c.getLong(c.getColumnIndex("modifytime"));
						PptvDatabaseHelper.execSql(sqldb, "delete from " + this.getTableName() + " where modifytime = " + time);
					}
					ok = true;
				} finally {
					if (c != null) {
						c.close();
					}
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			return ok;
		}

		/**
		 * Counts rows by fetching the vid column of the whole table and reading the cursor's
		 * count; 0 if the query fails.
		 */
		public int count() {
			int count = 0;
			SQLiteDatabase sqldb = null;

			try {
				sqldb = db.getWritableDatabase();
				Cursor c = null;
				try {
					String columns[] = new String[] { vidColumn };
					c = sqldb.query(this.getTableName(), columns, null, null, null, null, null);
					count = c.getCount();
				} finally {
					if (c != null) {
						c.close();
					}
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			return count;
		}

        /**
         * true means the statement ran without an exception, even if no row had this id.
         */
        public boolean deleteByVideoId(long videoId) {
			boolean ok = false;
			try {
				PptvDatabaseHelper.execSql(db.getWritableDatabase(), "delete from " + this.getTableName() + " where " + videoIdColumn + " = " + videoId);
				ok = true;
			} catch (Exception e) {
				LogUtils.error(e != null ? e.toString() : "", e);
			}
			return ok;
		}

		/**
		 * Matches the argument against videourl. A null or empty argument returns false without
		 * touching the database; otherwise false only when the delete throws.
		 */
		public boolean deleteByVideoUrl(String videoId){
			boolean ok = true;
			if(TextUtils.isEmpty(videoId)){
				ok = false;
			}
			else{
				SQLiteDatabase sqldb = db.getWritableDatabase();
				try {
					sqldb.delete(this.getTableName(),videoUrlColumn+" = ?",
							new String[] { videoId });
				}catch (Exception e) {
					LogUtils.error(e != null ? e.toString() : "", e);
					ok = false;
				}
			}
			return ok;
		}


		/**
		 * 获取最近播放记录
		 */
        public ArrayList<PlaybackState> getRecentRecords() {
            // For each row, the subquery takes the latest modifytime among rows with the same vid
            // not flagged just_save, and the row is kept when its own time equals that. A row
            // whose videotype is 1 makes the subquery empty, so it never matches. Vid 7 with times
            // 10 (just_save 0) and 20 (just_save 1) yields the row at 10.
            ArrayList<PlaybackState> recentPlayedInfos = new ArrayList<PlaybackState>();
            SQLiteDatabase sqldb = null;
            try {
                sqldb = db.getWritableDatabase();
                String sql = "select * from "
                        + this.getTableName()
						+ " as a "
                        + " where modifytime = "
                        + "( select "
                        + "max(" + "modifytime" + ")"
                        + " from "+this.getTableName()+" "
                        + " where ("+justSaveColumn +" != 1 OR "+justSaveColumn +" is null) "
						+ " AND a.vid=vid "
						+ " AND ( a.videotype != 1 OR a.videotype is null) "
                        + ") " ;

				// Newest first, capped at 50; rows with an empty title are dropped after the
				// limit, so fewer than 50 may come back.
				sql = sql + " order by " + "modifytime" + " DESC limit " + 50;
                Cursor c = null;
                try {
                    c = sqldb.rawQuery(sql, null);
                    while (c.moveToNext()) {
                        PlaybackState tempState = new PlaybackState();
                        readRecord(c, tempState);
                        if(!TextUtils.isEmpty(tempState.getChannel().getTitle())) {
                            recentPlayedInfos.add(tempState);
                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            return recentPlayedInfos;
        }

		/**
		 * Removes every row of the channel vid, whatever its video id; true unless the statement
		 * throws.
		 */
		public boolean deleteByVid(long vid) {
			SQLiteDatabase sqldb =db.getWritableDatabase();
			boolean ok = false;
			try {
				PptvDatabaseHelper.execSql(sqldb, "delete from " + this.getTableName() + " where " + vidColumn + " = " + vid);
				ok = true;
			} catch (Exception e) {
				LogUtils.error(e!=null?e.toString():"",e);
			}
			return ok;
		}

		/**
		 * Compares the play code with the videoplaycode column, bound as a parameter; true unless
		 * the statement throws.
		 */
		public boolean deleteByPlayCode(String  playcode) {
			SQLiteDatabase sqldb = db.getWritableDatabase();
			boolean ok = false;
			try {
				PptvDatabaseHelper.execSql(sqldb, "delete from " + this.getTableName() + " where " + "videoplaycode" +" = ?", new String[] { playcode });
				ok = true;
			} catch (Exception e) {
				LogUtils.error(e!=null?e.toString():"",e);
			}
			return ok;
		}
    }
}
