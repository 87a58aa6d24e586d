/*
 * Drives the Assest screen through its spinners and Add button, then checks the pictures added,
 * the per-level counts in the user database and the totals labels against values read from the
 * game database. open and add turn 1-based town hall and item levels into 0-based spinner
 * positions, and cum reads one cumulative cost or time; the last five tests call the screen's
 * conversion methods directly with fixed amounts.
 */
package com.galsavik;

import static com.galsavik.Screens.click;
import static com.galsavik.Screens.data;
import static com.galsavik.Screens.picture;
import static com.galsavik.Screens.remove;
import static com.galsavik.Screens.select;
import static com.galsavik.Screens.text;
import static com.galsavik.Screens.userData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The value of a base.
 */
@RunWith(RobolectricTestRunner.class)
public class AssestTest {

	/**
	 * Positions in spinner_Category; the hut test never selects a category and adds with the one
	 * open leaves.
	 */
	private static final int RESOURCE = 1, ARMY = 2, DEFENCE = 3, LAB = 4;

	/**
	 * Town hall 5 selects position 4, which the screen stores back as the string "5" under
	 * TownHall.
	 */
	private static Assest open(int townHall) {
		Assest screen = (Assest) Screens.open(R.id.But_Assest);
		select(screen, R.id.spinnerTH, townHall - 1);
		return screen;
	}

	/**
	 * Level 5 selects spinner position 4 and is counted in the us_ row whose Level is 5; item is
	 * already a spinner position.
	 */
	private static void add(Activity screen, int category, int item, int level) {
		select(screen, R.id.spinner_Category, category);
		select(screen, R.id.spinnerMain, item);
		select(screen, R.id.spinnerLevel, level - 1);
		click(screen, R.id.but_Add);
	}

	/**
	 * code is the game table's own code, not the spinner position: the cannon at position 0 is
	 * code 1, the barbarian king at position 6 is code 16.
	 */
	private static int cum(String column, String table, int code, int level) {
		return Integer.parseInt(data("SELECT " + column + " FROM " + table + " WHERE Code = ? AND Level = ?", code, level));
	}

	/**
	 * US grouping matches the labels, e.g. 1750 becomes "1,750".
	 */
	private static String number(float value) {
		return NumberFormat.getNumberInstance(Locale.US).format(value);
	}

	@Test
	public void townHallIsKeptAndHutsCostGems() {
		Activity screen = open(5);
		assertEquals("5", screen.getSharedPreferences("galsavik", Context.MODE_PRIVATE).getString("TownHall", null));

		// Running gem totals after each hut: the four huts cost 250, 500, 1,000 and 2,000, giving
		// 250, 750, 1,750 and 3,750.
		String[] hutGems = { "250", "750", "1,750", "3,750" };
		for (String gems : hutGems) {
			assertTrue(screen.findViewById(R.id.but_Add).isEnabled());
			click(screen, R.id.but_Add);
			assertEquals(gems, text(screen, R.id._lbl_Total_Gem));
		}
		// After four Adds the hut picture reads 5x, so its count starts at one, and Add is
		// disabled.
		assertFalse(screen.findViewById(R.id.but_Add).isEnabled());
		assertEquals("5x", ((TextView) picture(screen, R.id.LL_ResourceCointainer, 0).getChildAt(0)).getText().toString());

		// Child 0 is the hut picture; removing it takes back the last hut's 2,000 gems (3,750 to
		// 1,750) and re-enables Add.
		remove(screen, R.id.LL_ResourceCointainer, 0);
		assertTrue(screen.findViewById(R.id.but_Add).isEnabled());
		assertEquals("1,750", text(screen, R.id._lbl_Total_Gem));
		assertEquals("4x", ((TextView) picture(screen, R.id.LL_ResourceCointainer, 0).getChildAt(0)).getText().toString());
	}

	@Test
	public void itemsOfEachCategoryAddUpToTheTotals() {
		Assest screen = open(10);
		add(screen, RESOURCE, 0, 5); // gold mine, paid in elixir
		add(screen, ARMY, 6, 10); // barbarian king, dark elixir
		add(screen, DEFENCE, 0, 6); // cannon, gold
		add(screen, LAB, 12, 3); // minion research, dark elixir

		// Child 0 of the resource container is the hut picture, so the mine is child 1; its labels
		// hold the count and the level with a star.
		ViewGroup mine = picture(screen, R.id.LL_ResourceCointainer, 1);
		assertEquals("1", ((TextView) mine.getChildAt(0)).getText().toString());
		assertEquals("5*", ((TextView) mine.getChildAt(1)).getText().toString());
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.LL_ArmyCointainer)).getChildCount());
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.LL_DefenceCointainer)).getChildCount());
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.LL_LabCointainer)).getChildCount());
		// Each Add increments column _item in the row whose Level is the chosen level.
		assertEquals("1", userData("SELECT _0 FROM us_resource WHERE Level = 5"));
		assertEquals("1", userData("SELECT _6 FROM us_army WHERE Level = 10"));
		assertEquals("1", userData("SELECT _0 FROM us_defence WHERE Level = 6"));
		assertEquals("1", userData("SELECT _12 FROM us_lab WHERE Level = 3"));

		// Elixir and gold are converted to gems together, dark elixir on its own, and build
		// minutes are summed over all four items.
		int elixir = cum("CumCost", "resources", 1, 5);
		int gold = cum("CumCost", "defence_detay", 1, 6);
		int dark = cum("CumCost", "troops_detay", 16, 10) + cum("CumCost", "troops_detay", 10, 3);
		int minutes = cum("CumTime", "resources", 1, 5) + cum("CumTime", "defence_detay", 1, 6)
				+ cum("CumTime", "troops_detay", 16, 10) + cum("CumTime", "troops_detay", 10, 3);
		int elixirGoldGems = screen.CalcResourceToGems(elixir + gold);
		int darkGems = screen.CalcDarkResourceToGems(dark);
		int timeGems = screen.calcTimeToGems(minutes);
		int gems = elixirGoldGems + darkGems + timeGems;
		assertEquals(number(elixir), text(screen, R.id._lbl_Total_Pink));
		assertEquals(number(gold), text(screen, R.id._lbl_Total_Gold));
		assertEquals(number(dark), text(screen, R.id._lbl_Total_Dark));
		assertEquals(screen.convertMinute(minutes), text(screen, R.id._lbl_BuidTime_BuidTime));
		assertEquals(number(elixirGoldGems), text(screen, R.id._lbl_PinkGold_Gem));
		assertEquals(number(darkGems), text(screen, R.id._lbl_Dark_Gem));
		assertEquals(number(timeGems), text(screen, R.id._lbl_BuidTime_Gem));
		assertEquals(number(gems), text(screen, R.id._lbl_Total_Gem));
		assertEquals(number(screen.CalcGemToCash(gems)) + "$", text(screen, R.id._lbl_Total_USD));
	}

	@Test
	public void addingStopsAtTheTownHallsCountAndRedXTakesOneAway() {
		Activity screen = open(1);
		add(screen, DEFENCE, 0, 2);
		click(screen, R.id.but_Add);
		// town hall 1 allows two cannons
		assertFalse(screen.findViewById(R.id.but_Add).isEnabled());
		assertEquals("2", userData("SELECT _0 FROM us_defence WHERE Level = 2"));
		// Two level-2 cannons cost twice one cannon's cumulative gold.
		assertEquals(number(2 * cum("CumCost", "defence_detay", 1, 2)), text(screen, R.id._lbl_Total_Gold));

		remove(screen, R.id.LL_DefenceCointainer, 0);
		assertTrue(screen.findViewById(R.id.but_Add).isEnabled());
		assertEquals("1", userData("SELECT _0 FROM us_defence WHERE Level = 2"));
		assertEquals(number(cum("CumCost", "defence_detay", 1, 2)), text(screen, R.id._lbl_Total_Gold));
	}

	@Test
	public void redXOnAnotherItemOrTheHutLeavesTheCountAlone() {
		Activity screen = open(1);
		add(screen, RESOURCE, 0, 1);
		add(screen, DEFENCE, 0, 1);
		remove(screen, R.id.LL_ResourceCointainer, 1); // the gold mine
		// Removing the mine does not lower the cannon count, so this click adds the second cannon
		// and reaches the town hall 1 limit.
		click(screen, R.id.but_Add);
		assertFalse(screen.findViewById(R.id.but_Add).isEnabled());
		assertEquals(number(2 * cum("CumCost", "defence_detay", 1, 1)), text(screen, R.id._lbl_Total_Gold));

		remove(screen, R.id.LL_ResourceCointainer, 0); // the hut
		assertFalse(screen.findViewById(R.id.but_Add).isEnabled());
		assertEquals("2", userData("SELECT _0 FROM us_defence WHERE Level = 1"));
	}

	@Test
	public void resourcesToGems() {
		Assest screen = open(1);
		assertEquals(0, screen.CalcResourceToGems(0));
		assertEquals(1, screen.CalcResourceToGems(100));
		assertEquals(13, screen.CalcResourceToGems(5000));
		assertEquals(600, screen.CalcResourceToGems(1000000));
		// The next check splits 16,002,050 into two storages of 8,001,000 and a rest of 50, giving
		// 2 × 2,466 = 4,932 gems.
		assertEquals(2466, screen.CalcResourceToGems(8001000));
		// past one storage: whole storages plus the rest; a rest of 100 or less adds nothing
		assertEquals(2 * 2466, screen.CalcResourceToGems(2 * 8001000 + 50));
	}

	@Test
	public void darkResourcesToGems() {
		Assest screen = open(1);
		assertEquals(0, screen.CalcDarkResourceToGems(0));
		assertEquals(1, screen.CalcDarkResourceToGems(1));
		assertEquals(69, screen.CalcDarkResourceToGems(500));
		assertEquals(5666, screen.CalcDarkResourceToGems(200000));
		// 400,000 gives exactly twice the gems of 200,000, that is 11,332.
		assertEquals(2 * 5666, screen.CalcDarkResourceToGems(400000));
	}

	@Test
	public void timeToGems() {
		Assest screen = open(1);
		assertEquals(0, screen.calcTimeToGems(0));
		// One minute already costs 1 gem; an hour costs 20, a day 260 and a week of 10,080 minutes
		// 1,000.
		assertEquals(1, screen.calcTimeToGems(1));
		assertEquals(20, screen.calcTimeToGems(60));
		assertEquals(30, screen.calcTimeToGems(120));
		assertEquals(260, screen.calcTimeToGems(1440));
		assertEquals(1000, screen.calcTimeToGems(10080));
	}

	@Test
	public void gemsToDollars() {
		Assest screen = open(1);
		assertEquals(0, screen.CalcGemToCash(0), 0.001);
		assertEquals(4.99, screen.CalcGemToCash(500), 0.001);
		assertEquals(9.99, screen.CalcGemToCash(501), 0.001);
		assertEquals(49.99, screen.CalcGemToCash(3000), 0.001);
		assertEquals(99.99, screen.CalcGemToCash(14000), 0.001);
		// 30,000 gems are two 14,000 packs plus a rest of 2,000, which costs 19.99: 2 × 99.99 +
		// 19.99 = 219.97.
		assertEquals(2 * 99.99 + 19.99, screen.CalcGemToCash(30000), 0.001);
	}

	@Test
	public void minutesAsYearsDaysHoursAndMinutes() {
		Assest screen = open(1);
		// Exactly 60 minutes stays in minutes and hours start at 61; 525,600 minutes is 365 days
		// and still shows as days, one more minute shows a year.
		assertEquals("60m", screen.convertMinute(60));
		assertEquals("1h 1m", screen.convertMinute(61));
		assertEquals("1d 0h 0m", screen.convertMinute(1440));
		assertEquals("365d 0h 0m", screen.convertMinute(525600));
		assertEquals("1y 0d 0h 1m", screen.convertMinute(525601));
	}
}
