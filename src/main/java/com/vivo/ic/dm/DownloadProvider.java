/*
 * Stores download tasks in one SQLite table and serves them through the ContentProvider calls.
 * onCreate builds the open helper, which creates the table the first time the database is opened
 * and drops and rebuilds it when the schema version changes. query, update and delete each pass
 * their selection through byId, so a URI that ends in an id limits the call to that row. insert
 * ignores the URI it is given and returns a row URI built on Downloads.Impl.CONTENT_URI.
 */
package com.vivo.ic.dm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download manager's task store: one SQLite table behind Downloads.Impl.CONTENT_URI.
 */
public class DownloadProvider extends ContentProvider {
    private static final String TABLE = "downloads";
    private SQLiteOpenHelper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The database is at version 1; raising this number runs onUpgrade, which discards
            // every stored task.
            super(context, "vivo_downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + Downloads.Impl._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Downloads.Impl.COLUMN_URI + " TEXT, "
                    + Downloads.Impl.COLUMN_FILE_NAME_HINT + " TEXT, "
                    + Downloads.Impl.COLUMN_DATA + " TEXT, "
                    + Downloads.Impl.COLUMN_PACKAGE + " TEXT, "
                    + Downloads.Impl.COLUMN_STATUS + " INTEGER, "
                    + Downloads.Impl.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                    + Downloads.Impl.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                    + Downloads.Impl.COLUMN_LAST_MODIFICATION + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade keeps no data: the table is dropped and created again empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    private static String byId(Uri uri, String selection) {
        // With fewer than two path segments, as in .../downloads, the caller's selection passes
        // through unchanged. With an id, as in .../downloads/7, the result is "_id = 7", or
        // "(status = ?) AND _id = 7" when a selection was given. The parentheses stop an OR in the
        // caller's selection from escaping the id test.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String id = Downloads.Impl._ID + " = " + ContentUris.parseId(uri);
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, byId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, byId(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, byId(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
