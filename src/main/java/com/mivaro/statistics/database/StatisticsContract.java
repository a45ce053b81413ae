package com.mivaro.statistics.database;

import android.net.Uri;

/**
 * 统计 Provider 的两张表：key_value (key, value) 与 remain_data (_id, dataType, value)。
 * 地址随宿主包名的 authority 而定，由 init 设置。
 */
public final class StatisticsContract {

    public static void init(String authority) {
        Uri base = Uri.parse("content://" + authority);
        KeyValueTable.CONTENT_URI = Uri.withAppendedPath(base, KeyValueTable.TABLE_NAME);
        RecordTable.CONTENT_URI = Uri.withAppendedPath(base, RecordTable.TABLE_NAME);
    }

    public static class KeyValueTable {
        public static final String TABLE_NAME = "key_value";
        /**
         * Static, so subclasses of this table read this same field.
         */
        public static Uri CONTENT_URI;
    }

    public static class RecordTable {
        public static final String TABLE_NAME = "remain_data";
        public static Uri CONTENT_URI;
    }

    /** The provider's name for the key_value table. */
    public static final class EpisodeClickListener extends KeyValueTable {
    }

    /** The provider's name for the remain_data table. */
    public static final class RemainDataTable extends RecordTable {
    }
}
