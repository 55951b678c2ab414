/*
 * Opens the app's greenDAO database, battery.db, and hands out its DAOs from one shared instance.
 * getGameDetailDao asks getDaoSession for a session, which is opened on the first call and then
 * reused for as long as callers pass the same application context.
 */
package com.dorralin.battery.utils;

import android.content.Context;

import com.dorralin.battery.dao.DaoMaster;
import com.dorralin.battery.dao.DaoSession;
import com.dorralin.battery.dao.GameDetailDao;

/**
 * Opens the app's greenDAO database once per application context and hands out its DAOs.
 */
public class DaoManager {
    private static final String DB_NAME = "battery.db";
    private static DaoManager instance;
    private Context appContext;
    private DaoSession daoSession;

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    private synchronized DaoSession getDaoSession(Context context) {
        Context app = context.getApplicationContext();
        // A session is reused only while the caller's application context matches the one it was
        // opened with. A different application context opens the database again with a new
        // session.
        if (daoSession == null || appContext != app) {
            appContext = app;
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, DB_NAME).getWritableDb()).newSession();
        }
        return daoSession;
    }

    public GameDetailDao getGameDetailDao(Context context) {
        return getDaoSession(context).getGameDetailDao();
    }
}
