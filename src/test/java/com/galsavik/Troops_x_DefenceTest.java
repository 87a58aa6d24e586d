/*
 * Builds armies and defence sets on the troops-versus-defence screen, picking an item by spinner
 * position and adding one picture per add-button click. It then checks the shown result, attack
 * time and troop loss against figures worked out from troops_detay and defence_detay. The tests
 * cover a plain win, a loss, rage, freeze, a healer under air defence, an air troop beside ground
 * ones and removal through a picture's red x. Expected time and loss are computed in float and
 * then formatted to one decimal, like the screen text.
 */
package com.galsavik;

import static com.galsavik.Screens.click;
import static com.galsavik.Screens.number;
import static com.galsavik.Screens.remove;
import static com.galsavik.Screens.select;
import static com.galsavik.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Troops, healers and spells against defences. Expected figures are worked out here from
 * the shipped data by the screen's rules: attack time = defence hit points / troop damage, troops
 * lost = defence damage over that time / troop hit points.
 */
@RunWith(RobolectricTestRunner.class)
public class Troops_x_DefenceTest {

	/**
	 * Each constant is both the spinner position that picks the item and its Code in the tables.
	 * So addTroops(screen, BARBARIAN, 20) selects position 1, and the figures read Code 1.
	 */
	private static final int BARBARIAN = 1, GIANT = 4, MINION = 10, HEALER = 18, RAGE = 21, FREEZE = 22;
	private static final int CANNON = 1, ARCHER_TOWER = 2, AIR_DEFENSE = 4;

	/**
	 * Shortcut for level 1, the level these tests expect when the level spinner is left untouched.
	 */
	private static float troop(String column, int code) {
		return troop(column, code, 1);
	}

	private static float troop(String column, int code, int level) {
		return number("SELECT " + column + " FROM troops_detay WHERE Code = ? AND Level = ?", code, level);
	}

	private static float defence(String column, int code) {
		return defence(column, code, 1);
	}

	private static float defence(String column, int code, int level) {
		return number("SELECT " + column + " FROM defence_detay WHERE Code = ? AND Level = ?", code, level);
	}

	/**
	 * Selects the item once, then clicks the add button count times. Each of the count copies
	 * joins the container at whatever level the level spinner shows.
	 */
	private static void add(Activity screen, int spinner, int position, int button, int count) {
		select(screen, spinner, position);
		for (int i = 0; i < count; i++) {
			click(screen, button);
		}
	}

	private static void addTroops(Activity screen, int position, int count) {
		add(screen, R.id.spinner_One, position, R.id.but_addTroop, count);
	}

	private static void addDefences(Activity screen, int position, int count) {
		add(screen, R.id.spinner_Two, position, R.id.but_addDefence, count);
	}

	/**
	 * Expects the result string and texts shaped like "12.5 seconds" and "37.0 %", formatted with
	 * the default locale.
	 */
	private static void assertResult(Activity screen, int result, float seconds, float lostPercent) {
		assertEquals(screen.getString(result), text(screen, R.id.textV_Result));
		assertEquals(String.format("%.1f", seconds) + " seconds", text(screen, R.id.textV_AttackTime));
		assertEquals(String.format("%.1f", lostPercent) + " %", text(screen, R.id.textV_TroopsLost));
	}

	/**
	 * With either side empty, all three result texts are blank.
	 */
	private static void assertNoResult(Activity screen) {
		assertEquals("", text(screen, R.id.textV_Result));
		assertEquals("", text(screen, R.id.textV_AttackTime));
		assertEquals("", text(screen, R.id.textV_TroopsLost));
	}

	@Test
	public void troopsWinAgainstOneWeakDefenceAndRedXRecomputes() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		addDefences(screen, CANNON, 1);
		assertNoResult(screen);

		addTroops(screen, BARBARIAN, 20);
		float time = defence("Hitpoints", CANNON) / (20 * troop("DamageSeconds", BARBARIAN));
		assertResult(screen, R.string.Win, time,
				defence("DamageSecond", CANNON) * time * 100 / (20 * troop("Hitpoints", BARBARIAN)));

		// Removing the first troop picture leaves 19 barbarians, so time and loss are recomputed
		// for 19. Removing the only defence then clears the result.
		remove(screen, R.id.LL_TroopsCointainer, 0);
		time = defence("Hitpoints", CANNON) / (19 * troop("DamageSeconds", BARBARIAN));
		assertResult(screen, R.string.Win, time,
				defence("DamageSecond", CANNON) * time * 100 / (19 * troop("Hitpoints", BARBARIAN)));

		remove(screen, R.id.LL_DefenceCointainer, 0);
		assertNoResult(screen);
	}

	@Test
	public void fewTroopsLoseEverythingAgainstManyStrongDefences() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		addTroops(screen, BARBARIAN, 1);
		select(screen, R.id.spinner_Two, CANNON);
		// Level spinner position 11 gives level 12, which is read below from defence_detay. The
		// five cannons outlast the single barbarian, so its loss is expected at 100 %.
		select(screen, R.id.Spinner_LevelTwo, 11);
		for (int i = 0; i < 5; i++) {
			click(screen, R.id.but_addDefence);
		}

		float hitpoints = number("SELECT Hitpoints FROM defence_detay WHERE Code = 1 AND Level = 12");
		// Time is the five cannons' hit points over one barbarian's damage per second.
		assertResult(screen, R.string.Lose, 5 * hitpoints / troop("DamageSeconds", BARBARIAN), 100);
	}

	@Test
	public void rageRaisesTroopDamageForTheWholeShortFight() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		addDefences(screen, CANNON, 1);
		addTroops(screen, BARBARIAN, 20);
		addTroops(screen, RAGE, 1);

		// a level 1 rage multiplies damage by 1.3; its 18 seconds outlast this fight
		float damage = 20 * troop("DamageSeconds", BARBARIAN) * 1.3f;
		float time = defence("Hitpoints", CANNON) / damage;
		assertResult(screen, R.string.Win, time,
				defence("DamageSecond", CANNON) * time * 100 / (20 * troop("Hitpoints", BARBARIAN)));
	}

	@Test
	public void freezeTakesItsSecondsOffTheDefencesDamage() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		addDefences(screen, CANNON, 2);
		addTroops(screen, BARBARIAN, 20);
		addTroops(screen, FREEZE, 1);

		// a level 1 freeze stops the defences for 4 seconds
		float time = 2 * defence("Hitpoints", CANNON) / (20 * troop("DamageSeconds", BARBARIAN));
		// Only time − 4 seconds of cannon damage counts toward the loss, while the attack time
		// itself is unchanged by the freeze.
		assertResult(screen, R.string.Win, time,
				2 * defence("DamageSecond", CANNON) * (time - 4) * 100 / (20 * troop("Hitpoints", BARBARIAN)));
	}

	@Test
	public void healerHealsTheGroundTroopsWhileAirDefenceKillsIt() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		addDefences(screen, CANNON, 2);
		addDefences(screen, AIR_DEFENSE, 1);
		addTroops(screen, BARBARIAN, 20);
		addTroops(screen, HEALER, 1);

		float groundHitpoints = 20 * troop("Hitpoints", BARBARIAN);
		float airHitpoints = troop("Hitpoints", HEALER);
		float heal = troop("DamageSeconds", HEALER);
		float time = (2 * defence("Hitpoints", CANNON) + defence("Hitpoints", AIR_DEFENSE))
				/ (20 * troop("DamageSeconds", BARBARIAN));
		float groundDamage = 2 * defence("DamageSecond", CANNON) * time;
		float airDamage = defence("DamageSecond", AIR_DEFENSE) * time;
		// the air defence kills the healer before the fight ends, so all air hit points are lost;
		// the healer's healing per second is taken off the ground troops' loss
		assertEquals(true, airHitpoints / (airDamage / time) < time);
		// Ground loss in percent is the cannons' damage over the fight, minus the healer's
		// DamageSeconds figure, over the barbarians' total hit points.
		float groundLost = 100 * (groundDamage - heal) / groundHitpoints;
		// The result weighs losses by hit points: the lost ground hit points plus the whole
		// healer, over all troop hit points.
		assertResult(screen, R.string.Win, time,
				100 * (groundLost / 100 * groundHitpoints + airHitpoints) / (groundHitpoints + airHitpoints));
	}

	@Test
	public void groundDefencesLeaveAnAirTroopUnhurt() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		addDefences(screen, CANNON, 1);
		addTroops(screen, BARBARIAN, 20);
		addTroops(screen, MINION, 1);

		// the cannon's damage falls on the barbarians alone, weighed over all troop hit points
		float time = defence("Hitpoints", CANNON) / (20 * troop("DamageSeconds", BARBARIAN) + troop("DamageSeconds", MINION));
		assertResult(screen, R.string.Win, time, defence("DamageSecond", CANNON) * time * 100
				/ (20 * troop("Hitpoints", BARBARIAN) + troop("Hitpoints", MINION)));
	}

	@Test
	public void anAirTroopMoreKeepsTheGroundTroopsAliveAgainstMultiTargetDefences() {
		Activity screen = Screens.open(R.id.but_TroopsXdefence);
		select(screen, R.id.spinner_Two, ARCHER_TOWER);
		select(screen, R.id.Spinner_LevelTwo, 5);
		click(screen, R.id.but_addDefence);
		click(screen, R.id.but_addDefence);
		select(screen, R.id.spinner_Two, CANNON);
		select(screen, R.id.Spinner_LevelTwo, 3);
		click(screen, R.id.but_addDefence);
		select(screen, R.id.spinner_One, GIANT);
		// The archer towers at position 5 are level 6, the cannon at 3 is level 4 and the giants
		// at 2 are level 3, matching the levels queried below.
		select(screen, R.id.spinner_LevelOne, 2);
		for (int i = 0; i < 8; i++) {
			click(screen, R.id.but_addTroop);
		}
		addTroops(screen, MINION, 1);

		// the archer towers' damage is shared by the minion and the giants, which outlast the fight
		float time = (2 * defence("Hitpoints", ARCHER_TOWER, 6) + defence("Hitpoints", CANNON, 4))
				/ (8 * troop("DamageSeconds", GIANT, 3) + troop("DamageSeconds", MINION));
		// All defence damage over the fight goes into the loss, which is taken over the giants'
		// and the minion's combined hit points.
		float damage = (2 * defence("DamageSecond", ARCHER_TOWER, 6) + defence("DamageSecond", CANNON, 4)) * time;
		assertResult(screen, R.string.Win, time,
				100 * damage / (8 * troop("Hitpoints", GIANT, 3) + troop("Hitpoints", MINION)));
	}
}
