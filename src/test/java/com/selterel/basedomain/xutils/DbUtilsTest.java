/*
 * Exercises DbUtils on real SQLite databases under Robolectric, each test with its own file so
 * tables and rows do not carry over. open creates a version-1 database with no upgrade handler.
 * The tests save entities and read them back through Selector and WhereBuilder, and check that a
 * duplicate unique tag is refused. The last test opens a database left at version 4 at version 7
 * with DbUpgradeHandler, to see every step in between run.
 */
package com.selterel.basedomain.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.tga.clean.init.DbUpgradeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    private DbUtils open(String name) {
        // Version 1 and a null upgrade handler, since a new file never needs upgrading.
        return DbUtils.create(RuntimeEnvironment.getApplication(), name, 1, null);
    }

    @Test
    public void viewHistoryIsStoredNumberedAndReadBackNewestFirst() throws Exception {
        DbUtils db = open("history.db");
        ViewHistory older = new ViewHistory("pic1", 11, "room11", "Room 11", "logo1", "desc1", 3);
        older.setTime(1000);
        db.save(older);
        ViewHistory newer = new ViewHistory("pic2", 22, "room22", "Room 22", "logo2", "desc2", 4);
        newer.setTime(2000);
        db.save(newer);
        // save gives each entity its generated id, and the later save gets the larger one.
        assertTrue(newer.getId() > older.getId());

        // With true the rows come back by time descending, so the row stamped 2000 (room 22) comes
        // first.
        List<ViewHistory> rows = db.findAll(Selector.from(ViewHistory.class).orderBy("time", true).limit(10));
        assertEquals(2, rows.size());
        assertEquals(22, rows.get(0).getRoomId());
        assertEquals("Room 22", rows.get(0).getRoomName());
        assertEquals(4, rows.get(0).getFeedGameId());

        newer.setRoomName("Renamed");
        // update finds the row by the id that save set. delete then removes only the older row.
        db.update(newer);
        db.delete(older);
        List<ViewHistory> left = db.findAll(ViewHistory.class);
        assertEquals(1, left.size());
        assertEquals("Renamed", left.get(0).getRoomName());
    }

    @Test
    public void conditionsSelectAndDeleteOnlyTheMatchingRows() throws Exception {
        DbUtils db = open("users.db");
        for (int uid = 1; uid <= 3; uid++) {
            ImUserInfo user = new ImUserInfo();
            user.setAccountId(7);
            user.setUid(uid);
            // Each tag is distinct, because the tag column refuses duplicates, as a later test
            // shows.
            user.setTag("7|" + uid);
            user.setUsername("user" + uid);
            db.save(user);
        }
        assertEquals(3, db.count(Selector.from(ImUserInfo.class).where("account_id", "=", 7)));

        // Both conditions must hold, so only uid 2 of account 7 is deleted and uid 3 stays.
        db.delete(ImUserInfo.class, WhereBuilder.b("account_id", "=", 7).and("uid", "=", 2));
        assertNull(db.findFirst(Selector.from(ImUserInfo.class).where("uid", "=", 2)));
        assertEquals("user3", db.<ImUserInfo>findFirst(Selector.from(ImUserInfo.class).where("uid", "=", 3)).getUsername());
    }

    @Test(expected = DbException.class)
    public void aSecondRowWithTheSameUniqueTagIsRefused() throws Exception {
        DbUtils db = open("unique.db");
        ImUserInfo a = new ImUserInfo();
        a.setTag("1|1");
        db.save(a);
        ImUserInfo b = new ImUserInfo();
        b.setTag("1|1");
        // The second save with the same tag must throw DbException, which this test expects.
        db.save(b);
    }

    @Test
    public void anEntitySavedAgainUpdatesItsNewRow() throws Exception {
        DbUtils db = open("resave.db");
        ViewHistory history = new ViewHistory("pic1", 11, "room11", "Room 11", "logo1", "desc1", 3);
        db.save(history);
        // Saving the same entity twice leaves its id on the newer row. The update then lands on
        // that row, which is the first found when ordering by id descending.
        db.save(history);
        history.setRoomName("Renamed");
        db.update(history);
        assertEquals("Renamed", db.<ViewHistory>findFirst(Selector.from(ViewHistory.class).orderBy("id", true)).getRoomName());
    }

    /** An app update over several database versions (4 to 7) runs every step in between. */
    @Test
    public void anUpgradeOverSeveralVersionsRunsEveryStep() throws Exception {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("upgrade.db", 0, null);
        // Builds the tables as they stood at version 4: a gifts table with only an id, and the old
        // push table.
        old.execSQL("CREATE TABLE com_selterel_tga_db_Gifts (id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE PushMessage (id INTEGER PRIMARY KEY)");
        old.setVersion(4);
        old.close();

        // Opening at version 7 runs the handler's steps from 4 up to 7 before any statement below.
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "upgrade.db", 7, new DbUpgradeHandler());

        // the 4-to-5 step added the gifts' column, the 5-to-6 step dropped the old push table
        db.execNonQuery("UPDATE com_selterel_tga_db_Gifts SET isOptions = 1");
        // Recreating PushMessage succeeds only if an upgrade step dropped it. Each of these
        // statements throws otherwise, which fails the test.
        db.execNonQuery("CREATE TABLE PushMessage (id INTEGER PRIMARY KEY)");
    }
}
