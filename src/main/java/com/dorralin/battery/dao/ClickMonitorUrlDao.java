/*
 * Persists ClickMonitorUrl objects, which hold just a nullable Long id, in the one-column
 * CLICK_MONITOR_URL table by filling in greenDAO's AbstractDao hooks. On insert the base class
 * calls bindValues. Because _id is declared INTEGER PRIMARY KEY, an unbound (null) id lets SQLite
 * choose the row id, which updateKeyAfterInsert copies back into the entity. Reads go through
 * readKey or readEntity with a cursor offset, so this table's column can sit anywhere in a wider
 * result row.
 */
package com.dorralin.battery.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorralin.battery.entity.ads.ClickMonitorUrl;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLICK_MONITOR_URL".
*/
public class ClickMonitorUrlDao extends AbstractDao<ClickMonitorUrl, Long> {

    public static final String TABLENAME = "CLICK_MONITOR_URL";

    /**
     * Properties of entity ClickMonitorUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must stay equal to the column's position in CREATE TABLE, since the read
         * methods use offset + 0 and the bind methods use index 1 for it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ClickMonitorUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLICK_MONITOR_URL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, making the drop a no-op for a missing table; without it SQLite
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLICK_MONITOR_URL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClickMonitorUrl entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClickMonitorUrl entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first returns null for a NULL _id instead of the number getLong would
        // give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClickMonitorUrl readEntity(Cursor cursor, int offset) {
        ClickMonitorUrl entity = new ClickMonitorUrl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClickMonitorUrl entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClickMonitorUrl entity, long rowId) {
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so rowId is exactly the new key. For
        // example, an entity inserted with a null id and assigned rowid 7 leaves here with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClickMonitorUrl entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ClickMonitorUrl entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
