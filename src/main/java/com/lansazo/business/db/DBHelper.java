/*
 * Creates and versions the local SQLite database that holds one table of image entries, each with
 * a title, start and end values, a name and a path. onCreate builds the table. onUpgrade drops it
 * and builds it again, so every version bump discards all stored rows.
 */
package com.lansazo.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade the next time an existing database
     * is opened.
     */
    private final static int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "db_lansazo.db";

    /**
     * _id is an autoincrement primary key, so IDs keep growing and sorting by them gives insertion
     * order.
     */
    public static final String createImageListTable = "create table if not exists " + Provider.ImgeSplahListColumns.TABLE_IMG_LIST
            + "(" + Provider.ImgeSplahListColumns._ID + " integer primary key autoincrement,"
            + Provider.ImgeSplahListColumns.IMAGE_TITLE + " text,"
            + Provider.ImgeSplahListColumns.IMAGE_START_AT + " integer,"
            + Provider.ImgeSplahListColumns.IMAGE_END_AT + " integer,"
            + Provider.ImgeSplahListColumns.IMAGE_NAME + " text,"
            + Provider.ImgeSplahListColumns.IMAGE_PATH + " text"
            + ")";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        creteTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        clearTable(db);
        creteTable(db);
    }

    public void creteTable(SQLiteDatabase db) {
        db.execSQL(createImageListTable);
    }

    public void clearTable(SQLiteDatabase db) {
        // The "if exists" clause keeps the drop harmless when the table was never created.
        db.execSQL("DROP TABLE if exists " + Provider.ImgeSplahListColumns.TABLE_IMG_LIST);
    }
}
