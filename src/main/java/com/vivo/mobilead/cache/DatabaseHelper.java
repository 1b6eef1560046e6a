/*
 * Opens an SQLite database through SQLiteOpenHelper and builds its schema from statement fragments
 * decoded at run time. The one-argument constructor supplies the application context and a decoded
 * database name, then chains down to version 4 with no cursor factory. onCreate runs one create
 * statement. Both onUpgrade and onDowngrade run a drop statement and then onCreate, so stored rows
 * are discarded whenever the version changes. Failures of either statement are logged and
 * swallowed, so they do not make opening the database throw.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Passing the application context means the helper never keeps a reference to an Activity
        // handed in by the caller.
        this(context.getApplicationContext(),
                StringDecoder.decryptString(new byte[]{}, 79));
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // Any exception from building or running the statement is caught here, so onCreate's
            // own catch rarely sees one. A failed create leaves the database without that table.
            db.execSQL(createTableSql(SecondaryStringDecoder.decryptString(new byte[]{}, 43)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 117), StringDecoder.decryptString(new byte[]{}, 180) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            // Errors are only logged, so a failed drop still lets onCreate run right after it.
            db.execSQL(dropTableSql(StringDecoder.decryptString(new byte[]{}, 128)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 236), SecondaryStringDecoder.decryptString(new byte[]{}, 212) + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            DatabaseHelper.this.createTables(sqLiteDatabase);
        } catch (Exception e) {
            LogUtil.error(SecondaryStringDecoder.decryptString(new byte[]{}, 18), SecondaryStringDecoder.decryptString(new byte[]{}, 130) + e);
        }
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default behaviour, which throws when the version
     * decreases. Here the schema is dropped and rebuilt instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * The framework calls this when the stored version is lower than the requested one, for
     * example stored 3 and requested 4. The check repeats that condition before rebuilding.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        if (i1 > i) {
            dropTables(sqLiteDatabase);
            onCreate(sqLiteDatabase);
        }
    }

    public DatabaseHelper(Context context, String databaseName) {
        // 4 is the schema version. Raising it makes onUpgrade run on devices that hold an older
        // database, which drops and recreates the schema.
        this(context, databaseName, 4);
    }

    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        this(context, databaseName, null, databaseVersion);
    }

    private String createTableSql(String tableName) {
        // Joins a decoded prefix, the table name and a series of decoded fragments into one
        // statement. The fragments appear in the SQL text in exactly this order, so reordering
        // them changes the statement.
        return SecondaryStringDecoder.decryptString(new byte[]{}, 96) + tableName + StringDecoder.decryptString(new byte[]{}, 192) + SecondaryStringDecoder.decryptString(new byte[]{}, 105) + SecondaryStringDecoder.decryptString(new byte[]{}, 195) + StringDecoder.decryptString(new byte[]{}, 42) + StringDecoder.decryptString(new byte[]{}, 214) + StringDecoder.decryptString(new byte[]{}, 41) + SecondaryStringDecoder.decryptString(new byte[]{}, 248) + SecondaryStringDecoder.decryptString(new byte[]{}, 0) + SecondaryStringDecoder.decryptString(new byte[]{}, 88) + StringDecoder.decryptString(new byte[]{}, 101) + SecondaryStringDecoder.decryptString(new byte[]{}, 138) + StringDecoder.decryptString(new byte[]{}, 81) + SecondaryStringDecoder.decryptString(new byte[]{}, 42) + StringDecoder.decryptString(new byte[]{}, 117) + SecondaryStringDecoder.decryptString(new byte[]{}, 12) + StringDecoder.decryptString(new byte[]{}, 241) + SecondaryStringDecoder.decryptString(new byte[]{}, 163) + StringDecoder.decryptString(new byte[]{}, 206) + SecondaryStringDecoder.decryptString(new byte[]{}, 220) + StringDecoder.decryptString(new byte[]{}, 100) + SecondaryStringDecoder.decryptString(new byte[]{}, 220) + SecondaryStringDecoder.decryptString(new byte[]{}, 132) + SecondaryStringDecoder.decryptString(new byte[]{}, 166);
    }

    private String dropTableSql(String tableName) {
        // Puts a decoded statement head in front of the table name, which is appended as is
        // without quoting.
        return SecondaryStringDecoder.decryptString(new byte[]{}, 63) + tableName;
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
