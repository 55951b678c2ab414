/*
 * Maps Ads entities to the ADS table through greenDAO. The Properties ordinals, the column order
 * in createTable, the statement bind indexes and the cursor offsets all follow the same
 * eleven-column order, so a column change must be made in every one of them. Writes go through
 * bindValues; reads go through readKey and the two readEntity methods. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity. Because _id is an INTEGER
 * PRIMARY KEY, SQLite assigns an id when an entity is inserted without one.
 */
package com.dorralin.battery.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorralin.battery.entity.ads.Ads;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ADS".
*/
public class AdsDao extends AbstractDao<Ads, Long> {

    public static final String TABLENAME = "ADS";

    /**
     * Properties of entity Ads.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, equal to the bind index minus one and to the
         * cursor offset. Id is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property Icon_url = new Property(3, String.class, "icon_url", false, "ICON_URL");
        public final static Property Image_url = new Property(4, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Click_url = new Property(5, String.class, "click_url", false, "CLICK_URL");
        public final static Property Impression_log_url = new Property(6, String.class, "impression_log_url", false, "IMPRESSION_LOG_URL");
        public final static Property Click_monitor_url = new Property(7, String.class, "click_monitor_url", false, "CLICK_MONITOR_URL");
        public final static Property Install_complete_url = new Property(8, String.class, "install_complete_url", false, "INSTALL_COMPLETE_URL");
        /**
         * Width and height are primitive ints, so their columns are NOT NULL and are always bound,
         * unlike the nullable strings.
         */
        public final static Property Width = new Property(9, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, int.class, "height", false, "HEIGHT");
    }


    public AdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ADS" (...), so it
        // can run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESC\" TEXT," + // 2: desc
                "\"ICON_URL\" TEXT," + // 3: icon_url
                "\"IMAGE_URL\" TEXT," + // 4: image_url
                "\"CLICK_URL\" TEXT," + // 5: click_url
                "\"IMPRESSION_LOG_URL\" TEXT," + // 6: impression_log_url
                "\"CLICK_MONITOR_URL\" TEXT," + // 7: click_monitor_url
                "\"INSTALL_COMPLETE_URL\" TEXT," + // 8: install_complete_url
                "\"WIDTH\" INTEGER NOT NULL ," + // 9: width
                "\"HEIGHT\" INTEGER NOT NULL );"); // 10: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Ads entity) {
        // Clearing first matters because an unset parameter binds as NULL. Without it, a null
        // field would keep the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so each one is the property ordinal plus one. A null id
            // is left unbound, which lets SQLite choose the row id.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(4, icon_url);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(5, image_url);
        }
 
        String click_url = entity.getClick_url();
        if (click_url != null) {
            stmt.bindString(6, click_url);
        }
 
        String impression_log_url = entity.getImpression_log_url();
        if (impression_log_url != null) {
            stmt.bindString(7, impression_log_url);
        }
 
        String click_monitor_url = entity.getClick_monitor_url();
        if (click_monitor_url != null) {
            stmt.bindString(8, click_monitor_url);
        }
 
        String install_complete_url = entity.getInstall_complete_url();
        if (install_complete_url != null) {
            stmt.bindString(9, install_complete_url);
        }
        // The primitive fields are bound unconditionally and can never be null, which keeps the
        // NOT NULL columns satisfied.
        stmt.bindLong(10, entity.getWidth());
        stmt.bindLong(11, entity.getHeight());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Ads entity) {
        // Repeats the SQLiteStatement overload through greenDAO's statement wrapper; both
        // overloads must be edited together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(4, icon_url);
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(5, image_url);
        }
 
        String click_url = entity.getClick_url();
        if (click_url != null) {
            stmt.bindString(6, click_url);
        }
 
        String impression_log_url = entity.getImpression_log_url();
        if (impression_log_url != null) {
            stmt.bindString(7, impression_log_url);
        }
 
        String click_monitor_url = entity.getClick_monitor_url();
        if (click_monitor_url != null) {
            stmt.bindString(8, click_monitor_url);
        }
 
        String install_complete_url = entity.getInstall_complete_url();
        if (install_complete_url != null) {
            stmt.bindString(9, install_complete_url);
        }
        stmt.bindLong(10, entity.getWidth());
        stmt.bindLong(11, entity.getHeight());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, so the same code works
        // when they follow other columns. A NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Ads readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. NULL strings become null, while width
        // and height are read with getInt directly.
        Ads entity = new Ads( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // click_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // impression_log_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // click_monitor_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // install_complete_url
            cursor.getInt(offset + 9), // width
            cursor.getInt(offset + 10) // height
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Ads entity, int offset) {
        // Refills an existing entity in place using the same offsets as the constructor path,
        // overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClick_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImpression_log_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClick_monitor_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInstall_complete_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWidth(cursor.getInt(offset + 9));
        entity.setHeight(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Ads entity, long rowId) {
        // Stores the row id that SQLite returned so the entity holds its key after the insert; the
        // same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Ads entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Ads entity) {
        // Calls getId on the argument directly, so unlike getKey this method needs a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks Ads entities as updatable through this DAO.
        return true;
    }
    
}
