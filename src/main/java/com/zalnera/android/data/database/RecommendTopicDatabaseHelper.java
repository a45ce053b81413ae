/*
 * Keeps, per user, the ids of recommended topics the user marked as not interesting, in the
 * recommend_topic table of the PptvDatabaseHelper database. saveRemoveTopicId adds an id unless
 * that user already has it, clearOldRecords deletes a user's rows older than one day, and
 * getRecommendTopicIds returns a user's ids as a comma-separated string. Before reading,
 * getRecommendTopicIds copies the ids stored under the device UUID to the given user when the
 * stored user id is the device UUID and a different user name is now set. Most failures are logged
 * and swallowed.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.personalrecom.RecommendTopicHandler;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

import java.util.Date;

/**
 * Description ：个性化专辑不感兴趣列表操作类
 */

public class RecommendTopicDatabaseHelper {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static RecommendTopicDatabaseHelper instance = null;

    private final static String tableName = "recommend_topic";

    private final static String idColumn = "_id";
    private final static String timeColumn = "time";
    private final static String userColumn = "user_id";
    private final static String remove_topic_id = "remove_topic_id";

    private Context context;
    private PptvDatabaseHelper database = null;

    private RecommendTopicDatabaseHelper(Context context) {
        // The application context is held so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        database = PptvDatabaseHelper.getInstance(this.context);
    }

    /**
     * Seconds, not milliseconds, to match the cutoff computed in clearOldRecords.
     */
    private long currentTimeSeconds() {
        return (new Date().getTime() / 1000);
    }

    public static RecommendTopicDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RecommendTopicDatabaseHelper.class) {
                if (instance == null) {
                    instance = new RecommendTopicDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Upgrades from any version below 642 create the table; IF NOT EXISTS makes this harmless
        // if the table is already there.
        if (oldV < 642) {
            onCreate(db);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            LogUtils.error("demouser RecommendTopicDatabaseHelper -->" + e);
        }
    }

    private void insertRemoveTopic(String userId, String remove_id) {
        try {
            ContentValues values = new ContentValues();
            values.put(userColumn, userId);
            values.put(timeColumn, currentTimeSeconds());
            values.put(remove_topic_id, remove_id);
            database.insert(tableName, values);
        } catch (Exception e) {
            LogUtils.error("demouser-->" + e);
        }
    }

    private boolean isFromLogoutToLogin() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        String oldUserId = preferences.getString(RecommendTopicHandler.USER_ID_KEY, "");
        String newUserId = AccountPreferences.getUsername(context);
        // True only when a user name is set, the stored id equals the device UUID, and the stored
        // id differs from the user name; e.g. stored "uuid-1", device UUID "uuid-1" and username
        // "alice" give true.
        boolean logoutToLogin = !TextUtils.isEmpty(newUserId) && oldUserId.equals(AccountManager2.getDeviceUuid(context)) && !oldUserId.equals(newUserId);
        LogUtils.error("demouser RecommendTopicDatabaseHelper -->isfromLogoutToLogin "+logoutToLogin);
        return logoutToLogin;
    }

    private static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        sb.append("(");
        sb.append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(timeColumn).append(" integer,");
        sb.append(userColumn).append(" varchar(40),");
        sb.append(remove_topic_id).append(" varchar(12)");
        sb.append(");");
        try {
            PptvDatabaseHelper.execSql(db, sb.toString());
        } catch (Exception e) {
            LogUtils.error("demouser RecommendTopicDatabaseHelper -->" + e);
        }
    }

    /**
     * 删除表记录，保留一天内数据
     *
     * @param userId 字段
     */
    public void clearOldRecords(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Rows with a time strictly below now minus 86400 seconds are removed, so entries from the
        // last 24 hours survive.
        long time = (new Date().getTime() / 1000) - 24 * 60 * 60; //获取一天前的秒值
        String whereClause = userColumn + "=?" + " and " + timeColumn + "<?";
        database.delete(tableName, whereClause, new String[]{userId, time + ""});
    }

    public void saveRemoveTopicId(String userId, String remove_id) {
        if (TextUtils.isEmpty(remove_id)) {
            return;
        }
        if (userId == null) {
            // A null user is stored and looked up as the empty string, so it forms its own group
            // of rows.
            userId = "";
        }
        try {
            String whereClause = userColumn + "=?" + " and " + remove_topic_id + "=?";
            Cursor cursor = database.query(tableName, new String[]{remove_topic_id}, whereClause, new String[]{userId, remove_id}, null);
            // Inserting only when the user has no row with this id keeps each user and topic pair
            // to a single row.
            if (cursor == null || cursor.getCount() <= 0) {
                insertRemoveTopic(userId, remove_id);
                LogUtils.error("demouser-->" + "saveRemoveTopicId userId: " + userId + ", removeId: " + remove_id);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.error("demouser-->" + e);
        }
    }

    /**
     * 需判断从未登录到登出的动作，save未登录数据
     */
    public String getRecommendTopicIds(String userId) {
        try {
            if (userId == null) {
                userId = "";
            }

            //判断从未登录到登出登录
            if (isFromLogoutToLogin()) {
                // Each id held by the device UUID is saved again under the given user;
                // saveRemoveTopicId skips ids the user already has, and the device rows are left
                // in place.
                String deviceUuid = AccountManager2.getDeviceUuid(context);
                String whereClause = userColumn + "=?";
                Cursor cursor1 = database.query(tableName, new String[]{remove_topic_id}, whereClause, new String[]{deviceUuid}, null);
                if (cursor1 != null && cursor1.getCount() > 0) {
                    while (cursor1.moveToNext()) {
                        String id = cursor1.getString(0);
                        if (!TextUtils.isEmpty(id)) {
                            saveRemoveTopicId(userId, id);
                        }
                    }
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
            }

            String whereClause1 = userColumn + "=?";
            Cursor cursor = database.query(tableName, new String[]{remove_topic_id}, whereClause1, new String[]{userId}, null);
            StringBuilder buffer = new StringBuilder();
            // An empty result, with no cursor or zero rows, falls through to return "".
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (!TextUtils.isEmpty(id)) {
                        buffer.append(id).append(",");
                    }
                }
                cursor.close();
                if (buffer.length() > 0) {
                    // Drops the trailing comma, so ids 12 and 34 yield "12,34".
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                LogUtils.error("demouser" + " getRecommendTopicIds: " + (buffer.toString()));
                return buffer.toString();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.error("demouser-->" + e);
        }
        return "";
    }
}
