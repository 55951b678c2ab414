/*
 * Maps GameDetail objects to rows of the GAME_DETAIL table, keyed by a Long id. Properties gives
 * each column an ordinal, and table creation, binding and reading all use that same column order:
 * ordinal n is statement parameter n+1 and cursor column offset+n. bindValues writes an entity
 * into an insert or update statement, the readEntity methods turn a cursor row back into an
 * entity, and updateKeyAfterInsert copies the new row id into the entity. Nullable strings and the
 * id may be absent, while numbers and booleans are always written.
 */
package com.dorralin.battery.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorralin.battery.entity.app.GameDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GAME_DETAIL".
*/
public class GameDetailDao extends AbstractDao<GameDetail, Long> {

    /**
     * The table name used in the create and drop SQL below.
     */
    public static final String TABLENAME = "GAME_DETAIL";

    /**
     * Properties of entity GameDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column order in createTable;
         * true marks the primary key, held in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadUrl = new Property(1, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property App_name = new Property(3, String.class, "app_name", false, "APP_NAME");
        public final static Property Pkg_name = new Property(4, String.class, "pkg_name", false, "PKG_NAME");
        public final static Property Version_name = new Property(5, String.class, "version_name", false, "VERSION_NAME");
        public final static Property Total = new Property(6, long.class, "total", false, "TOTAL");
        public final static Property Progress = new Property(7, long.class, "progress", false, "PROGRESS");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        public final static Property IsBlack = new Property(9, boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property RangeEnable = new Property(10, boolean.class, "rangeEnable", false, "RANGE_ENABLE");
        public final static Property FilePath = new Property(11, String.class, "filePath", false, "FILE_PATH");
        public final static Property SourceId = new Property(12, int.class, "sourceId", false, "SOURCE_ID");
    }


    public GameDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOWNLOAD_URL\" TEXT," + // 1: downloadUrl
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"APP_NAME\" TEXT," + // 3: app_name
                "\"PKG_NAME\" TEXT," + // 4: pkg_name
                "\"VERSION_NAME\" TEXT," + // 5: version_name
                "\"TOTAL\" INTEGER NOT NULL ," + // 6: total
                "\"PROGRESS\" INTEGER NOT NULL ," + // 7: progress
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"IS_BLACK\" INTEGER NOT NULL ," + // 9: isBlack
                "\"RANGE_ENABLE\" INTEGER NOT NULL ," + // 10: rangeEnable
                "\"FILE_PATH\" TEXT," + // 11: filePath
                "\"SOURCE_ID\" INTEGER NOT NULL );"); // 12: sourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameDetail entity) {
        // Null fields are skipped below rather than bound, so clearing first stops a value from
        // the previous entity staying in that slot; a cleared slot binds as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, and SQLite then assigns the next row id to the INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(4, app_name);
        }
 
        String pkg_name = entity.getPkg_name();
        if (pkg_name != null) {
            stmt.bindString(5, pkg_name);
        }
 
        String version_name = entity.getVersion_name();
        if (version_name != null) {
            stmt.bindString(6, version_name);
        }
        // Primitive fields are always bound; parameter numbers start at 1, so total, ordinal 6,
        // goes to slot 7.
        stmt.bindLong(7, entity.getTotal());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getState());
        // Booleans are stored as 1 or 0 in an INTEGER column and read back as not equal to zero.
        stmt.bindLong(10, entity.getIsBlack() ? 1L: 0L);
        stmt.bindLong(11, entity.getRangeEnable() ? 1L: 0L);
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(12, filePath);
        }
        stmt.bindLong(13, entity.getSourceId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GameDetail entity) {
        // Same binding as the SQLiteStatement version, for the database-wrapper statement type;
        // the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(4, app_name);
        }
 
        String pkg_name = entity.getPkg_name();
        if (pkg_name != null) {
            stmt.bindString(5, pkg_name);
        }
 
        String version_name = entity.getVersion_name();
        if (version_name != null) {
            stmt.bindString(6, version_name);
        }
        stmt.bindLong(7, entity.getTotal());
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getIsBlack() ? 1L: 0L);
        stmt.bindLong(11, entity.getRangeEnable() ? 1L: 0L);
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(12, filePath);
        }
        stmt.bindLong(13, entity.getSourceId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, starting at offset, which is nonzero
        // when the row also holds other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameDetail readEntity(Cursor cursor, int offset) {
        // Nullable columns come back as null when the cursor holds SQL NULL; the others are read
        // directly, and for a NULL in one of them getLong or getInt typically returns 0.
        GameDetail entity = new GameDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pkg_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version_name
            cursor.getLong(offset + 6), // total
            cursor.getLong(offset + 7), // progress
            cursor.getInt(offset + 8), // state
            cursor.getShort(offset + 9) != 0, // isBlack
            cursor.getShort(offset + 10) != 0, // rangeEnable
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filePath
            cursor.getInt(offset + 12) // sourceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameDetail entity, int offset) {
        // Fills an existing object instead of making a new one, with the same column order and
        // null rules as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownloadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApp_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPkg_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal(cursor.getLong(offset + 6));
        entity.setProgress(cursor.getLong(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setIsBlack(cursor.getShort(offset + 9) != 0);
        entity.setRangeEnable(cursor.getShort(offset + 10) != 0);
        entity.setFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSourceId(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameDetail entity, long rowId) {
        // After an insert the entity takes the new row id, so later updates and deletes find the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameDetail entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GameDetail entity) {
        // Unlike getKey, this dereferences the entity, so a null entity fails here; a new, unsaved
        // entity gives false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets loaded entities be written back with update calls.
        return true;
    }
    
}
