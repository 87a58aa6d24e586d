/*
 * Drives the dark troops training-cost screen, reached from the main menu through the Training
 * Cost and Dark buttons. It checks each row, the totals and strategy saving against figures read
 * from the shipped troops_detay and troops tables. Each test opens a fresh screen, picks levels by
 * spinner position and types quantities before comparing the shown text with what the data gives.
 */
package com.galsavik;

import static com.galsavik.Screens.click;
import static com.galsavik.Screens.number;
import static com.galsavik.Screens.select;
import static com.galsavik.Screens.text;
import static com.galsavik.Screens.toast;
import static com.galsavik.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dark troops and heroes cost.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingCost_DarkTest {

	/**
	 * Reads one column of troops_detay for a code and level. The column name is joined into the
	 * SQL, while code and level are bound. The float is truncated to int to match the screen's
	 * whole numbers.
	 */
	private static int troop(String column, int code, int level) {
		return (int) number("SELECT " + column + " FROM troops_detay WHERE Code = ? AND Level = ?", code, level);
	}

	private static Activity open() {
		return Screens.open(R.id.But_TrainingCost, R.id.But_Dark);
	}

	@Test
	public void rowsReadDarkTroopsAndTheTwoHeroes() {
		Activity screen = open();
		select(screen, R.id.spinner_1, 2);
		type(screen, R.id.eT_Qty_1, "5");
		select(screen, R.id.spinner_6, 9);
		type(screen, R.id.eT_Qty_6, "1");
		select(screen, R.id.spinner_7, 1);
		type(screen, R.id.eT_Qty_7, "1");

		// Spinner position 2 on the first row gives level 3 of code 10, so the level is the
		// position plus one. The king row (position 9, level 10) and the queen row (position 1,
		// level 2) follow the same rule.
		int minions = 5 * troop("TrainingCost", 10, 3);
		int king = troop("TrainingCost", 16, 10);
		int queen = troop("TrainingCost", 17, 2);
		assertEquals(String.valueOf(minions), text(screen, R.id.tV_1));
		assertEquals(String.valueOf(king), text(screen, R.id.tV_6));
		assertEquals(String.valueOf(queen), text(screen, R.id.tV_7));
		// Totals use US digit grouping, so 12345 would read "12,345", while single rows are plain
		// numbers.
		assertEquals(String.format(Locale.US, "%,d", minions + king + queen), text(screen, R.id.tv_TotalCost));
		assertEquals(String.format(Locale.US, "%,d", 5 * troop("DamageSeconds", 10, 3) + troop("DamageSeconds", 16, 10)
				+ troop("DamageSeconds", 17, 2)), text(screen, R.id.tv_TotalDamage));
		// heroes take no housing space
		int minionHousing = (int) number("SELECT HousingSpace FROM troops WHERE Code = 10");
		assertEquals(String.format(Locale.US, "%,d", 5 * minionHousing), text(screen, R.id.tv_TotalHausing));

		// a quantity too big for a number shows the quantity error and adds nothing
		type(screen, R.id.eT_Qty_2, "99999999999");
		assertEquals(screen.getString(R.string.QtyError), text(screen, R.id.tV_2));
		assertEquals(String.format(Locale.US, "%,d", minions + king + queen), text(screen, R.id.tv_TotalCost));
	}

	@Test
	public void eachStrategyKeepsItsOwnRows() {
		Activity screen = open();
		select(screen, R.id.spinner_4, 3);
		type(screen, R.id.eT_Qty_4, "2");
		click(screen, R.id.but_saveDark);
		assertEquals(screen.getString(R.string.Saved), toast());

		select(screen, R.id.spin_strategy, 2);
		assertEquals("0", text(screen, R.id.eT_Qty_4));
		assertEquals("0", text(screen, R.id.tv_TotalCost));
		type(screen, R.id.eT_Qty_5, "3");
		click(screen, R.id.but_saveDark);

		// Back on strategy 0, only its saved golems come back. The quantity typed and saved under
		// strategy 2 stays with that strategy.
		select(screen, R.id.spin_strategy, 0);
		int golems = 2 * troop("TrainingCost", 13, 4);
		assertEquals("2", text(screen, R.id.eT_Qty_4));
		assertEquals(String.valueOf(golems), text(screen, R.id.tV_4));
		assertEquals("0", text(screen, R.id.eT_Qty_5));
		assertEquals(String.format(Locale.US, "%,d", golems), text(screen, R.id.tv_TotalCost));
	}
}
