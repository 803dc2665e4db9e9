/*
 * Creates and migrates the app's SQLite database of a user's stock list, user records and stock
 * profile data, and hands out one shared helper. onCreate builds four tables and seeds the list
 * with two index rows. onUpgrade adds my_stock's two newer columns only where hasColumn finds them
 * missing, so it works from any older version.
 */
package com.raldalin.xcaimi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StockDbHelper extends SQLiteOpenHelper {

	private static StockDbHelper instance = null;

	private boolean closed = false;

	private StockDbHelper(Context context, String dbName, int dbVersion) {
		super(context, dbName, null, dbVersion);
	}
	
	/**
	 * 默认添加上证指数和深证成指两个股票到 sqllite
	 */
	private void insertDefaultStocks(SQLiteDatabase db) {
		// An empty user_id leaves these rows tied to no user; the sort_id values go in as strings
		// and are stored as numbers by SQLite's integer affinity.
		db.execSQL(
				"insert into my_stock (user_id, stock_code, stock_type, market, stock_name, sort_id) values(?,?,?,?,?,?);",
				new Object[] { "", "000001",(short) 0, "SH", "上证指数","1" });
		db.execSQL(
				"insert into my_stock (user_id, stock_code, stock_type, market, stock_name, sort_id) values(?,?,?,?,?,?);",
				new Object[] { "", "399001", (short) 0, "SZ", "深证成指","2" });
	}

	public static StockDbHelper getInstance(Context context) {
		// Later calls return this same helper and ignore their context argument.
		if (instance == null) {
			instance = new StockDbHelper(context, "xcaimi_sqlite.db",
					10);
		}
		return instance;
	}

	@Override
	public void close() {
		super.close();
		closed = true;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// create table "my_stock"
		db.execSQL("CREATE TABLE IF NOT EXISTS my_stock (user_id text,"
				+ "stock_code text not null, stock_type smallint not null, "
				+ "market text, stock_name text , sort_id smallint not null ,add_date int ,add_price double" + ");");

		// create table "user_info"
		db.execSQL("CREATE TABLE IF NOT EXISTS user_info (f_user_id text , f_user_name text not null,"
				+ " f_user_pwd text not null, f_def_user text"
				+ ");");

		// create table "stock_profile"
		db.execSQL("CREATE TABLE IF NOT EXISTS stock_profile (market text, stock_alias text, stock_code text, "
				+ "stock_name text, stock_phonetic text, stock_type smallint not null "
				+ ");");

		// create table "stock_profile_time"
		db.execSQL("CREATE TABLE IF NOT EXISTS stock_profile_time (update_time int"
				+ ");");

		// Because seeding happens in onCreate, only new databases get these rows; upgrades add
		// none.
		this.insertDefaultStocks(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate already makes add_date and add_price, so these checks keep ALTER TABLE from
		// failing on a duplicate column.
		if (!hasColumn(db, "my_stock", "add_date")) {
			db.execSQL("ALTER TABLE my_stock ADD COLUMN add_date INT DEFAULT 0");
		}
		if (!hasColumn(db, "my_stock", "add_price")) {
			db.execSQL("ALTER TABLE my_stock ADD COLUMN add_price DOUBLE DEFAULT 0");
		}
		Log.i(this.getClass().toString(), "sqlite upgrading: " + oldVersion
				+ " to " + newVersion);
	}

	private boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
					return true;
				}
			}
			return false;
		} finally {
			cursor.close();
		}
	}
}
