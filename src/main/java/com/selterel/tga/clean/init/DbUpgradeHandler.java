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
            try {
                db.execNonQuery("DROP TABLE Match");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion <= 4 && newVersion >= 5) {
            try {
                db.execNonQuery("ALTER TABLE com_selterel_tga_db_Gifts ADD COLUMN isOptions int");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion <= 5 && newVersion >= 6) {
            try {
                db.execNonQuery("DROP TABLE PushMessage");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion == 6 && newVersion >= 7) {
            try {
                db.execNonQuery("DROP TABLE PushMessage");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            try {
                db.execNonQuery("ALTER TABLE com_selterel_tga_db_Gifts ADD COLUMN beanCost boolean");
            } catch (DbException e) {
                e.printStackTrace();
            }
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
}
