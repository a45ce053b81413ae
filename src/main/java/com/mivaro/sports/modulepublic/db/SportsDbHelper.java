/*
 * A singleton SQLiteOpenHelper for the database file "sn_pp_sports.db" at schema version 1. When
 * the file is first created, onCreate calls createTables, which runs one CREATE TABLE statement
 * for each of ten tables. Each statement is assembled column by column in a StringBuffer and
 * passed to execSQL. Every table has an AUTOINCREMENT integer id, and several tables add a UNIQUE
 * column. onUpgrade only logs, so the schema is defined entirely by what onCreate builds.
 */
package com.mivaro.sports.modulepublic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.baseui.utils.LogUtils;

/**
 * Function: 数据库帮助类
 */
public class SportsDbHelper extends SQLiteOpenHelper {

    /**
     * The first Context passed to getInstance is kept for the life of the process.
     */
    private static SportsDbHelper instance = null;

    private SportsDbHelper(Context context) {
        // A null CursorFactory selects the default cursors, and the version 1 given here decides
        // whether onUpgrade is ever called.
        super(context, "sn_pp_sports.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls still build only one helper; the context argument of
     * every later call is ignored.
     */
    public static synchronized SportsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SportsDbHelper(context);
        }
        return instance;
    }

    /**
     * create sql tables
     *
     * @param db db
     */
    private void createTables(SQLiteDatabase db) {
        // All tables are created in one pass; if one throws, the error is logged and rethrown so
        // onCreate fails and the creation is retried on the next open.
        try {
            // None of these statements refers to another table, so their order does not matter for
            // creation.
            createJsonCacheTable(db);
            createLabelInfoDetailTable(db);
            createVideoChannelTable(db);
            createDataStatusTable(db);
            createGoldenGuessTable(db);
            createAdVideoTable(db);
            createSearchHistoryTable(db);
            createPlayFileTable(db);
            createShortVideoTable(db);
            createLabelInfoDetailHotListTable(db);
        } catch (Exception e) {
            LogUtils.error("SportsDbHelper", "createTable() exception:" + e.toString());
            throw e;
        }
    }

    /**
     * The built text is " CREATE TABLE json_cache ( id INTEGER PRIMARY KEY AUTOINCREMENT,jType
     * TEXT NOT NULL,params TEXT,json TEXT,extData1 TEXT,extData2 TEXT ); ". Each column except the
     * last ends with a comma, so a column added at the end must move that comma too.
     */
    private void createJsonCacheTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("json_cache");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // jType is the only NOT NULL column in this table, so an insert without it fails.
        tableSql.append("jType").append(" TEXT NOT NULL,");
        tableSql.append("params").append(" TEXT,");
        tableSql.append("json").append(" TEXT,");
        tableSql.append("extData1").append(" TEXT,");
        tableSql.append("extData2").append(" TEXT");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create json_cache successful!");
    }

    private void createLabelInfoDetailTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("label_info_detail");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // UNIQUE on labelId makes a second insert of the same label fail, unless the caller uses a
        // conflict strategy such as replace or ignore.
        tableSql.append("labelId").append(" TEXT UNIQUE,");
        tableSql.append("labelName").append(" TEXT,");
        tableSql.append("labelLogo").append(" TEXT,");
        tableSql.append("labelType").append(" TEXT");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create label_info_detail successful!");
    }

    /**
     * Same columns and UNIQUE labelId as label_info_detail, but stored in a separate table, so
     * rows in the two tables are independent.
     */
    private void createLabelInfoDetailHotListTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("label_info_detail_hot_list");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        tableSql.append("labelId").append(" TEXT UNIQUE,");
        tableSql.append("labelName").append(" TEXT,");
        tableSql.append("labelLogo").append(" TEXT,");
        tableSql.append("labelType").append(" TEXT");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create label_info_detail_hot_list successful!");
    }

    private void createVideoChannelTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("video_channel");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // channelId is stored as an INTEGER and must be unique, so each channel can have only one
        // row.
        tableSql.append("channelId").append(" INTEGER UNIQUE,");
        tableSql.append("channelLogo").append(" TEXT,");
        tableSql.append("channelName").append(" TEXT,");
        tableSql.append("channelType").append(" INTEGER,");
        tableSql.append("jumpUrl").append(" TEXT,");
        tableSql.append("mark").append(" TEXT,");
        tableSql.append("advInfo").append(" TEXT,");
        tableSql.append("advPic").append(" TEXT,");
        tableSql.append("advJumpType").append(" INTEGER,");
        tableSql.append("advJumpUrl").append(" TEXT,");
        tableSql.append("userName").append(" TEXT,");
        tableSql.append("position").append(" INTEGER,");
        tableSql.append("canDelete").append(" INTEGER,");
        tableSql.append("isAttention").append(" INTEGER,");
        tableSql.append("isNew").append(" INTEGER");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create video_channel successful!");
    }

    /**
     * No column here is UNIQUE, so the same dataType and dataId pair can be inserted more than
     * once.
     */
    private void createDataStatusTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("data_status");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        tableSql.append("dataType").append(" TEXT ,");
        tableSql.append("dataId").append(" TEXT ,");
        tableSql.append("dataStatus").append(" TEXT, ");
        tableSql.append("dataExt").append(" TEXT ");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create data_status successful!");
    }

    private void createGoldenGuessTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("golden_guess");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // actId is unique, which allows at most one row per actId.
        tableSql.append("actId").append(" TEXT UNIQUE,");
        tableSql.append("isShow").append(" INTEGER,");
        tableSql.append("isGet").append(" INTEGER, ");
        tableSql.append("dailyGoldenCount").append(" TEXT ");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create golden_guess successful!");
    }

    private void createAdVideoTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("ad_video");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // materialUrl is the unique key, so the same material URL can be stored only once.
        tableSql.append("materialUrl").append(" TEXT UNIQUE,");
        tableSql.append("endDate").append(" TEXT,");
        tableSql.append("filePath").append(" TEXT, ");
        tableSql.append("fileName").append(" TEXT, ");
        tableSql.append("cached").append(" INTEGER ");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create ad_video successful!");
    }

    private void createSearchHistoryTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("search_history");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // content is unique, so saving the same search text again conflicts unless the insert
        // replaces or ignores it.
        tableSql.append("content").append(" TEXT UNIQUE,");
        tableSql.append("searchTime").append(" INTEGER");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create search_history successful!");
    }

    private void createPlayFileTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("play_file");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // No UNIQUE column here, so duplicate play records are allowed.
        tableSql.append("uidPlay").append(" TEXT ,");
        tableSql.append("ridPlay").append(" TEXT ,");
        tableSql.append("vvidPlay").append(" TEXT ,");
        tableSql.append("cidPlay").append(" TEXT ,");
        tableSql.append("pathPlay").append(" TEXT ,");
        tableSql.append("statePlay").append(" INTEGER ");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create play_file successful!");
    }

    private void createShortVideoTable(SQLiteDatabase db) {
        StringBuffer tableSql = new StringBuffer();
        tableSql.append(" CREATE TABLE ").append("short_video");
        tableSql.append(" ( ");
        tableSql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        // videoId is unique, while counts such as commentNum and playNums are stored as TEXT, not
        // numbers.
        tableSql.append("videoId").append(" TEXT UNIQUE, ");
        tableSql.append("categoryId").append(" TEXT ,");
        tableSql.append("author").append(" TEXT ,");
        tableSql.append("authorId").append(" TEXT ,");
        tableSql.append("authorImage").append(" TEXT ,");
        tableSql.append("commentNum").append(" TEXT ,");//视频评论数
        tableSql.append("relatedId").append(" TEXT ,");//关联ID
        tableSql.append("sourceId").append(" TEXT ,");//来源ID
        tableSql.append("title").append(" TEXT ,");
        tableSql.append("clubId").append(" TEXT ,");
        tableSql.append("coverImg").append(" TEXT ,");
        tableSql.append("playNums").append(" TEXT ,");
        tableSql.append("duration").append(" TEXT ,");
        tableSql.append("videoWidth").append(" INTEGER, ");
        tableSql.append("videoHeight").append(" INTEGER, ");
        tableSql.append("shareUrl").append(" TEXT ,");
        tableSql.append("shareIcon").append(" TEXT ,");
        tableSql.append("shareTitle").append(" TEXT ,");
        tableSql.append("shareContent").append(" TEXT ,");
        tableSql.append("isPraised").append(" INTEGER, ");
        tableSql.append("ext1").append(" TEXT ,");
        tableSql.append("ext2").append(" TEXT");
        tableSql.append(" ); ");
        db.execSQL(tableSql.toString());
        LogUtils.debug("SportsDbHelper", "create short_video successful!");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.debug("SportsDbHelper", "DatabaseHelper on Create()");
        // SQLiteOpenHelper calls onCreate only when the database file is new, and runs it inside a
        // transaction, so if createTables throws, none of the tables are kept.
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With the version fixed at 1 this method does not run. If the version is raised, existing
        // tables stay as they are and no table is added here.
        LogUtils.debug("SportsDbHelper", "onUpgrade SportsDbHelper()");
    }
}
