/*
 * Keeps one shared AlbumHelper that remembers the URI of the most recently added image in
 * MediaStore. init must run with a context first; until then, and after an empty or failed query,
 * getLatestImage returns null. The URI is built from the row id of the first row of a query sorted
 * by DATE_ADDED, newest first.
 */
package com.bratetra.aimodule.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * Reads the album (MediaStore images) for the gallery button's thumbnail.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private Uri latestImage;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Finds the newest image of the album; it stays null when the album is empty or unreadable.
     */
    public void init(Context context) {
        // Cleared first so that an empty or failed query does not leave an older result behind.
        latestImage = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                // Only _ID was asked for, so column 0 is the id; for example, id 42 gives the
                // external images content URI with /42 appended.
                latestImage = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (Exception e) {
            // Any failure, such as a missing storage permission, only logs and leaves latestImage
            // null.
            XLog.e("AlbumHelper", "album not readable: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Uri getLatestImage() {
        return latestImage;
    }
}
