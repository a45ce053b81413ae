package com.zalnera.download.database;

/**
 * A table helper that can clear its rows.
 */
public interface DbDelHelper {

    /**
     * Removes every row of the helper's table.
     */
    void deleteAll();
}
