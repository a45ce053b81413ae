package com.selterel.tga.clean.init;

import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.utils.log.Logger2;

public class DbUpgradeHandler implements DbUtils.DbUpgradeListener {
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Each step runs when the upgrade crosses its version, so a jump over several versions,
        // such as 4 to 7, runs every step in between; a step that fails does not stop the next.
        if (oldVersion <= 3 && newVersion >= 4) {
            exec(db, "DROP TABLE Match");
        }
        if (oldVersion <= 4 && newVersion >= 5) {
            exec(db, "ALTER TABLE com_selterel_tga_db_Gifts ADD COLUMN isOptions int");
        }
        if (oldVersion <= 5 && newVersion >= 6) {
            exec(db, "DROP TABLE PushMessage");
        }
        if (oldVersion == 6 && newVersion >= 7) {
            exec(db, "DROP TABLE PushMessage");
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            exec(db, "ALTER TABLE com_selterel_tga_db_Gifts ADD COLUMN beanCost boolean");
        }
        // Any version below 2 runs this step regardless of newVersion; if the first ALTER fails,
        // the second is skipped.
        if (oldVersion < 2) {
            try {
                db.execNonQuery("ALTER TABLE HomeStream ADD COLUMN isMatch boolean");
                db.execNonQuery("ALTER TABLE Match ADD COLUMN process VARCHAR(50)");
            } catch (DbException e) {
                Logger2.info("onUpgrade error:" + e.toString());
                e.printStackTrace();
            }
        }

    }

    private static void exec(DbUtils db, String sql) {
        try {
            db.execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
