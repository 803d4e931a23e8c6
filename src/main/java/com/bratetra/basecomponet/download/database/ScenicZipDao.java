/*
 * Keeps one download task per row in a local SQLite table and changes two of its columns: the
 * network permission of one file's task, and the status of the oldest waiting task of a type.
 * getInstance hands out one shared object per application. Its SQLiteOpenHelper creates the table
 * the first time the database is opened. Both writes open the writable database on the calling
 * thread and return nothing, so callers learn the outcome only from the log.
 */
package com.bratetra.basecomponet.download.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * The download tasks (database "scenic_zip.db", table file_task: type, file_id, status,
 * status_private). status 0 = waiting, 2 = started; status_private 2 = allowed on mobile data.
 * The download service reads this table; the download itself is not here.
 */
public class ScenicZipDao {
    private static final String TAG = "ScenicZipDao";
    private static final int STATUS_WAITING = 0;
    /**
     * Shared object, replaced by getInstance whenever BaseComponetContext returns a different
     * Application than the one it was built with.
     */
    private static ScenicZipDao instance;

    private final Application application;
    private final SQLiteOpenHelper helper;

    private ScenicZipDao(Application application) {
        this.application = application;
        // Version 1 with an empty onUpgrade, so raising the version changes nothing in an existing
        // table.
        helper = new SQLiteOpenHelper(application, "scenic_zip.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Both status columns default to 0, so a row inserted without them is a waiting
                // task with status_private 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS file_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, "
                        + "file_id TEXT, status INTEGER DEFAULT 0, status_private INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized ScenicZipDao getInstance() {
        Application app = BaseComponetContext.getApplication();
        // Compares the application by reference; on a mismatch a new DAO and helper are built and
        // the old helper is dropped.
        if (instance == null || instance.application != app) {
            instance = new ScenicZipDao(app);
        }
        return instance;
    }

    /**
     * Sets the network permission (status_private) of one file's task.
     */
    public void updateStatusPrivate(String type, String fileId, int status) {
        ContentValues values = new ContentValues();
        values.put("status_private", status);
        // Changes every row matching both type and file_id, so duplicate rows all change. rows is
        // 0 when no such task exists, and nothing is inserted then.
        int rows = helper.getWritableDatabase().update("file_task", values, "type = ? AND file_id = ?",
                new String[]{type, fileId});
        XLog.i(TAG, "updateStatusPrivate " + type + " " + fileId + " " + status + " rows=" + rows);
    }

    /**
     * Takes the oldest waiting task of the type and sets its status (e.g. 2 = started).
     */
    public void startNextFileTask(String type, int status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Sorted by _id with limit "1", and _id autoincrements, so the earliest inserted waiting
        // row wins. Example: waiting rows with ids 5 and 9 give 5.
        Cursor cursor = db.query("file_task", new String[]{"_id"}, "type = ? AND status = ?",
                new String[]{type, String.valueOf(STATUS_WAITING)}, null, null, "_id", "1");
        try {
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("status", status);
                // Updates by primary key, so only the chosen row changes even when other rows
                // share its type and file_id.
                db.update("file_task", values, "_id = ?", new String[]{String.valueOf(cursor.getLong(0))});
                XLog.i(TAG, "startNextFileTask " + type + " id=" + cursor.getLong(0));
            }
        } finally {
            // Closed in finally, so the cursor is released even when the update throws.
            cursor.close();
        }
    }
}
