/*
 * Keeps a SQLite dictionary, DICTIONARY.db, whose TRANS_TABLE maps a KEYWORD to a TRANSLITERATION.
 * insertTransliteration adds pairs, and getTransliteration looks one up, returning the keyword
 * itself when no row matches.
 */
package com.melsavik.Farsi_keyboard.Database_Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "DICTIONARY.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * Opens the fixed database name at version 1. The second constructor lets callers choose name,
     * cursor factory and version.
     */
    public DatabaseHelper(Context mCtx) {
        super(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DatabaseHelper(Context mCtx, String dbName, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(mCtx, dbName, factory, version);
    }

    /**
     * Any version change drops TRANS_TABLE and recreates it empty, so every stored pair is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase mDb, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        mDb.execSQL("DROP TABLE IF EXISTS TRANS_TABLE");
        onCreate(mDb);
    }

    @Override
    public void onCreate(SQLiteDatabase mDb) {
        // KEYWORD has no unique constraint, so the same keyword can be stored more than once.
        String qry_create = "create table "
                + "TRANS_TABLE"
                + "( " + "ID"
                + " integer primary key autoincrement unique not null," + "KEYWORD"
                + "  text , " + "TRANSLITERATION"
                + "  text); ";
        mDb.execSQL(qry_create);
    }

    public String getTransliteration(String mKeyword) {
        Cursor mCursor;
        SQLiteDatabase mDb = this.getWritableDatabase();
        mCursor = mDb.query("TRANS_TABLE", null, " "
                        + "KEYWORD" + "=?", new String[]{mKeyword},
                null, null, null);
        // An unknown keyword passes through unchanged instead of failing.
        if (mCursor.getCount() < 1) {
            mCursor.close();
            return mKeyword;
        }
        // When a keyword has several rows, the value comes from whichever row the cursor lists
        // first.
        mCursor.moveToFirst();
        String mTrans = mCursor.getString(mCursor
                .getColumnIndex("TRANSLITERATION"));
        mCursor.close();
        return mTrans;
    }

    public void insertTransliteration(String mKeyword, String mTransliteration) {
        SQLiteDatabase mDb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEYWORD", mKeyword);
        values.put("TRANSLITERATION", mTransliteration);
        // Adds a new row without replacing an existing one for the same keyword.
        mDb.insert("TRANS_TABLE",
                null, values);
    }

}
