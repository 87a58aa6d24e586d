/*
 * Picks a building and level on the resources screen and checks that its time-to-fill and capacity
 * labels show the database strings unchanged.
 */
package com.galsavik;

import static com.galsavik.Screens.data;
import static com.galsavik.Screens.select;
import static com.galsavik.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Resource building figures.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareResourcesTest {

	/**
	 * Compares raw text, so the screen's formatting must match the stored strings.
	 */
	private static void assertShows(Activity screen, int code, int level) {
		String row = " FROM resources WHERE Code = ? AND Level = ?";
		assertEquals(data("SELECT TimetoFill" + row, code, level), text(screen, R.id.textV_TimeToFill));
		assertEquals(data("SELECT CapacityGold" + row, code, level), text(screen, R.id.textV_Capacity));
	}

	@Test
	public void showsTimeToFillAndCapacityOfTheChosenBuildingAndLevel() {
		Activity screen = Screens.open(R.id.But_Resources);

		// Building position equals the code and level position is level minus one: positions 2 and
		// 4 show code 2 at level 5.
		select(screen, R.id.spinner_One, 2);
		select(screen, R.id.spinner_LevelOne, 4);
		assertShows(screen, 2, 5);

		select(screen, R.id.spinner_One, 3);
		select(screen, R.id.spinner_LevelOne, 5);
		assertShows(screen, 3, 6);
	}
}
