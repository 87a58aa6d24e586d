/*
 * Opens the defence comparison with two code and level pairs and checks each row's values, labels
 * and middle text against defence_detay and defence through Screens.assertCompared.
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
 * Compare two defences.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareDefenceTest {

	/**
	 * %s takes a column name; code and level go in as query parameters.
	 */
	private static final String DETAIL = "SELECT %s FROM defence_detay WHERE Code = ? AND Level = ?";

	private static float detail(String column, int code, int level) {
		return number(String.format(DETAIL, column), code, level);
	}

	@Test
	public void comparesEveryRowOfTwoDefences() {
		Activity screen = Screens.compare(R.id.But_Defense, 1, 6, 2, 7);
		String buildTimeOne = data(String.format(DETAIL, "BuildTime"), 1, 6);
		String buildTimeTwo = data(String.format(DETAIL, "BuildTime"), 2, 7);
		// These two rows keep build times in hours and days, so both units are converted through
		// minutes.
		assertEquals("hours", buildTimeOne.split(" ")[1]);
		assertEquals("days", buildTimeTwo.split(" ")[1]);

		// Rows whose ids are named for troop fields carry defence figures here: Hausing is damage
		// per second, Training is build time, MovSpeed is range.
		assertCompared(screen, R.id.textV_Hausing_One, R.id.tv_Hausingtxt, R.id.textV_Hausing_Two,
				"Cannon", detail("DamageSecond", 1, 6), "Archer Tower", detail("DamageSecond", 2, 7), false);
		assertCompared(screen, R.id.textV_Training_One, R.id.tv_Trainingtxt, R.id.textV_Training_Two,
				"Cannon", minutes(buildTimeOne), "Archer Tower", minutes(buildTimeTwo), true);
		assertCompared(screen, R.id.textV_TrainingCost_One, R.id.tv_TrainingCosttxt, R.id.textV_TrainingCost_Two,
				"Cannon", detail("Cost", 1, 6), "Archer Tower", detail("Cost", 2, 7), true);
		assertCompared(screen, R.id.textV_HitPoints_One, R.id.tv_HitPointstxt, R.id.textV_HitPoints_Two,
				"Cannon", detail("Hitpoints", 1, 6), "Archer Tower", detail("Hitpoints", 2, 7), false);
		// Backticks keep the column name with its trailing space; Attackpeed is spelled as in the
		// table.
		String defence = "SELECT %s FROM defence WHERE Code = ?";
		assertCompared(screen, R.id.textV_MovSpeed_One, R.id.tv_Movementtxt, R.id.textV_MovSpeed_Two,
				"Cannon", number(String.format(defence, "`Range `"), 1),
				"Archer Tower", number(String.format(defence, "`Range `"), 2), false);
		assertCompared(screen, R.id.textV_AttackSpeed_One, R.id.tv_Attacktxt, R.id.textV_AttackSpeed_Two,
				"Cannon", number(String.format(defence, "Attackpeed"), 1),
				"Archer Tower", number(String.format(defence, "Attackpeed"), 2), true);
	}

	@Test
	public void defenceAgainstHeroShowsCostError() {
		// Against a hero (code 9), the cost row's middle text is CostError.
		Activity screen = Screens.compare(R.id.But_Defense, 3, 1, 9, 1);

		assertEquals(screen.getString(R.string.CostError), text(screen, R.id.tv_TrainingCosttxt));
	}
}
