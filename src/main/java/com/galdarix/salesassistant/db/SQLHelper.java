/*
 * Opens the app's SQLite file under a fixed name at version 1; the open helper creates the file on
 * first access and leaves it with no tables.
 */
package com.galdarix.salesassistant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的数据库。YBApplication 按需创建、退出时关闭；目前没有任何业务读写表，所以不建表。
 */
public class SQLHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "salesassistant.db";
	public static final int VERSION = 1;

	public SQLHelper(Context context) {
		// A null factory selects the default cursor factory.
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table is defined: nothing in the app stores rows.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only version, so there is nothing to migrate.
	}
}
