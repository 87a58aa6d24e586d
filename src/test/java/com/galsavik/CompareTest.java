/*
 * Opens the troop comparison with two code and level pairs and checks each row against the
 * database: fixed troop figures from troops, per-level figures from troops_detay. Two cases with
 * heroes check the replacement texts and the hero training times.
 */
package com.galsavik;

import static com.galsavik.Screens.assertCompared;
import static com.galsavik.Screens.data;
import static com.galsavik.Screens.minutes;
import static com.galsavik.Screens.number;
import static com.galsavik.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Compare two troops.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

	/**
	 * Figures that do not depend on level, keyed by Code alone.
	 */
	private static float troop(String column, int code) {
		return number("SELECT " + column + " FROM troops WHERE Code = ?", code);
	}

	/**
	 * Figures for one level, keyed by Code and Level.
	 */
	private static float level(String column, int code, int level) {
		return number("SELECT " + column + " FROM troops_detay WHERE Code = ? AND Level = ?", code, level);
	}

	@Test
	public void comparesTwoTroopsAtTheirLevels() {
		// Barbarian (code 1) and giant (code 4), both at level 3.
		Activity screen = Screens.compare(R.id.But_Compare, 1, 3, 4, 3);

		assertCompared(screen, R.id.textV_Hausing_One, R.id.tv_Hausingtxt, R.id.textV_Hausing_Two,
				"Barbarian", troop("HousingSpace", 1), "Giant", troop("HousingSpace", 4), true);
		assertCompared(screen, R.id.textV_Training_One, R.id.tv_Trainingtxt, R.id.textV_Training_Two,
				"Barbarian", troop("TrainingTime", 1), "Giant", troop("TrainingTime", 4), true);
		assertCompared(screen, R.id.textV_MovSpeed_One, R.id.tv_Movementtxt, R.id.textV_MovSpeed_Two,
				"Barbarian", troop("MovementSpeed", 1), "Giant", troop("MovementSpeed", 4), false);
		assertCompared(screen, R.id.textV_AttackSpeed_One, R.id.tv_Attacktxt, R.id.textV_AttackSpeed_Two,
				"Barbarian", troop("AttackSpeed", 1), "Giant", troop("AttackSpeed", 4), true);
		assertCompared(screen, R.id.textV_Damage_One, R.id.tv_Damagetxt, R.id.textV_Damage_Two,
				"Barbarian", level("DamageSeconds", 1, 3), "Giant", level("DamageSeconds", 4, 3), false);
		assertCompared(screen, R.id.textV_HitPoints_One, R.id.tv_HitPointstxt, R.id.textV_HitPoints_Two,
				"Barbarian", level("Hitpoints", 1, 3), "Giant", level("Hitpoints", 4, 3), false);
		assertCompared(screen, R.id.textV_TrainingCost_One, R.id.tv_TrainingCosttxt, R.id.textV_TrainingCost_Two,
				"Barbarian", level("TrainingCost", 1, 3), "Giant", level("TrainingCost", 4, 3), true);
		// The update rows use the cumulative cost and time up to level 3.
		assertCompared(screen, R.id.textV_UpdateCost_One, R.id.tv_UpdateCosttxt, R.id.textV_UpdateCost_Two,
				"Barbarian", level("CumCost", 1, 3), "Giant", level("CumCost", 4, 3), true);
		assertCompared(screen, R.id.textV_UpdateTime_One, R.id.tv_UpdateTimetxt, R.id.textV_UpdateTime_Two,
				"Barbarian", level("CumTime", 1, 3), "Giant", level("CumTime", 4, 3), true);
	}

	@Test
	public void heroAgainstTroopHasNoHousingNoTrainingTimeAndOtherCosts() {
		// Hero code 16 against barbarian code 1: housing and training time are replaced by
		// explanatory strings, and the cost row by CostError.
		Activity screen = Screens.compare(R.id.But_Compare, 16, 1, 1, 1);

		assertEquals(screen.getString(R.string.NoHousingSpace), text(screen, R.id.tv_Hausingtxt));
		assertEquals(screen.getString(R.string.NoTrainingTime), text(screen, R.id.tv_Trainingtxt));
		assertEquals(screen.getString(R.string.CostError), text(screen, R.id.tv_TrainingCosttxt));
		// The hero's own training cost is blank rather than a number.
		assertEquals("", text(screen, R.id.textV_TrainingCost_One));
	}

	@Test
	public void twoHeroesCompareTheirHeroTrainingTimes() {
		// Barbarian King level 1 against Archer Queen level 2, both of them heroes.
		Activity screen = Screens.compare(R.id.But_Compare, 16, 1, 17, 2);

		// Heroes take their time from the HeroTraininTime text, compared after conversion to
		// minutes.
		String time = "SELECT HeroTraininTime FROM troops_detay WHERE Code = ? AND Level = ?";
		assertCompared(screen, R.id.textV_Training_One, R.id.tv_Trainingtxt, R.id.textV_Training_Two,
				"Barbarian King", minutes(data(time, 16, 1)), "Archer Queen", minutes(data(time, 17, 2)), true);
	}
}
