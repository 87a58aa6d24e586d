package com.galsavik;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The game's data, read only by the screens. The database is built on the device the first time
 * it is opened, from the SQL shipped in assets/gamedata.sql: one statement a line, lines starting
 * with "--" are comments.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	private final Context myContext;
	private final String sqlAsset;
	protected SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		this(context, "gamedata.db", "gamedata.sql");
	}

	protected DataBaseHelper(Context context, String databaseName, String sqlAsset) {
		super(context, databaseName, null, DATABASE_VERSION);
		this.myContext = context;
		this.sqlAsset = sqlAsset;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(myContext.getAssets().open(sqlAsset), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0 && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
		} catch (IOException e) {
			throw new SQLException("Cannot read " + sqlAsset, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	public void openDataBase() throws SQLException {
		myDataBase = getReadableDatabase();
	}

	/**
	 * Runs a query and returns its cursor already moved to the first row.
	 */
	public Cursor SelectRows(String sql) {
		Cursor cursor = myDataBase.rawQuery(sql, null);
		cursor.moveToFirst();
		return cursor;
	}
}
