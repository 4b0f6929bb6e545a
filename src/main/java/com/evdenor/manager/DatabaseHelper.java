/*
 * Keeps one SQLiteOpenHelper for the process and wraps its four tables in small helpers: reads
 * turn cursors into lists of ContentValues ordered by rowid, and writes go through
 * insertWithOnConflict or delete with bound arguments. Events and batches tables hold tracked
 * data; InboxMessage and FormLink hold message center content.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's database: tracked events, their batches, and the message center's inbox messages and
 * form links. Rows come back as ContentValues in insertion order.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance under the class lock, then shared by every caller.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // File name and schema version 1; onCreate runs only when the database file does not exist
        // yet.
        super(context, "evdenor.db", null, 1);
    }

    static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context lets the shared instance outlive the caller's context.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (eventID TEXT PRIMARY KEY, eventName TEXT, extra TEXT,"
                + " sessionID TEXT, timestamp TEXT)");
        db.execSQL("CREATE TABLE batches (batchID INTEGER PRIMARY KEY, startEventID TEXT,"
                + " endEventID TEXT, retryCount INTEGER, sendTimestamp INTEGER)");
        db.execSQL("CREATE TABLE InboxMessage (id TEXT PRIMARY KEY, icon_url TEXT, richmessage_url TEXT,"
                + " subject TEXT, expiry_ts TEXT, deeplink_url TEXT, richmessage_html TEXT, sent_ts TEXT,"
                + " message TEXT, message_center_name TEXT, device_id TEXT, user_id TEXT,"
                + " expiry_datetime TEXT, fetch_datetime TEXT)");
        db.execSQL("CREATE TABLE FormLink (messageID TEXT PRIMARY KEY, form_link TEXT, expiry_datetime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * At most limit rows, the oldest first.
     */
    List<ContentValues> query(String table, int limit) {
        // The limit goes into the LIMIT clause as text, so a limit of 20 returns at most the 20
        // rows with the lowest rowids.
        try (Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null,
                "rowid", String.valueOf(limit))) {
            return toList(cursor);
        }
    }

    /**
     * Rows whose column lies between range[0] and range[1], both included.
     */
    List<ContentValues> queryRange(String table, String column, String[] range) {
        // range must hold exactly two values, one for each placeholder.
        try (Cursor cursor = getReadableDatabase().query(table, null, column + " BETWEEN ? AND ?",
                range, null, null, "rowid")) {
            return toList(cursor);
        }
    }

    boolean isTableEmpty(String table) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table) == 0;
    }

    boolean insert(String table, ContentValues values) {
        // With CONFLICT_REPLACE a row whose primary key already exists is replaced; -1 means the
        // insert failed.
        return getWritableDatabase().insertWithOnConflict(table, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    void insertRow(String table, ContentValues values) {
        // The success flag is dropped here.
        insert(table, values);
    }

    boolean deleteRecord(String table, String column, int value) {
        // The int is bound as a string; true when at least one row matched.
        return getWritableDatabase().delete(table, column + " = ?", new String[]{String.valueOf(value)}) > 0;
    }

    /**
     * True when any row was deleted.
     */
    boolean deleteRecords(String table, String column, String[] values) {
        // Null or empty input deletes nothing and reports false.
        if (values == null || values.length == 0) {
            return false;
        }
        String[] marks = new String[values.length];
        Arrays.fill(marks, "?");
        // One placeholder per value, e.g. three values give "column IN (?,?,?)".
        String where = column + " IN (" + String.join(",", marks) + ")";
        return getWritableDatabase().delete(table, where, values) > 0;
    }

    void executeDelete(String table, String sql) {
        getWritableDatabase().execSQL(sql);
    }

    private static List<ContentValues> toList(Cursor cursor) {
        List<ContentValues> rows = new ArrayList<>();
        // Starts before the first row, so an empty cursor yields an empty list; the caller's
        // try-with-resources closes the cursor.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            rows.add(values);
        }
        return rows;
    }
}
