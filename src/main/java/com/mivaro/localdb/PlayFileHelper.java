/*
 * Writes one play-log record into the play_file table, storing each string field of the bean as an
 * empty string when it is null or empty and storing the boolean state as 1 or 0.
 */
package com.mivaro.localdb;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.live.playlog.PlayFileBean;
import com.mivaro.sports.modulepublic.db.DatabaseManager;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.hw.common_utils.StringUtils;

public class PlayFileHelper {
    /**
     * Converts a boolean to int.
     *
     * @param b Boolean value to convert.
     * @return 1 if b is true, 0 otherwise.
     */
    private static int toInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Used for every string column, so missing and empty values are stored alike as an empty
     * string.
     */
    private static String emptyIfNull(String str) {
        return StringUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 保存播放日志
     */
    public static void insertPlayFile(PlayFileBean data) {
        // Any failure, including a null data argument, is caught here, and the row is then not
        // written.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO ").append("play_file").append(" ").append("( ");
            sql.append("uidPlay").append(",");
            sql.append("ridPlay").append(",");
            sql.append("vvidPlay").append(",");
            sql.append("cidPlay").append(",");
            sql.append("pathPlay").append(",");
            sql.append("statePlay").append("");
            sql.append(" ) VALUES ( ");
            sql.append("?, ");
            sql.append("?, ");
            sql.append("?, ");
            sql.append("?, ");
            sql.append("?, ");
            sql.append("?");
            sql.append(") ");
            LogUtil2.logInfo("SqlPlayFileHelper","Sql = "+sql.toString());
            // Bound in the column order above; the sixth value is the state passed through toInt,
            // e.g. true becomes 1.
            database.execSQL(sql.toString(), new Object[]{emptyIfNull(data.getUidPlay()), emptyIfNull(data.getRidPlay()),
                    emptyIfNull(data.getVvidPlay()), emptyIfNull(data.getCidPlay()), emptyIfNull(data.getPathPlay()),
                    toInt(data.getStatePlay())});
        } catch (Exception e) {
        }
    }
}
