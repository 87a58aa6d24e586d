package com.galsavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screen tests share: open a screen from the app's start as a user does, drive its views
 * and read the shipped data.
 */
final class Screens {

	private Screens() {
	}

	/** Launches MainActivity and follows the given menu buttons to the screen they open. */
	static Activity open(int... buttons) {
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int button : buttons) {
			screen.findViewById(button).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		idle();
		return screen;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void select(Activity screen, int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	static void type(Activity screen, int fieldId, String text) {
		((TextView) screen.findViewById(fieldId)).setText(text);
		idle();
	}

	static void click(Activity screen, int viewId) {
		click(screen.findViewById(viewId));
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/** The picture at index of a container of pictures (a layout with a red-x button first). */
	static ViewGroup picture(Activity screen, int container, int index) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(container)).getChildAt(index);
	}

	/** Clicks the red x of a picture. */
	static void remove(Activity screen, int container, int index) {
		click(picture(screen, container, index).getChildAt(0));
	}

	/** The text of the latest toast, shown in the toastcustom layout. */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString();
	}

	static String text(Activity screen, int viewId) {
		return ((TextView) screen.findViewById(viewId)).getText().toString();
	}

	/** The first column of the first row that a query on the shipped game data gives. */
	static String data(String sql, Object... args) {
		return query(new DataBaseHelper(RuntimeEnvironment.getApplication()), sql, args);
	}

	/** The same on the player's base. */
	static String userData(String sql, Object... args) {
		return query(new userDataBaseHelper(RuntimeEnvironment.getApplication()), sql, args);
	}

	private static String query(SQLiteOpenHelper helper, String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		try (Cursor cursor = db.rawQuery(sql, values)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			db.close();
		}
	}

	static float number(String sql, Object... args) {
		return Float.parseFloat(data(sql, args));
	}

	/** Opens a compare screen and picks its two items and their levels. */
	static Activity compare(int button, int itemOne, int levelOne, int itemTwo, int levelTwo) {
		Activity screen = open(button);
		select(screen, R.id.spinner_One, itemOne);
		select(screen, R.id.spinner_Two, itemTwo);
		select(screen, R.id.spinner_LevelOne, levelOne - 1);
		select(screen, R.id.Spinner_LevelTwo, levelTwo - 1);
		return screen;
	}

	/** "<n> minute(s)/hour(s)/day(s)" in minutes. */
	static float minutes(String time) {
		String[] parts = time.split(" ");
		float unit = parts[1].startsWith("day") ? 1440 : parts[1].startsWith("hour") ? 60 : 1;
		return Float.parseFloat(parts[0]) * unit;
	}

	/**
	 * One row of the compare screens: the better side shows its advantage in percent, the middle
	 * says how many of one equal one of the other, e.g. "%50" and "1 A = 1.5 B".
	 */
	static void assertCompared(Activity screen, int oneId, int middleId, int twoId, String nameOne,
			float one, String nameTwo, float two, boolean smallerIsBetter) {
		float advantage = Math.max(one, two) * 100 / Math.min(one, two) - 100;
		String percent = "%" + String.format("%.0f", advantage);
		String ratio = String.format("%.1f", advantage / 100 + 1);
		boolean oneBetter = smallerIsBetter ? one < two : one > two;
		assertEquals(oneBetter ? percent : "", text(screen, oneId));
		assertEquals(oneBetter ? "" : percent, text(screen, twoId));
		assertEquals(oneBetter ? "1 " + nameOne + " = " + ratio + " " + nameTwo
				: ratio + " " + nameOne + " = 1 " + nameTwo, text(screen, middleId));
	}
}
