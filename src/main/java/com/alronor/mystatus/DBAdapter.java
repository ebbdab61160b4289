/*
 * Keeps a local SQLite log of messages, each row holding a shortcode, its text and a formatted
 * time of saving. Callers build the adapter, call open() to get the writable database, then use
 * addMT, getMTs or getMTById, and call close() when done. Those three methods all go through the
 * db field that open() assigns. The nested helper creates the single table on first use and
 * rebuilds it empty when DATABASE_VERSION rises.
 */
package com.alronor.mystatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

public class DBAdapter {
	
	
	public static final String KEY_id = "_id";
	
	
	public static final String KEY_mt_shortcode = "shortcode";
	
	
	public static final String KEY_mt_content = "content";
	
	
	public static final String KEY_mt_datetime = "datetime";

	private static String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "MSDB";
		
	private static final String TABLE_MTs = "MT_MESSAGES";
	
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs, so every query and insert needs open() first.
	 */
	private SQLiteDatabase db;
	private final Context context;
	
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			if (!db.isReadOnly()) {
					// Enable foreign key constraints
					db.execSQL("PRAGMA foreign_keys=ON;");
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(TABLE_MT_QUERY);
              
				Log.e(TAG, "table " + TABLE_MTs + " created");

			} catch (SQLException e) {e.printStackTrace();}
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, oldVersion + " to " + newVersion + ", which will destroy all old data");
			// No rows are carried over: raising DATABASE_VERSION deletes every stored message.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MTs);
			onCreate(db);
		}
	}

	
	
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		db.execSQL("PRAGMA foreign_keys=ON;");
		return this;
	}


	public void close() {
		DBHelper.close();
	}
	
	/**
	 * With INTEGER affinity, numeric shortcode text from addMT is stored as a number while other
	 * text such as "Me" stays text; a null shortcode breaks NOT NULL, so insert returns -1.
	 */
	private static final String TABLE_MT_QUERY = "create table "+TABLE_MTs+
			"(_id integer primary key autoincrement,shortcode integer not null,content text,datetime text);";
	

	// ---get all MTs---
	public Cursor getMTs() {
		// Newest first: ids grow with each insert, so they follow the time of sending, which the
		// datetime text (it starts with the hour) does not.
		String query = KEY_id + " DESC";
		Cursor mCursor = db.query(TABLE_MTs, new String[] {KEY_id, KEY_mt_shortcode,
				KEY_mt_content,KEY_mt_datetime},
				null,null,null,null,query);
		// moveToFirst lets callers read the first row at once; on an empty result it returns false
		// and leaves no current row.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getMTById(int mt_id) {
		// mt_id is an int, so it goes into the WHERE clause as a plain number; an unknown id gives
		// an empty cursor.
		Cursor mCursor = db.query(TABLE_MTs, new String[] {KEY_id, KEY_mt_shortcode,
				KEY_mt_content,KEY_mt_datetime},
				KEY_id + "=" + mt_id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	public long addMT(String shortcode, String content ) {
		
		
		Calendar ci = Calendar.getInstance();
		// Calendar.HOUR runs 0-11, so noon and midnight (0) print as "12".
		int hour = ci.get(Calendar.HOUR);
		if (hour == 0) {
			hour = 12;
		}
		String hourS = "" + hour;
		if (hour < 10) {
			hourS = "0" + hourS;
		}
		int minute = ci.get(Calendar.MINUTE);
		String minuteS = "" + minute;
		if (minute < 10) {
			minuteS = "0" + minuteS;
		}
		// Calendar.MONTH counts from 0: March comes back as 2 and is written "03".
		int month = ci.get(Calendar.MONTH);
		month++;
		String months = "" + month;
		if (month < 10) {
			months = "0" + months;
		}
		int dayofmonth = ci.get(Calendar.DAY_OF_MONTH);
		String dayofmonths = "" + dayofmonth;
		if (dayofmonth < 10) {
			dayofmonths = "0" + dayofmonths;
		}
		int second = ci.get(Calendar.SECOND);
		String seconds = "" + second;
		if (second < 10) {
			seconds = "0" + second;
		}
		int am_pm = ci.get(Calendar.AM_PM);
		String amPM;
		if (am_pm == 0) {
			amPM = "am";
		}
		else{
			amPM = "pm";
		}
		// For hour 3 pm, minute 7, second 5, day 9 and month 3 this gives "03:07:05 pm 09-03-" and
		// then the year.
		String datetime = ""+hourS+":"+minuteS+":"+seconds+" "+amPM+" "+
		dayofmonths+"-"+months+"-"+ci.get(Calendar.YEAR);
		
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put(KEY_mt_shortcode, shortcode);
		initialValues.put(KEY_mt_content, content);
		initialValues.put(KEY_mt_datetime, datetime);
		
		return db.insert(TABLE_MTs, null, initialValues);
	}
	
	
}
