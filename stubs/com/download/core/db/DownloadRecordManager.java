// Stand-in for the outside download library com.download.core (not served by any registry),
// written from its callers in this app.
package com.download.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.download.core.entity.DownloadInfo;

/**
 * Download records, one per url, kept in SQLite so they outlive the process.
 */
public class DownloadRecordManager {
    private static final String TABLE = "download_record";
    private static final DownloadRecordManager instance = new DownloadRecordManager();

    private Context appContext;
    private SQLiteOpenHelper helper;

    public static DownloadRecordManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == appContext) return;
        if (helper != null) helper.close();
        appContext = app;
        helper = new SQLiteOpenHelper(app, "download_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE,"
                        + " save_path TEXT, progress INTEGER, total INTEGER, state INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** @return the record of this url, or null */
    public synchronized DownloadInfo getRecord(String url) {
        Cursor c = helper.getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url}, null, null, null);
        try {
            if (!c.moveToFirst()) return null;
            DownloadInfo info = new DownloadInfo();
            info.id = c.getInt(0);
            info.url = c.getString(1);
            info.savePath = c.getString(2);
            info.progress = c.getLong(3);
            info.total = c.getLong(4);
            info.state = c.getInt(5);
            return info;
        } finally {
            c.close();
        }
    }

    /** Writes the record of info.url and sets info.id. */
    public synchronized void saveRecord(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("save_path", info.savePath);
        values.put("progress", info.progress);
        values.put("total", info.total);
        values.put("state", info.state);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(TABLE, values, "url = ?", new String[]{info.url}) == 0) {
            info.id = (int) db.insert(TABLE, null, values);
        } else {
            info.id = getRecord(info.url).id;
        }
    }

    public synchronized void deleteRecord(int id) {
        helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }
}
