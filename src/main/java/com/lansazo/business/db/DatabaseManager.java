/*
 * Shares one writable database among callers through a reference count. initializeInstance must
 * run before getInstance returns anything but null. Each openDatabase should be matched by one
 * closeDatabase.
 */
package com.lansazo.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's one database (DBHelper), opened for each user of it and closed when the last one closes it.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final DBHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    private DatabaseManager(Context context) {
        helper = new DBHelper(context.getApplicationContext());
    }

    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first open reaches the helper: two opens make the count 2, one close leaves 1
        // with the database still open, and the second close shuts it.
        if (openCount++ == 0) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // A close at count 0 is ignored rather than driving the count negative.
        if (openCount > 0 && --openCount == 0) {
            database.close();
        }
    }
}
