/*
 * Builds one shared xUtils database configuration when the class loads. It names the database
 * fl_videoMp3.db at version 2 and turns on write-ahead logging each time the database opens.
 */
package com.elsato.dao;

import org.xutils.DbManager;

public class XUtilsTools {
    public   static DbManager.DaoConfig daoConfig;

    static {
        daoConfig = new DbManager.DaoConfig()
                .setDbName("fl_videoMp3.db")
                .setDbVersion(2)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });

    }
}
