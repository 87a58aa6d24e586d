/*
 * Picks a wall level and a wall-breaker level on the wall-breakers screen and checks the shown
 * minimum against the wall_matrix table. The result is expected to stay blank until both spinners
 * have been set.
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
 * The fewest wall breakers that break one wall.
 */
@RunWith(RobolectricTestRunner.class)
public class WallBreakersTest {

	@Test
	public void showsTheFewestWallBreakersOnceBothLevelsAreChosen() {
		Activity screen = Screens.open(R.id.But_WalBreakers);
		assertEquals("Minimum Wall Breakers", text(screen, R.id.textView_min));

		select(screen, R.id.spinner_Walls, 5);
		assertEquals("", text(screen, R.id.textV_MinWallBreakers));

		select(screen, R.id.spinner_WallBreakerLevel, 3);
		// The wall spinner's position names the column, as _5, and the breaker spinner's position
		// is the row _id. Neither position has one added.
		assertEquals(data("SELECT _5 FROM wall_matrix WHERE _id = ?", 3), text(screen, R.id.textV_MinWallBreakers));

		select(screen, R.id.spinner_Walls, 11);
		select(screen, R.id.spinner_WallBreakerLevel, 1);
		assertEquals(data("SELECT _11 FROM wall_matrix WHERE _id = ?", 1), text(screen, R.id.textV_MinWallBreakers));
	}

	@Test
	public void breakerLevelAloneLeavesTheResultUnset() {
		Activity screen = Screens.open(R.id.But_WalBreakers);

		select(screen, R.id.spinner_WallBreakerLevel, 4);

		assertEquals("", text(screen, R.id.textV_MinWallBreakers));
	}
}
