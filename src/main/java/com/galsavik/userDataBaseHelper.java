package com.galsavik;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

/**
 * The player's base, written by the Assets screen and kept in its own database file across
 * restarts. Built the first time it is opened from assets/userdata.sql: row 1 of each us_ table
 * names the item of each column, the rows after it count the items of each level.
 */
public class userDataBaseHelper extends DataBaseHelper {

	public userDataBaseHelper(Context context) {
		super(context, "userdata.db", "userdata.sql");
	}

	public void openDataBase_Writeable() throws SQLException {
		myDataBase = getWritableDatabase();
	}

	/**
	 * Adds 1 to column _column of the row whose Level is level, and returns a cursor on that row.
	 */
	public Cursor incrementColumn(String table, String column, String level) {
		return changeColumn(table, column, level, "+");
	}

	/**
	 * Takes 1 from column _column of the row whose Level is level, and returns a cursor on that row.
	 */
	public Cursor decrementColumn(String table, String column, String level) {
		return changeColumn(table, column, level, "-");
	}

	private Cursor changeColumn(String table, String column, String level, String sign) {
		// Table and column names cannot be parameters; they come from the Assets screen's own lists.
		myDataBase.execSQL("UPDATE " + table + " SET _" + column + " = _" + column + " " + sign
				+ " 1 WHERE Level = ?", new Object[] { level });
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + table + " WHERE Level = ?",
				new String[] { level });
		cursor.moveToFirst();
		return cursor;
	}
}
