/*
 * Keeps a local SQLite cache of home-page navigation and recommendation data. Static methods
 * create, migrate and drop the cache tables on a SQLiteDatabase passed in by the caller. Instance
 * methods read and write nav rows and their recommendation rows through a shared
 * PptvDatabaseHelper singleton. saveRecommend replaces nav rows and their list rows in one
 * transaction, stamping each with the current time. queryRecommendNavs reads navs for a
 * platform/user_level pair, attaches each nav's list via queryRecommendList, and drops navs whose
 * list is empty. Errors are logged, not thrown, so callers see empty or partial lists, or -1,
 * instead of exceptions.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class CacheDatabase {
    private Context appContext;
    /**
     * Obtained from the application context; every read and write below goes through its
     * getWritableDatabase().
     */
    private PptvDatabaseHelper cacheHelper;

	/**
	 * Both fields come from the application context, so the instance keeps no reference to the
	 * context passed in.
	 */
	public CacheDatabase(Context context) {
        appContext = context.getApplicationContext();
        cacheHelper = PptvDatabaseHelper.getInstance(context.getApplicationContext());
    }

	/**
	 * Goes through createBaseTables, so a fresh database also gets the tip and channels tables,
	 * with every column that later upgrades would add.
	 */
	public static void createTables(SQLiteDatabase db) {
		createBaseTables(db);
	}
	
	/**
	 * Below 612 the full current schema is created instead of migrating. Otherwise each block runs
	 * when oldVersion is below its threshold, so steps add up: oldVersion 616 skips the 613–616
	 * blocks and runs only the 618 and 621 blocks, while 619 runs only the 621 block.
	 */
	public static void upgradeTables(SQLiteDatabase db, int oldVersion,int newVersion) {
		if (oldVersion < 612) {
			createBaseTables(db);
		} else {
			if (oldVersion < 613) {
				createTipApiTable(db);
			}
			if (oldVersion < 614) {
				clearImageTable(db);
			}
			if (oldVersion < 615) {
				//按数据来源（platform、user_level）区分缓存数据
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN platform TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN user_level TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN platform TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN user_level TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN platform TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN user_level TEXT");
			}
			if (oldVersion < 616) {
				//增加推荐类型字段
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recType TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recTypeInfo TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN recType TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN recTypeInfo TEXT");
			}
			if (oldVersion < 618) {
				//导航栏缓存增加点击信息、图片类型和更新时间字段
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clickid TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clickname TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN imgtype TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN lasttime TEXT");

				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recType TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recTypeInfo TEXT");
			}
			if (oldVersion < 621) {
				//主页相关字段
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recid TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recIcon TEXT");

				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clicktype TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recid TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recIcon TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN subtitle TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN flagurl TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN vtype TEXT");

				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN imgtype INTEGER");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN editable INTEGER");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN lasttime TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN user_level TEXT");
				PptvDatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN platform TEXT");

				// Channels were introduced in this step, so databases upgraded from 612 or later
				// get the table here rather than from createBaseTables.
				createChannelsTable(db); //新增频道表

				//升级时重置lasttime
				updateNavLasttime(db,0);
			}
		}
    }

	/**
	 * All thirteen tables made by createBaseTables share one try block, so an exception on one
	 * drop skips the drops after it and is only logged.
	 */
	public static void dropTables(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_cover_list");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_recommend_nav");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_recommend_list");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_hot_keywords");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_image");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_types");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_mtbu_msg");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_dimension");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_dimension_tag");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_multitags");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_treelefts");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_channels");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_tip_api");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Removes every row but keeps the table; used only by the 614 upgrade step.
	 */
	private static void clearImageTable(SQLiteDatabase db){
		try{
			db.delete("cache_image", null, null);
		}catch (Exception e){
			LogUtils.error(e.toString(),e);
		}
	}
	
	/**
	 * Called both from createBaseTables and from the 613 upgrade; IF NOT EXISTS makes a second
	 * call a no-op.
	 */
	private static void createTipApiTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cache_tip_api (_id integer primary key autoincrement, user_name_request TEXT,tip_num TEXT,flag TEXT, message TEXT,id TEXT, tip__type TEXT, title TEXT, pic__path TEXT,url TEXT,description TEXT, username TEXT,expire__time TEXT, is__deleted TEXT, create__time TEXT, update__time TEXT,extern TEXT,tip__manage__id TEXT,tip_is_read TEXT);");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
    
	/**
	 * The eleven statements share one try, so a failure skips the rest of that group. The tip and
	 * channels tables are created after the catch, each with its own handler, so they are still
	 * attempted.
	 */
	private static void createBaseTables(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_cover_list (_id integer primary key autoincrement, nav_id TEXT,vid TEXT, title TEXT,note TEXT, cover_imgurl TEXT, vtype TEXT, vt TEXT, platform TEXT, user_level TEXT,recType TEXT, recTypeInfo TEXT, recid TEXT, recIcon TEXT );");
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_recommend_nav (_id integer primary key autoincrement, navid TEXT,name TEXT, image TEXT, platform TEXT, user_level TEXT, clickid TEXT, clickname TEXT, imgtype TEXT, lasttime TEXT, clicktype TEXT );");
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_recommend_list (_id integer primary key autoincrement, navid TEXT,vid TEXT, title TEXT, imgurl TEXT, sloturl TEXT, pv TEXT, platform TEXT, user_level TEXT, recType TEXT, recTypeInfo TEXT, subtitle TEXT, flagurl TEXT, vtype TEXT, recid TEXT, recIcon TEXT );");
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_hot_keywords (_id integer primary key autoincrement, keyword TEXT,count TEXT, type TEXT );");
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_image (_id integer primary key autoincrement, url TEXT, data TEXT, time INTEGER);");
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_types (_id integer primary key autoincrement, tid TEXT, name TEXT, image TEXT, recType TEXT, recTypeInfo TEXT, imgtype INTEGER, editable INTEGER, platform TEXT, user_level TEXT,lasttime TEXT);");
			PptvDatabaseHelper.execSql(db,
					"CREATE TABLE IF NOT EXISTS cache_mtbu_msg (_id integer primary key autoincrement, type TEXT, content TEXT  );");
			
			PptvDatabaseHelper.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cache_dimension (_id integer primary key autoincrement, type TEXT, id TEXT, title TEXT, default_tag TEXT, can_tag_delete TEXT  );");
			
			PptvDatabaseHelper.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cache_dimension_tag (_id integer primary key autoincrement, type TEXT, father TEXT, id TEXT, title TEXT, param TEXT  );");
			
			PptvDatabaseHelper.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cache_multitags (_id integer primary key autoincrement, type TEXT, dimension TEXT, title TEXT  );");
			
			PptvDatabaseHelper.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cache_treelefts (_id integer primary key autoincrement, type TEXT, tlid TEXT, name TEXT, father_tlid TEXT  );");
			
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		
		createTipApiTable(db);

		//分类频道表
		createChannelsTable(db);
	}

	//新建频道表
	private static void createChannelsTable(SQLiteDatabase db){
		// Shared by createBaseTables and the 621 upgrade; IF NOT EXISTS keeps a repeat call
		// harmless.
		try {
			PptvDatabaseHelper.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cache_channels (_id integer primary key autoincrement, tid TEXT, cid TEXT, title TEXT, img TEXT, type INTEGER, tInfo TEXT, platform TEXT, user_level TEXT,clickType TEXT, display INTEGER, editable INTEGER, rec_id TEXT );");

		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

    /**
     * Reads matching nav rows first and closes the cursor, then runs one queryRecommendList query
     * per nav. If an exception occurs partway, the navs read before it are still used.
     */
    public ArrayList<RecommendNav> queryRecommendNavs(String platform,String user_level) {
    	ArrayList<RecommendNav> list = new ArrayList<RecommendNav>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = cacheHelper.getWritableDatabase();
            // Both platform and user_level must match, so rows saved under another pair are never
            // returned even though saveRecommend deletes nav rows for all pairs.
            cursor = db.query("cache_recommend_nav", null, "platform=? AND user_level=?", new String[]{platform,user_level}, null, null, null);
            // If a column is missing, for example after a failed ALTER, the throw lands in the
            // catch below and the method returns an empty list.
            int columnNavid = cursor.getColumnIndexOrThrow("navid");
            int columnName = cursor.getColumnIndexOrThrow("name");
			int columnClickid = cursor.getColumnIndexOrThrow("clickid");
			int columnClickname = cursor.getColumnIndexOrThrow("clickname");
			int columnImgtype = cursor.getColumnIndexOrThrow("imgtype");
			int columnLasttime = cursor.getColumnIndexOrThrow("lasttime");
			int columnclickType = cursor.getColumnIndexOrThrow("clicktype");

            while (cursor.moveToNext()) {
            	RecommendNav nav = new RecommendNav();
            	// navid and imgtype were saved as text by saveRecommend, so they are parsed back
            	// into numbers here.
            	nav.setId(ParseUtil.parseInt(cursor.getString(columnNavid)));
            	nav.setName(cursor.getString(columnName));

            	nav.setClickid(cursor.getString(columnClickid));
            	nav.setClickname(cursor.getString(columnClickname));
            	nav.setImgtype(ParseUtil.parseInt(cursor.getString(columnImgtype)));
            	nav.setLasttime(ParseUtil.parseLong(cursor.getString(columnLasttime)));
            	nav.setClicktype(cursor.getString(columnclickType));

            	list.add(nav);
            }
        } catch (Exception e) {
        	LogUtils.error(e.toString(), e);
		} finally {
        	if (cursor != null) {
        		try {
					cursor.close();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
        	}
        }
        
        for (RecommendNav nav : list) {
        	// The id is turned back into text with ""+ to match exactly how saveRecommend wrote
        	// navid, since the column is compared as a string.
        	nav.recommendList = queryRecommendList(""+nav.getId(),platform,user_level);
        }
        
        // Navs with no cached list rows are left out; with three navs where one has no rows for
        // this platform and level, two are returned.
        ArrayList<RecommendNav> returnList = new ArrayList<RecommendNav>();
        for (RecommendNav nav : list) {
        	if (nav.recommendList != null && !nav.recommendList.isEmpty()) {
        		returnList.add(nav);
        	}
        }
        
        return returnList;
    }

    /**更新缓存表中的lasttime值*/
	public static int updateNavLasttime(SQLiteDatabase db, long time){
		// Returns the number of rows updated, or -1 if the update threw. The null where clause
		// updates every nav row across all platforms and user levels.
		int result = -1;
		try{
			ContentValues v = new ContentValues();
			v.put("lasttime",time);
			result = db.update("cache_recommend_nav", v, null, null);
		}catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	/**
	 * 由WayDataManager获取的WayConfig对象取值，无配置时返回"0"
	 * */
	public static final String getWayValue(Context context){
		// With a config present, the result is isCool turned into text by concatenation onto the
		// empty string; the "0" fallback applies only when no config is returned.
		String value = "";
		WayConfig wayConfig = WayDataManager.getInstance(context).getCloudWayGet();
		if(wayConfig != null) {
			value += wayConfig.isCool;
		}else {
			value = "0";
		}
		return value;
	}

	/**
	 * A null navid is bound as "" so the query still runs and simply matches rows with an empty
	 * navid. Like queryRecommendNavs, it returns whatever rows were read before any exception.
	 */
	private ArrayList<ChannelInfo> queryRecommendList(final String navid, String platform, String userLevel) {
    	ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
        Cursor cursor = null;
        
        try {
            SQLiteDatabase db = cacheHelper.getWritableDatabase();
            cursor = db.query("cache_recommend_list",
            		null, "navid=? AND platform=? AND user_level=?", 
            		new String[]{navid == null ? "" : navid,platform,userLevel}, null, null, null);
            int columnVid = cursor.getColumnIndexOrThrow("vid");
            int columnTitle = cursor.getColumnIndexOrThrow("title");
            int columnImgurl = cursor.getColumnIndexOrThrow("imgurl");
            int columnSlotUrl = cursor.getColumnIndexOrThrow("sloturl");
            int columnPV = cursor.getColumnIndexOrThrow("pv");
            int columnRecType = cursor.getColumnIndexOrThrow("recType");
            int columnRecTypeInfo = cursor.getColumnIndexOrThrow("recTypeInfo");

			int columnSubtitle = cursor.getColumnIndexOrThrow("subtitle");
			int columnFlagurl = cursor.getColumnIndexOrThrow("flagurl");
			int columnVtype = cursor.getColumnIndexOrThrow("vtype");
			int columnRecid = cursor.getColumnIndexOrThrow("recid");
			int columnRecIcon = cursor.getColumnIndexOrThrow("recIcon");

            while (cursor.moveToNext()) {
            	ChannelInfo info = new ChannelInfo();
            	// vid, pv and recType were stored as text with ""+ in saveRecommend and are parsed
            	// back into numbers here.
            	info.setVid(ParseUtil.parseInt(cursor.getString(columnVid)));
            	info.setTitle(cursor.getString(columnTitle));
            	info.setImgurl(cursor.getString(columnImgurl));
            	info.setSloturl(cursor.getString(columnSlotUrl));
            	info.setPv(ParseUtil.parseLong(cursor.getString(columnPV)));
            	info.setRecType(ParseUtil.parseInt(cursor.getString(columnRecType)));

            	info.setRecTypeInfo(cursor.getString(columnRecTypeInfo));

            	info.setSubtitle(cursor.getString(columnSubtitle));
            	info.setFlagurl(cursor.getString(columnFlagurl));
            	info.setVtype(cursor.getString(columnVtype));
            	// recid and recIcon are plain fields, mirroring how saveRecommend reads them.
            	info.recid = cursor.getString(columnRecid);
            	info.recIcon = cursor.getString(columnRecIcon);

            	list.add(info);
            }
        } catch (Exception e) {
        	LogUtils.error(e.toString(), e);
		} finally {
        	if (cursor != null) {
        		try {
					cursor.close();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
        	}
        }
        
        return list;
    }

    public void saveRecommend(ArrayList<RecommendNav> list,String platform,String userLevel) {
        // A null or empty input returns before any delete, so the existing cache survives an empty
        // fetch.
        if (list == null || list.isEmpty()) {
            return;
        }

		LogUtils.error("------recommend insert begin");
		final long time = System.currentTimeMillis();
        // The class-level lock serializes saves from every CacheDatabase instance; the query
        // methods do not take this lock.
        synchronized (CacheDatabase.class) {
        	SQLiteDatabase db = null;
        	try {
				db = cacheHelper.getWritableDatabase();
				db.beginTransaction();
				// Clears nav rows for every platform and user level, not only the pair being
				// saved, so afterwards only this pair's navs remain.
				db.delete("cache_recommend_nav", null, null);
				//每一次更新删除旧的数据
				String tmptime = "" +time;
				for (RecommendNav nav : list) {
					if (nav == null) {
						continue;
					}
					// The in-memory nav also gets the timestamp, so the caller's objects match the
					// stored lasttime text.
					nav.setLasttime(time);
					ContentValues navValues = new ContentValues();
					navValues.put("navid", ""+nav.getId());
					navValues.put("name", nav.getName());
					navValues.put("platform", platform);
					navValues.put("user_level", userLevel);

					navValues.put("clickid", nav.getClickid());
					navValues.put("clickname", nav.getClickname());
					navValues.put("imgtype", nav.getImgtype()+"");
					navValues.put("lasttime", tmptime);
					navValues.put("clicktype", nav.getClicktype());

					db.insert("cache_recommend_nav", null, navValues);

					// A nav with a null list keeps its old list rows, which queryRecommendNavs
					// will still attach. List rows for navids missing from the new list are never
					// deleted.
					if (nav.recommendList != null) {
						// Deletes this navid's rows for all platforms and user levels, because the
						// where clause does not filter on those columns.
						db.delete("cache_recommend_list", "navid=? ", new String[]{""+nav.getId()});
						for (ChannelInfo info : nav.recommendList) {
							if (info == null) {
								continue;
							}
							ContentValues values = new ContentValues();
							values.put("navid", ""+nav.getId());

							values.put("vid", ""+info.getVid());
							values.put("title", info.getTitle());
							values.put("imgurl", info.getImgurl());
							values.put("sloturl", info.getSloturl());
							values.put("pv", ""+info.getPv());
							values.put("platform", platform);
							values.put("user_level", userLevel);
							values.put("recType",""+info.getRecType());
							values.put("recTypeInfo",info.getRecTypeInfo());

							values.put("subtitle", info.getSubtitle());
							values.put("flagurl", info.getFlagurl());
							values.put("vtype", info.getVtype());
							values.put("recid", info.recid);
							values.put("recIcon", info.recIcon);


							db.insert("cache_recommend_list", null, values);
						}
					}
				}
				// Reached only if no exception was thrown. Without it, endTransaction in the
				// finally block rolls back, so the deletes are undone and the previous cache stays
				// intact.
				db.setTransactionSuccessful();
				LogUtils.error("------recommend insert ok");
			} catch (Exception e) {
				LogUtils.error("------recommend insert got exception->"+e);
			} finally {
				if (db != null) {
					try {
						// Errors from endTransaction are swallowed, so a failed commit is not
						// reported to the caller.
						db.endTransaction();
					} catch (Exception e2) {}
				}
				LogUtils.error("------recommend insert end");
			}
		}
    }
}
