/*
 * Opens or creates the SQLite file named by DB_NAME at version 1 through SQLiteOpenHelper. Both
 * lifecycle callbacks are empty, so no schema is ever built or migrated.
 */
package com.dalnevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. No tables are used.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "yalatour.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which does nothing here.
	 */
	private static final int DB_VERSION = 1;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
