/*
 * Keeps one row per file path in the SQLite table uploads, through a process-wide singleton over
 * the app's database helper. Each row holds the request's JSON plus separate columns for upload
 * id, path, status, last modify time and insert time. Reads rebuild the request from the JSON,
 * then overwrite its status and last modify time from their columns. The static onCreate and
 * onUpgrade work on a raw SQLiteDatabase for schema setup. Instance methods save, look up, query
 * and delete rows through SQL where-strings in which single quotes in paths are doubled.
 */
package com.zalnera.android.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class UploadRecordStore {

	private PptvDatabaseHelper database = null;
	private static UploadRecordStore instance = null;

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases at version 635 or below get the table; IF NOT EXISTS makes this a no-op when
		// the table already exists.
		if (oldVersion <= 635) {
			onCreate(db);
		}
	}

	private UploadRecordStore(Context context) {
		// Using the application context keeps the singleton from holding on to the caller's
		// Activity or Service.
		database = PptvDatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * The first caller's context builds the instance; contexts passed later are ignored.
	 */
	public static UploadRecordStore getInstance(Context ctx) {
		if (instance == null) {
			synchronized (UploadRecordStore.class) {
				if (instance == null) {
					instance = new UploadRecordStore(ctx);
				}
			}
		}

		return instance;
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS uploads");
		} catch (Exception e) {
            LogUtils.error("jdoe upload databases dropTable -> " + e);
		}
	}

	private static void createTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append("uploads");
		sql.append("(");
		sql.append("upload_id").append(" varchar(256),");	// 上传ID
		sql.append("upload_file_path").append(" varchar(512),");	// 上传文件路径
		sql.append("upload_file_info").append(" text,");		// 上传文件信息, UploadRequest.toString()
		sql.append("upload_file_last_modify_time").append(" integer,");	// 本地文件最后修改时间
		sql.append("upload_insert_time").append(" integer,");	// 上传数据写入数据库的时间
		sql.append("upload_status").append(" integer");		// 上传状态
		sql.append(");");
		try {
			PptvDatabaseHelper.execSql(db, sql.toString());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	
	/**
	 * Returns -1 for an empty path, no database or an exception; otherwise returns the helper's
	 * delete result.
	 */
	public int deleteUploadRecord(String filePath) {
		int flag = -1;
		if (!TextUtils.isEmpty(filePath) && database != null) {
			String where = buildFilePathCondition(filePath); 
			try {
				flag = database.delete("uploads", where, null);
			} catch (Exception e) {
				LogUtils.error("jdoe deleteUploadRecord error : " + e);
			}
		}
		return flag;
	}

	/**
	 * Upserts by file path: an existing row is updated, otherwise a new row is inserted. Insert
	 * time is set only on insert, so it is kept across updates. Returns -1 when req is null or the
	 * write throws.
	 */
	public long saveUploadRequest(UploadRequest req) {
		long flag = -1;
		if (req != null && database != null) {
			UploadRequest uploadRequest = getUploadRequest(req.getFilePath(), null);
			ContentValues cv = new ContentValues();
			cv.put("upload_id", req.getUploadId());
			cv.put("upload_file_last_modify_time", req.getLastModifyTime()); // local file last modify time
			cv.put("upload_file_path", req.getFilePath());
			cv.put("upload_status", req.getUploadStatus());
			cv.put("upload_file_info", req.toJsonString());
			try {
				if (uploadRequest != null) {
					String where = buildFilePathCondition(req.getFilePath());
					flag = database.update("uploads", cv, where, null);
				} else {
					cv.put("upload_insert_time", System.currentTimeMillis());
					flag = database.insert("uploads", cv);
				}
			} catch (Exception e) {
			    LogUtils.error("jdoe upload databases saveUploadInfo -> " + e);
			}
		}
		return flag;
	}

	/**
	 * @param path 文件路径
	 * @param appendSql 附加的查询子句,可为空
	 * @return upload info
	 */
	public UploadRequest getUploadRequest(String path, String appendSql) {
		// An empty path returns null without running a query.
		return !TextUtils.isEmpty(path) ? queryUploadRequest(buildFilePathCondition(path), appendSql) : null;
	}

	/**
	 * Returns the first row whose status is below CANCEL and not COMPLETED, skipping paths in
	 * ignoreFiles. With the enum values this is upload_status<16711680 and upload_status!=255. New
	 * (0), staged and errored rows qualify; no cancelled row does.
	 */
	public UploadRequest queryUnfinishedRequest(ArrayList<String> ignoreFiles, String appendSql) {
		StringBuilder where = new StringBuilder();
		where.append("upload_status").append("<").append(UPLOAD_STATUS.CANCEL.intValue());
		where.append(" and ").append("upload_status").append("!=");
		where.append(UPLOAD_STATUS.COMPLETED.intValue());
		if (ignoreFiles != null && !ignoreFiles.isEmpty()) {
			where.append(" and ").append("upload_file_path").append(" not in ('empty' ");
			for (String path : ignoreFiles) {
				where.append(",").append("'").append(escapeSqlString(path)).append("'");
			}
			where.append(")");
		}
		return queryUploadRequest(where.toString(), appendSql);
	}

	/**
	 * Deletes every non-completed row whose file is gone; completed rows are kept even without
	 * their file. Paths are collected and the cursor closed before any delete runs.
	 */
	public void deleteRecordsWithMissingFiles() {
		Cursor cursor = null;
		if (database != null) {
			ArrayList<String> paths = new ArrayList<String>();
			try {
				cursor = database.query("uploads", new String[] { "upload_file_path" },
					"upload_status" + "!=" + UPLOAD_STATUS.COMPLETED.intValue(), null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(cursor.getColumnIndexOrThrow("upload_file_path"));
						if (!TextUtils.isEmpty(path)) {
							paths.add(path);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("jdoe upload databases deleteUploadRecordWithFilesNotExist -> " + e);
			} finally {
				closeCursor(cursor);
			}

			if (!paths.isEmpty()) {
				for (String path : paths) {
					try {
						if (!new File(path).exists()) {
							deleteUploadRecord(path);
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Reads only the first matching row. appendSql goes to the helper's query as its last
	 * argument, and an empty one becomes null. A row whose JSON does not parse yields null.
	 */
	private UploadRequest queryUploadRequest(String where, String appendSql) {
		Cursor cursor = null;
		UploadRequest request = null;
		try {
			if (database != null && !TextUtils.isEmpty(where)) {
				String orderBy = TextUtils.isEmpty(appendSql) ? null : appendSql;
				cursor = database.query("uploads", null, where, null, orderBy);
				if (cursor == null) {
					return request;
				}
				if (cursor.moveToNext()) {
					String uploadInfo = cursor.getString(cursor.getColumnIndexOrThrow("upload_file_info"));
					request = UploadRequest.fromJson(uploadInfo);
					if (request != null) {
						request.setUploadStatus(cursor.getInt(cursor.getColumnIndexOrThrow("upload_status")));
						request.setLastModifyTime(cursor.getLong(cursor.getColumnIndexOrThrow("upload_file_last_modify_time")));
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("jdoe upload databases getAllUploadInfoByStatus -> " + e);
		} finally {
			closeCursor(cursor);
		}
		return request;
	}

	/**
	 * For example, /sd/it's.mp4 becomes upload_file_path = '/sd/it''s.mp4'.
	 */
	private String buildFilePathCondition(String path) {
		StringBuilder builder = new StringBuilder();
		// = is used rather than LIKE, so the path is matched exactly, including its case.
		builder.append("upload_file_path").append(" = '").append(escapeSqlString(path)).append("'");
		return builder.toString();
	}

	// 转义单引号,使路径可安全放入SQL字符串字面量
	private static String escapeSqlString(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
                LogUtils.error("jdoe upload databases closeCursor -> " + e);
			}
		}
	}
}
