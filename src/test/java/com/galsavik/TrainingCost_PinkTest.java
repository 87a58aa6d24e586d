/*
 * Drives the elixir troops and spells training-cost screen, opened through the Training Cost and
 * Pink buttons. It checks rows and totals against troops_detay, spell_detay and troops. Levels are
 * picked by spinner position and quantities are typed. One test saves rows under two strategies to
 * show that each keeps its own.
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
 * Elixir troops and spells cost.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingCost_PinkTest {

	private static int troop(String column, int code, int level) {
		return (int) number("SELECT " + column + " FROM troops_detay WHERE Code = ? AND Level = ?", code, level);
	}

	private static Activity open() {
		return Screens.open(R.id.But_TrainingCost, R.id.But_Pink);
	}

	@Test
	public void rowsAndTotalsFollowLevelsAndQuantities() {
		Activity screen = open();
		select(screen, R.id.spinner_1, 1);
		type(screen, R.id.eT_Qty_1, "10");
		type(screen, R.id.eT_Qty_10, "2");
		select(screen, R.id.spin_spell_1, 2);
		type(screen, R.id.eT_Qty_spell_1, "1");

		int barbarians = 10 * troop("TrainingCost", 1, 2);
		int healers = 2 * troop("TrainingCost", 18, 1);
		// Spell spinner position 2 gives level 3 in spell_detay, whose price column is Cost rather
		// than TrainingCost.
		int lightning = (int) number("SELECT Cost FROM spell_detay WHERE Code = 1 AND Level = 3");
		assertEquals(String.valueOf(barbarians), text(screen, R.id.tV_1));
		assertEquals(String.valueOf(healers), text(screen, R.id.tV_10));
		assertEquals(String.valueOf(lightning), text(screen, R.id.tV_spell_1));
		String totalCost = String.format(Locale.US, "%,d", barbarians + healers + lightning);
		assertEquals(totalCost, text(screen, R.id.tv_TotalCost));
		// The damage total holds only the two troop rows, since the lightning spell adds cost but
		// no damage.
		assertEquals(String.format(Locale.US, "%,d", 10 * troop("DamageSeconds", 1, 2) + 2 * troop("DamageSeconds", 18, 1)),
				text(screen, R.id.tv_TotalDamage));
		// a healer counts 14 housing
		int barbarianHousing = (int) number("SELECT HousingSpace FROM troops WHERE Code = 1");
		// Housing counts 10 barbarians by their table figure plus 2 × 14 for the healers. For
		// example, a barbarian housing of 1 would give 38.
		assertEquals(String.format(Locale.US, "%,d", 10 * barbarianHousing + 2 * 14), text(screen, R.id.tv_TotalHausing));

		// A fraction is not a whole quantity, so row 2 shows the quantity error and the total
		// stays as it was before.
		type(screen, R.id.eT_Qty_2, "1.5");
		assertEquals(screen.getString(R.string.QtyError), text(screen, R.id.tV_2));
		assertEquals(totalCost, text(screen, R.id.tv_TotalCost));
	}

	@Test
	public void eachStrategyKeepsItsOwnRows() {
		Activity screen = open();
		select(screen, R.id.spinner_3, 1);
		type(screen, R.id.eT_Qty_3, "7");
		click(screen, R.id.but_savePink);
		assertEquals(screen.getString(R.string.Saved), toast());

		select(screen, R.id.spin_strategy, 1);
		assertEquals("0", text(screen, R.id.eT_Qty_3));
		assertEquals("0", text(screen, R.id.tv_TotalCost));
		type(screen, R.id.eT_Qty_4, "2");
		click(screen, R.id.but_savePink);

		// Back on strategy 0, the seven goblins saved first reappear at level 2. Row 4, filled
		// only under strategy 1, reads 0.
		select(screen, R.id.spin_strategy, 0);
		int goblins = 7 * troop("TrainingCost", 3, 2);
		assertEquals("7", text(screen, R.id.eT_Qty_3));
		assertEquals(String.valueOf(goblins), text(screen, R.id.tV_3));
		assertEquals("0", text(screen, R.id.eT_Qty_4));
		assertEquals(String.format(Locale.US, "%,d", goblins), text(screen, R.id.tv_TotalCost));
	}
}
