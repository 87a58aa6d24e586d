/*
 * Starts each menu under Robolectric, clicks each button and checks the class of the Intent it
 * starts; the target screens are only recorded, not launched.
 */
package com.galsavik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The launcher menu and the training cost menu open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * getNextStartedActivity removes the Intent it returns, so after each click it yields that
	 * click's Intent.
	 */
	private static void assertOpens(Activity menu, int buttonId, Class<?> screen) {
		menu.findViewById(buttonId).performClick();
		Intent started = Shadows.shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void launcherMenuOpensEveryScreen() {
		// The launcher Intent matches how the menu is started from the home screen.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.galsavik", "com.galsavik.MainActivity");
		// setup runs create, start and resume, so the listeners are in place before the clicks.
		Activity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		assertOpens(menu, R.id.But_Compare, Compare.class);
		assertOpens(menu, R.id.But_Defense, CompareDefence.class);
		assertOpens(menu, R.id.but_TroopsXdefence, Troops_x_Defence.class);
		assertOpens(menu, R.id.But_Clan, Clan.class);
		assertOpens(menu, R.id.But_WalBreakers, WallBreakers.class);
		assertOpens(menu, R.id.But_TrainingCost, TrainingCost_Menu.class);
		assertOpens(menu, R.id.But_Resources, CompareResources.class);
		assertOpens(menu, R.id.But_Assest, Assest.class);
	}

	@Test
	public void trainingCostMenuOpensBothCalculators() {
		// TrainingCost_Menu is built directly, without going through the launcher menu.
		Activity menu = Robolectric.buildActivity(TrainingCost_Menu.class).setup().get();

		assertOpens(menu, R.id.But_Pink, TrainingCost_Pink.class);
		assertOpens(menu, R.id.But_Dark, TrainingCost_Dark.class);
	}
}
