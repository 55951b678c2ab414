/*
 * Maps DFHeadNewsEntity objects to a two-column SQLite table, a nullable Long key in _id and an
 * int in STAT, on top of greenDAO's AbstractDao. The base class calls bindValues to fill insert
 * and update statements, and readEntity or readKey to rebuild objects from cursor rows.
 * updateKeyAfterInsert then writes the row id chosen by SQLite into the entity. The two columns
 * keep the same order everywhere: ordinals 0 and 1 in Properties, CREATE TABLE order, bind indexes
 * 1 and 2, and cursor offsets +0 and +1.
 */
package com.dorralin.battery.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorralin.battery.entity.dfhn.DFHeadNewsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DFHEAD_NEWS_ENTITY".
*/
public class DFHeadNewsEntityDao extends AbstractDao<DFHeadNewsEntity, Long> {

    public static final String TABLENAME = "DFHEAD_NEWS_ENTITY";

    /**
     * Properties of entity DFHeadNewsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * stat is a primitive int and its column is NOT NULL, which is why it is always bound and
         * read without a null check.
         */
        public final static Property Stat = new Property(1, int.class, "stat", false, "STAT");
    }


    public DFHeadNewsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DFHEAD_NEWS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STAT\" INTEGER NOT NULL );"); // 1: stat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DFHEAD_NEWS_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DFHeadNewsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, unlike the id. For an entity with id null and stat 3, index 1
        // stays empty so SQLite assigns the key, and index 2 gets 3.
        stmt.bindLong(2, entity.getStat());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DFHeadNewsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStat());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DFHeadNewsEntity readEntity(Cursor cursor, int offset) {
        DFHeadNewsEntity entity = new DFHeadNewsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // stat
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DFHeadNewsEntity entity, int offset) {
        // Fills an existing instance in place; the offset lets the same code read this entity's
        // columns from a joined row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStat(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DFHeadNewsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DFHeadNewsEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DFHeadNewsEntity entity) {
        // Unlike getKey this reads entity.getId() directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
