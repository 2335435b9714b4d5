/*
 * Opens logs.db at schema version 4 and creates the logs table with id, packed status, charge,
 * time, temperature and voltage columns.
 */
package com.milavel.batterysaver.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class BatteryLogDbHelper extends SQLiteOpenHelper {

	private final static String DATABASE_NAME = "logs.db";
	private final static int DATABASE_VERSION = 4;

	public BatteryLogDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE logs (_id INTEGER PRIMARY KEY,status INTEGER,charge INTEGER,time INTEGER,temperature INTEGER,voltage INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a step from exactly 3 to 4 keeps the existing rows; their new temperature and
		// voltage columns stay null.
		if (oldVersion == 3 && newVersion == 4) {
			db.execSQL("ALTER TABLE logs ADD COLUMN temperature INTEGER;");
			db.execSQL("ALTER TABLE logs ADD COLUMN voltage INTEGER;");
		}
		// any other upgrade drops the old table and creates a new one
		else {
			db.execSQL("DROP TABLE IF EXISTS logs");
			onCreate(db);
		}
	}

}
