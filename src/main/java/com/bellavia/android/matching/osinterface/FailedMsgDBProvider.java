/*
 * Keeps messages that failed to send in a local SQLite table and returns them per partner user id.
 * Each insert gets an auto-incremented id. queryByUserId returns one user's rows oldest first.
 * Rows are removed one at a time by that id, or all at once per user. Every public method is
 * synchronized on the provider, so calls through one instance don't interleave.
 */
package com.bellavia.android.matching.osinterface;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bellavia.spmodel.entity.FailedMsgInfo;
import com.bellavia.spmodel.osinterface.DBInterfaceFailedMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 送信に失敗したメッセージを端末のSQLiteに保存する
 *
 * Rows are kept per partner user id until they are resent or deleted. Every value goes in as a
 * bound parameter.
 */
public class FailedMsgDBProvider extends SQLiteOpenHelper implements DBInterfaceFailedMsg {

    private static final String DB_NAME = "failed_msg.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE = "failed_msg";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TO_USER_ID = "to_user_id";
    private static final String COLUMN_CONTENTS = "contents";
    private static final String COLUMN_PHOTOGRAPH_PATH = "photograph_path";
    private static final String COLUMN_IS_STAMP = "is_stamp";
    private static final String COLUMN_CREATED_AT = "created_at";

    public FailedMsgDBProvider(Context context) {
        // The application context is passed so the helper holds on to no activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // to_user_id is NOT NULL, so a row without a partner id is rejected; is_stamp holds 0 or 1
        // and defaults to 0.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TO_USER_ID + " TEXT NOT NULL, "
                + COLUMN_CONTENTS + " TEXT, "
                + COLUMN_PHOTOGRAPH_PATH + " TEXT, "
                + COLUMN_IS_STAMP + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_CREATED_AT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    /**
     * 失敗メッセージを追加する。id は採番される
     */
    @Override
    public synchronized void insertFailedMsgInfo(FailedMsgInfo failedMsgInfo) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TO_USER_ID, failedMsgInfo.getToUserId());
        values.put(COLUMN_CONTENTS, failedMsgInfo.getContents());
        values.put(COLUMN_PHOTOGRAPH_PATH, failedMsgInfo.getPhotographPath());
        // Stored as 1 or 0 and read back as "== 1", so any other number would read as false.
        values.put(COLUMN_IS_STAMP, failedMsgInfo.isStamp() ? 1 : 0);
        values.put(COLUMN_CREATED_AT, failedMsgInfo.getCreatedAt());
        // The returned row id is not used; insert reports a failure such as a null to_user_id by
        // returning -1 rather than throwing.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 相手ユーザーIDの失敗メッセージを古い順に取得する
     */
    @Override
    public synchronized List<FailedMsgInfo> queryByUserId(String userId) {
        List<FailedMsgInfo> list = new ArrayList<>();
        // A null user id gives an empty list without opening the database.
        if (userId == null) {
            return list;
        }
        // Ordering by the AUTOINCREMENT id gives insertion order; for example, rows with ids 3, 7
        // and 8 come back in that order.
        Cursor cursor = getReadableDatabase().query(TABLE, null,
                COLUMN_TO_USER_ID + " = ?", new String[]{userId},
                null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so getColumnIndexOrThrow throws
                // IllegalArgumentException if one is missing.
                list.add(new FailedMsgInfo(
                        cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TO_USER_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENTS)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PHOTOGRAPH_PATH)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_STAMP)) == 1,
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CREATED_AT))));
            }
        } finally {
            // Closed in finally so an exception while reading doesn't leave the cursor open.
            cursor.close();
        }
        return list;
    }

    /**
     * 指定の失敗メッセージを削除する（id で特定）
     */
    @Override
    public synchronized void deleteByFailedMsgInfo(FailedMsgInfo failedMsgInfo) {
        // The id is bound as text, and the id column's INTEGER affinity converts it, so "5"
        // matches row 5.
        getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?",
                new String[]{String.valueOf(failedMsgInfo.getId())});
    }

    /**
     * 相手ユーザーIDに紐づく失敗メッセージをすべて削除する
     */
    public synchronized void deleteByUserId(String userId) {
        // A null id deletes nothing and doesn't open the database.
        if (userId == null) {
            return;
        }
        getWritableDatabase().delete(TABLE, COLUMN_TO_USER_ID + " = ?", new String[]{userId});
    }
}
