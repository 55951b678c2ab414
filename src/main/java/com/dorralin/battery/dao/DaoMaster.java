/*
 * Creates, drops and registers the database tables for nine DAO classes, from ads and news to
 * games and users. The static helpers run each DAO's createTable or dropTable in the same fixed
 * order. OpenHelper builds every table on first creation, and DevOpenHelper drops and rebuilds
 * them all whenever the schema version rises. The constructor registers each DAO class so that
 * newSession can hand their configs to a DaoSession.
 */
package com.dorralin.battery.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 自定义表数据架构主要为相关实体定义添加映射 */
public class DaoMaster extends AbstractDaoMaster {

    /** 本地数据库版本 */
    public static final int SCHEMA_VERSION = 1;

    /** 创建相关表 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag is passed through unchanged; with false, a table that already exists makes the
        // statement fail.
        AdsDao.createTable(db, ifNotExists);

        AdsRequestEntityDao.createTable(db,ifNotExists);

        ClickMonitorUrlDao.createTable(db,ifNotExists);

        ImpressionLogUrlDao.createTable(db,ifNotExists);

        ParamsDao.createTable(db,ifNotExists);

        GameDetailDao.createTable(db,ifNotExists);

        DataDao.createTable(db,ifNotExists);

        DFHeadNewsEntityDao.createTable(db,ifNotExists);

        UserDao.createTable(db,ifNotExists);
    }

    /** 删除相关表 */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdsDao.dropTable(db, ifExists);

        AdsRequestEntityDao.dropTable(db,ifExists);

        ClickMonitorUrlDao.dropTable(db,ifExists);

        ImpressionLogUrlDao.dropTable(db,ifExists);

        ParamsDao.dropTable(db,ifExists);

        GameDetailDao.dropTable(db, ifExists);

        DataDao.dropTable(db,ifExists);

        DFHeadNewsEntityDao.dropTable(db,ifExists);

        UserDao.dropTable( db,ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION lets the helper compare it with the stored version and call
            // onUpgrade when it is higher.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // On a new database the tables can't exist yet, so the plain CREATE TABLE form is
            // used.
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除所有表并重新创建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost on upgrade, and ifExists set to true keeps a missing table
            // from failing the drop.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        // Each registration adds a config to daoConfigMap; DaoSession reads the configs by DAO
        // class and fails on any class not registered here.
        super(db, SCHEMA_VERSION);
        // 注册本地数据库所要管理的Dao
        registerDaoClass(AdsDao.class);

        registerDaoClass(AdsRequestEntityDao.class);

        registerDaoClass(ClickMonitorUrlDao.class);

        registerDaoClass(ImpressionLogUrlDao.class);

        registerDaoClass(ParamsDao.class);

        registerDaoClass(GameDetailDao.class);

        registerDaoClass(DataDao.class);

        registerDaoClass(DFHeadNewsEntityDao.class);

        registerDaoClass(UserDao.class);


    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
