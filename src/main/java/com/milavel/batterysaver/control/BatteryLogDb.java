/*
 * Stores battery readings in the SQLite logs table and purges rows older than a given number of
 * hours. A reading is skipped when its charge, main status and extra status match the newest row.
 * The main status, extra status and plug type are packed into one integer, and decodeStatus splits
 * that integer again.
 */
package com.milavel.batterysaver.control;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BatteryLogDb {
	private SQLiteDatabase writeDb;
	private SQLiteDatabase readDb;
	private final BatteryLogDbHelper dbHelper;

	public BatteryLogDb(Context context) {
		dbHelper = new BatteryLogDbHelper(context);
		readDb = dbHelper.getReadableDatabase();
		writeDb = dbHelper.getWritableDatabase();
	}

	private static int encodeStatus(int statusMain, int statusExtra, int plugged) {
		// Each digit holds one part, so statusMain and statusExtra must be 0 to 9; for example,
		// plugged 2, extra 1 and main 3 give 213.
		return 100 * plugged + 10 * statusExtra + statusMain;
	}

	public static int[] decodeStatus(int status) {
		int result[] = new int[3];
		// For 213 this yields {3, 1, 2}: index 0 is main, 1 is extra and 2 is plugged.
		result[2] = status / 100;
		status = status - result[2] * 100;
		result[1] = status / 10;
		status = status - result[1] * 10;
		result[0] = status;

		return result;
	}

	public void close() {
		readDb.close();
		writeDb.close();
	}

	public void deleteOlderThan(int hours) {
		// The long cast keeps hours times 3,600,000 from overflowing int, which would happen past
		// about 596 hours.
		long cutoffDate = System.currentTimeMillis() - ((long) hours * 60 * 60 * 1000);
		writeDb.execSQL("DELETE FROM logs WHERE time < " + cutoffDate);
	}

	public void insertLog(BatteryStatus battery, long time, int plugged) {
		boolean sameAsLast = false;
		Cursor cursor = readDb.rawQuery("SELECT * FROM logs ORDER BY time DESC LIMIT 1", null);
		if (cursor.moveToFirst()) {
			int lastStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
			int lastCharge = cursor.getInt(cursor.getColumnIndexOrThrow("charge"));
			int[] lastParts = decodeStatus(lastStatus);
			int mainStatus = lastParts[0];
			int extraStatus = lastParts[1];
			// The plug type is not compared, so a reading that differs only in plug type is not
			// logged.
			sameAsLast = (battery.charge == lastCharge) && (battery.status == mainStatus)
					&& (battery.statusExtra == extraStatus);
		}

		if (!sameAsLast) {
			writeDb.execSQL("INSERT INTO logs VALUES (NULL, "
					+ encodeStatus(battery.status, battery.statusExtra, plugged) + " ," + battery.charge + " ," + time + " ,"
					+ battery.temperature + " ," + battery.voltage + ")");
		}
		cursor.close();
	}
}
