/*
 * Drives the Clan screen's level spinners and add and minus buttons, then checks the housing,
 * count, damage, hitpoints and attack-speed labels against troops_detay, the SharedPreferences the
 * screen saves and the level choices each row offers. troop reads one level's figure and format
 * mirrors the screen's grouped integers.
 */
package com.galsavik;

import static com.galsavik.Screens.click;
import static com.galsavik.Screens.number;
import static com.galsavik.Screens.select;
import static com.galsavik.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clan castle troops.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanTest {

	/**
	 * The float from number is truncated to int so the sums can be formatted with %,d.
	 */
	private static int troop(String column, int code, int level) {
		return (int) number("SELECT " + column + " FROM troops_detay WHERE Code = ? AND Level = ?", code, level);
	}

	private static String format(int value) {
		return String.format(Locale.US, "%,d", value);
	}

	@Test
	public void totalsCountEachTroopAtItsOwnLevel() {
		Activity screen = Screens.open(R.id.But_Clan);
		// Clan position 1 gives 15 housing; spinner_1 position 2 is barbarian level 3 and
		// spinner_4 position 1 is giant level 2.
		select(screen, R.id.spin_clan, 1);
		select(screen, R.id.spinner_1, 2);
		select(screen, R.id.spinner_4, 1);
		for (int i = 0; i < 3; i++) {
			click(screen, R.id.But_add_1);
		}
		click(screen, R.id.But_add_4);
		click(screen, R.id.But_add_4);

		// 3 barbarians at level 3 (housing 1, attack speed factor 1), 2 giants at level 2 (5, 2)
		assertEquals("13/15", text(screen, R.id.tv_TotalHausing));
		// tV_1 shows how many of row 1's troop were added.
		assertEquals("3", text(screen, R.id.tV_1));
		assertEquals(format(3 * troop("DamageSeconds", 1, 3) + 2 * troop("DamageSeconds", 4, 2)),
				text(screen, R.id.tv_TotalDamage));
		assertEquals(format(3 * troop("Hitpoints", 1, 3) + 2 * troop("Hitpoints", 4, 2)),
				text(screen, R.id.tv_TotalHitpoints));
		// Attack speed total is 3 × 1 + 2 × 2 = 7, just as housing is 3 × 1 + 2 × 5 = 13.
		assertEquals("7", text(screen, R.id.tv_TotalAttackSpeed));
	}

	@Test
	public void buttonsFollowTheSpaceLeftAndTheCounts() {
		Activity screen = Screens.open(R.id.But_Clan);
		// A minus button is disabled while its row's count is zero.
		assertFalse(screen.findViewById(R.id.But_min_1).isEnabled());

		for (int i = 0; i < 4; i++) {
			click(screen, R.id.But_add_2);
		}
		// capacity 10, 4 used: a giant (5) still fits, a healer (14) does not
		assertTrue(screen.findViewById(R.id.But_add_4).isEnabled());
		assertFalse(screen.findViewById(R.id.But_add_8).isEnabled());
		click(screen, R.id.But_add_4);
		assertEquals("9/10", text(screen, R.id.tv_TotalHausing));
		// At 9/10 a giant no longer fits but a single-space barbarian still does.
		assertFalse(screen.findViewById(R.id.But_add_4).isEnabled());
		assertTrue(screen.findViewById(R.id.But_add_1).isEnabled());
		assertTrue(screen.findViewById(R.id.But_min_2).isEnabled());

		// Removing the giant frees 5 spaces, 9/10 back to 4/10, and its count returns to zero.
		click(screen, R.id.But_min_4);
		assertEquals("4/10", text(screen, R.id.tv_TotalHausing));
		assertFalse(screen.findViewById(R.id.But_min_4).isEnabled());
		assertTrue(screen.findViewById(R.id.But_add_4).isEnabled());
	}

	@Test
	public void clanLevelClearsTheTroopsAndLevelsAreKept() {
		Activity screen = Screens.open(R.id.But_Clan);
		select(screen, R.id.spinner_1, 4);
		click(screen, R.id.But_add_1);
		// Choosing clan position 3 (capacity 25) clears the added troops; both positions are saved
		// plus one, 3 as "4" and 4 as "5".
		select(screen, R.id.spin_clan, 3);

		assertEquals("0/25", text(screen, R.id.tv_TotalHausing));
		assertEquals("", text(screen, R.id.tV_1));
		SharedPreferences settings = screen.getSharedPreferences("galsavik", Context.MODE_PRIVATE);
		assertEquals("4", settings.getString("clan", null));
		assertEquals("5", settings.getString("p_lvl_clan_1", null));

		// A fresh screen restores both positions from those settings, and the restored level 5 is
		// the one used for damage.
		Activity again = Screens.open(R.id.But_Clan);
		assertEquals(3, ((Spinner) again.findViewById(R.id.spin_clan)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) again.findViewById(R.id.spinner_1)).getSelectedItemPosition());
		click(again, R.id.But_add_1);
		assertEquals("1/25", text(again, R.id.tv_TotalHausing));
		assertEquals(format(troop("DamageSeconds", 1, 5)), text(again, R.id.tv_TotalDamage));
	}

	@Test
	public void eachRowOffersTheLevelsItsTroopHas() {
		Activity screen = Screens.open(R.id.But_Clan);
		// Ten troop rows, then five spell rows.
		int[] rows = { R.id.spinner_1, R.id.spinner_2, R.id.spinner_3, R.id.spinner_4, R.id.spinner_5,
				R.id.spinner_6, R.id.spinner_7, R.id.spinner_8, R.id.spinner_9, R.id.spinner_10, R.id.spin_spell_1,
				R.id.spin_spell_2, R.id.spin_spell_3, R.id.spin_spell_4, R.id.spin_spell_5 };
		// the troop codes in startCalculate's order: the healer (18) is row 8
		int[] codes = { 1, 2, 3, 4, 5, 6, 7, 18, 8, 9, 10, 11, 12, 13, 14 };
		for (int i = 0; i < rows.length; i++) {
			// Each level spinner has as many entries as troops_detay has rows for its code.
			assertEquals("row " + (i + 1), (int) number("SELECT COUNT(*) FROM troops_detay WHERE Code = ?", codes[i]),
					((Spinner) screen.findViewById(rows[i])).getCount());
		}
	}
}
