package com.mivaro.sports.chat.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.sports.chat.entity.MatchRealmBean;
import com.mivaro.sports.modulepublic.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStatusQueryTest {

    @Test
    public void aSavedMatchPraiseIsReadBackFromTheSportsDatabase() {
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        // The row goes straight into data_status under type "MatchRealmBean", which is what the
        // query reads.
        DatabaseManager.getInstance().getDatabase().execSQL(
                "insert into data_status (dataType, dataId, dataStatus, dataExt) values (?, ?, ?, ?)",
                new Object[]{"MatchRealmBean", "m7", "1", ""});

        MatchRealmBean match = MatchRealmQuery.queryMatchRealmBean("m7");

        assertEquals("m7", match.matchId);
        // The dataStatus column comes back as isPraise.
        assertEquals("1", match.isPraise);
        // An unknown id gives null, not an empty bean.
        assertNull(MatchRealmQuery.queryMatchRealmBean("other"));
        // Lookups are keyed by type as well as id, so the same id under another type gives null.
        assertNull(DataStatusQuery.queryDataStatus("RedBagBean", "m7"));
    }
}
