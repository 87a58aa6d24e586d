/*
 * Lets the user assemble an army of troops and spells and a set of defences from four spinners,
 * draws each group as a row of tiles, and estimates whether the attack wins. Adding or removing a
 * unit updates the count and level arrays, then rebuilds that side's tiles. Once both sides hold
 * at least one unit, the fight is recalculated. The calculation reads per-level damage and
 * hitpoints from a local database, adjusts them for the chosen spells, and writes the outcome, the
 * attack time and the percentage of troops lost to three text views.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One activity owns all state. The spinner selections, the per-type count and level arrays, and
 * the result views are shared by the listeners, the add and remove handlers and the calculation.
 */
public class Troops_x_Defence extends Activity {

	CustomAdapter_Defence adapter_Defence;
	CustomAdapter_Troops adapter_Troops;
	/**
	 * Filled once by setListData_Troops before the adapter is built. Its order fixes the meaning
	 * of every spinner position, so entry p is stored at TroopsArray[p - 1].
	 */
	public ArrayList<SpinnerModel> CustomListViewValuesArr_Troops = new ArrayList<SpinnerModel>();
	public ArrayList<SpinnerModel> CustomListViewValuesArr_Defence = new ArrayList<SpinnerModel>();
	Troops_x_Defence activity = null;
	/**
	 * Raw spinner position. Zero is treated as "nothing chosen": the add button is disabled and
	 * addTroop does nothing.
	 */
	int SelectedTroop = 0; // Selected position of spinner
	int SelectedDefence = 0; // Selected position of spinner
	/**
	 * A level index starting at 1, taken from the level spinner position plus one.
	 */
	int SelectedLevel_Troops = 1;
	int SelectedLevel_Defence = 1;
	/**
	 * Unit count per type, indexed by spinner position minus one. Indexes 0 to 17 are looked up in
	 * the troop table as codes 1 to 18. Indexes 18 to 21 hold lightning, heal, rage and freeze
	 * spells, which startCalculate handles separately.
	 */
	int[] TroopsArray = new int[22];
	int[] TroopsLevelArray = new int[22];
	{
		// Every type starts at level 1. addTroop overwrites the entry whenever a unit is added, so
		// all units of one type share the last level chosen for it.
		TroopsLevelArray[0] = 1;
		TroopsLevelArray[1] = 1;
		TroopsLevelArray[2] = 1;
		TroopsLevelArray[3] = 1;
		TroopsLevelArray[4] = 1;
		TroopsLevelArray[5] = 1;
		TroopsLevelArray[6] = 1;
		TroopsLevelArray[7] = 1;
		TroopsLevelArray[8] = 1;
		TroopsLevelArray[9] = 1;
		TroopsLevelArray[10] = 1;
		TroopsLevelArray[11] = 1;
		TroopsLevelArray[12] = 1;
		TroopsLevelArray[13] = 1;
		TroopsLevelArray[14] = 1;
		TroopsLevelArray[15] = 1;
		TroopsLevelArray[16] = 1;
		TroopsLevelArray[17] = 1;
		TroopsLevelArray[18] = 1;
		TroopsLevelArray[19] = 1;
		TroopsLevelArray[20] = 1;
		TroopsLevelArray[21] = 1;
	}
	/**
	 * Count per defence type, indexed by spinner position minus one. Index i is looked up as
	 * defence code i + 1.
	 */
	int[] DefenceArray = new int[10];
	int[] DefenceLevelArray = new int[10];
	{
		DefenceLevelArray[0] = 1;
		DefenceLevelArray[1] = 1;
		DefenceLevelArray[2] = 1;
		DefenceLevelArray[3] = 1;
		DefenceLevelArray[4] = 1;
		DefenceLevelArray[5] = 1;
		DefenceLevelArray[6] = 1;
		DefenceLevelArray[7] = 1;
		DefenceLevelArray[8] = 1;
		DefenceLevelArray[9] = 1;
	}

	/**
	 * Wires the two add buttons and four spinners. Each type spinner rebuilds its level spinner's
	 * entries for the chosen type, so the level choices always match the selected troop or
	 * defence.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_troopsdefence);

		activity = this;

		final Button TroopsButton = (Button) findViewById(R.id.but_addTroop);
		TroopsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				addTroop();
			}
		});

		final Button DefenceButton = (Button) findViewById(R.id.but_addDefence);
		DefenceButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				addDefence();
			}
		});

		final Spinner SpinnerLevelTroops = (Spinner) findViewById(R.id.spinner_LevelOne);
		SpinnerLevelTroops.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				// Level spinner entries are "Level 1", "Level 2" and so on, so position 0 maps to
				// level 1.
				SelectedLevel_Troops = position + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		final Spinner SpinnerLevelDefence = (Spinner) findViewById(R.id.Spinner_LevelTwo);
		SpinnerLevelDefence.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				SelectedLevel_Defence = position + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		// Both the list data and the adapter must exist before the spinner gets its adapter,
		// because the adapter is built over CustomListViewValuesArr_Troops.
		final Spinner SpinnerOne = (Spinner) findViewById(R.id.spinner_One);
		setListData_Troops();
		Resources res = getResources();
		adapter_Troops = new CustomAdapter_Troops(activity, R.layout.spinner_rows, CustomListViewValuesArr_Troops, res);
		SpinnerOne.setAdapter(adapter_Troops);
		SpinnerOne.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				SelectedTroop = position;
				// Position 0 never gets a level list. This also keeps buildTroopsLevel from being
				// called with 0, which would index TroopsLevels at -1.
				if (SelectedTroop > 0) {
					ArrayAdapter<?> adapter_one = new ArrayAdapter<Object>(Troops_x_Defence.this,
							android.R.layout.simple_spinner_item, buildTroopsLevel(SelectedTroop));
					SpinnerLevelTroops.setAdapter(adapter_one);
					TroopsButton.setEnabled(true);
				} else
					TroopsButton.setEnabled(false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		// Mirrors the troop spinner. Position p enables adding defence type p and loads
		// buildDefenceLevel(p) into the second level spinner.
		final Spinner SpinnerTwo = (Spinner) findViewById(R.id.spinner_Two);
		setListData_Defence();
		adapter_Defence = new CustomAdapter_Defence(activity, R.layout.spinner_rows, CustomListViewValuesArr_Defence,
				res);
		SpinnerTwo.setAdapter(adapter_Defence);
		SpinnerTwo.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				SelectedDefence = position;
				if (SelectedDefence > 0) {
					ArrayAdapter<?> adapter_two = new ArrayAdapter<Object>(Troops_x_Defence.this,
							android.R.layout.simple_spinner_item, buildDefenceLevel(SelectedDefence));
					SpinnerLevelDefence.setAdapter(adapter_two);
					DefenceButton.setEnabled(true);
				} else
					DefenceButton.setEnabled(false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	/**
	 * Builds the troop spinner rows in a fixed order: the names from Troops_Names split on '#'
	 * with images troops_0, troops_1 and so on, then the healer, then four spells. That order is
	 * what gives the array indexes used elsewhere their meaning.
	 */
	public void setListData_Troops() {

		String NameList = getString(R.string.Troops_Names);
		String[] NameArray = NameList.split("#");
		int i;
		for (i = 0; i < NameArray.length; i++) {
			SpinnerModel sched = new SpinnerModel();
			sched.setCompanyName(NameArray[i]);
			sched.setImage("troops_" + i);
			CustomListViewValuesArr_Troops.add(sched);
		}
		// The healer follows the plain troop names. It is stored at index 17 and queried as code
		// 18, where startCalculate treats it as healing rather than damage.
		SpinnerModel sched = new SpinnerModel();
		sched.setCompanyName(getResources().getString(R.string.Healer));
		sched.setImage("healer");
		CustomListViewValuesArr_Troops.add(sched);

		NameList = getString(R.string.SpellNames);
		NameArray = NameList.split("#");
		// Spells 1, 2, 3 and 5 are added and spell 4 is skipped. They land at array indexes 18 to
		// 21, matching the spell handling in startCalculate and the image names in createLayouts.
		for (i = 1; i < 6; i++) {
			if (i != 4) {
				SpinnerModel sched1 = new SpinnerModel();
				sched1.setCompanyName(NameArray[i]);
				sched1.setImage("spell_" + i);
				CustomListViewValuesArr_Troops.add(sched1);
			}
		}

	}

	/**
	 * Each defence name at position i gets the image defence_i. createLayoutsDefence later uses
	 * defence_(index+1) for array index index, which is the same position.
	 */
	public void setListData_Defence() {

		String NameList = getString(R.string.Defence_Names);
		String[] NameArray = NameList.split("#");
		for (int i = 0; i < NameArray.length; i++) {
			SpinnerModel sched = new SpinnerModel();
			sched.setCompanyName(NameArray[i]);
			sched.setImage("defence_" + i);
			CustomListViewValuesArr_Defence.add(sched);
		}
	}

	/**
	 * Returns the level labels for defence spinner position num, which must be 1 or more. For
	 * example, num 3 gives DefenceLevels[2] = 8 labels, "Level 1" to "Level 8".
	 */
	String[] buildDefenceLevel(int num) {
		int[] DefenceLevels = { 12, 12, 8, 8, 8, 7, 4, 2, 40, 40 };
		int Level = DefenceLevels[num - 1];

		String[] array_spinner = new String[Level];
		for (int i = 0; i < Level; i++)
			array_spinner[i] = getResources().getString(R.string.Level) + " " + String.valueOf(i + 1);
		return array_spinner;
	}

	/**
	 * Same scheme as buildDefenceLevel, with one level count per troop array index. Indexes 18 to
	 * 21 give 6, 6, 5 and 5 levels, which match the levels findSpell distinguishes for lightning,
	 * heal, rage and freeze.
	 */
	String[] buildTroopsLevel(int num) {
		int[] TroopsLevels = { 6, 6, 6, 6, 6, 6, 6, 4, 4, 6, 5, 4, 5, 2, 1, 40, 40, 4, 6, 6, 5, 5 };
		int Level = TroopsLevels[num - 1];
		String[] array_spinner = new String[Level];
		for (int i = 0; i < Level; i++)
			array_spinner[i] = getResources().getString(R.string.Level) + " " + String.valueOf(i + 1);
		return array_spinner;
	}

	/**
	 * The previous result is cleared first, so a recalculation that does not happen (one side
	 * empty) leaves no stale verdict on screen.
	 */
	private void addTroop() {
		if (SelectedTroop > 0) {

			clearResults();
			// Spinner position p maps to array slot p - 1, the same slot the tile tags and the
			// database codes are built from.
			TroopsArray[SelectedTroop - 1] += 1;
			TroopsLevelArray[SelectedTroop - 1] = SelectedLevel_Troops;
			createLayouts();

		}
	}

	private void addDefence() {
		if (SelectedDefence > 0) {
			clearResults();

			DefenceArray[SelectedDefence - 1] += 1;
			DefenceLevelArray[SelectedDefence - 1] = SelectedLevel_Defence;
			createLayoutsDefence();

		}
	}

	/**
	 * The tag is the array index stored on the tile's button. The button only exists while the
	 * count is above zero, so the count never goes below zero, and a type that reaches zero
	 * disappears when the tiles are rebuilt.
	 */
	private void subTroop(String tag) {
		clearResults();
		TroopsArray[Integer.valueOf(tag)] -= 1;
		createLayouts();
	}

	private void subDefence(String tag) {
		clearResults();
		DefenceArray[Integer.valueOf(tag)] -= 1;
		createLayoutsDefence();
	}

	/**
	 * Empties the three result views. The add and remove handlers call this before changing
	 * counts.
	 */
	private void clearResults() {
		final TextView tv_Result = (TextView) findViewById(R.id.textV_Result);
		final TextView tv_AttackTime = (TextView) findViewById(R.id.textV_AttackTime);
		final TextView tv_TroopsLost = (TextView) findViewById(R.id.textV_TroopsLost);

		tv_Result.setText("");
		tv_AttackTime.setText("");
		tv_TroopsLost.setText("");
	}

	/**
	 * Rebuilds every troop tile from scratch from TroopsArray and TroopsLevelArray, then
	 * recalculates if there is at least one defence. Removing all views first means the tiles
	 * always reflect the arrays exactly.
	 */
	private void createLayouts() {

		// Only ever holds one of the two literals "NO" or "YES", which is what lets the later ==
		// comparison work.
		String ThereIsTroop = "NO";

		final LinearLayout rl = (LinearLayout) findViewById(R.id.LL_TroopsCointainer);
		rl.removeAllViews();
		int i;
		for (i = 0; i < TroopsArray.length; i++) {
			if (TroopsArray[i] > 0) {
				ThereIsTroop = "YES";

				final LinearLayout LL = new LinearLayout(this);
				// Rebuilds the spinner image name from the index. Indexes 18 to 20 are spell_1 to
				// spell_3, index 21 is spell_5, and everything else is troops_(index+1), which
				// matches the name given to spinner position index+1. The healer (index 17) gets
				// troops_18, its picture in Assest's lab list, where the spinner names it healer.
				if ((i > 17) && (i < 21))
					LL.setBackgroundResource(getFlagResource("spell_" + String.valueOf(i - 17)));
				else if (i == 21)
					LL.setBackgroundResource(getFlagResource("spell_5"));
				else
					LL.setBackgroundResource(getFlagResource("troops_" + String.valueOf(i + 1)));
				LL.setOrientation(LinearLayout.VERTICAL);
				LayoutParams LLParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LLParams.width = getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_size);
				LLParams.height = getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_size);
				LLParams.setMargins(getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_mrgn), 5,
						getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_mrgn), 0);
				LL.setLayoutParams(LLParams);

				// The tile's top line is a transparent button showing the count, such as "3x",
				// with a red X drawable on its right. Its tag carries the array index back to
				// subTroop.
				final Button btn = new Button(this);
				btn.setTag(String.valueOf(i));
				btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				btn.setGravity(Gravity.TOP | Gravity.LEFT);
				btn.setPadding(-1, -2, 0, 0);
				btn.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
				btn.setTypeface(null, Typeface.BOLD);
				btn.setTextColor(getResources().getColor(android.R.color.black));
				btn.setText(String.valueOf(TroopsArray[i]) + "x");
				btn.setShadowLayer(6, 1, 2, Color.WHITE);
				Drawable img = getResources().getDrawable(R.drawable.redx_32);
				img.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.OutputWindow_x_Size), getResources()
						.getDimensionPixelSize(R.dimen.OutputWindow_x_Size));
				btn.setCompoundDrawables(null, null, img, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.height = getResources().getDimensionPixelSize(R.dimen.OutputWindow_btn_height);
				lp.gravity = Gravity.TOP | Gravity.LEFT;
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String tag = (String) v.getTag();
						Log.i("TAG", "The tag is " + tag);
						subTroop(tag);
					}
				});

				LL.addView(btn, lp); // add the text at the top of the
										// duration image

				final TextView tv = new TextView(this);
				tv.setGravity(Gravity.LEFT);
				tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Large);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
				// Below the count, the type's level is shown followed by a star, for example "4*".
				tv.setText(String.valueOf(TroopsLevelArray[i]) + "*");
				tv.setShadowLayer(6, 1, 2, Color.WHITE);
				LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp_tv.setMargins(0, getResources().getDimensionPixelSize(R.dimen.OutputWindow_starTopMrgn), 0,
						0);
				LL.addView(tv, lp_tv); // add the text at the top of the duration
										// image

				rl.addView(LL);

			}
		}

		// Calculation needs both sides. Troops are known to exist here, so only the defence counts
		// are summed.
		if (ThereIsTroop == "YES") {
			int sum = 0;
			for (i = 0; i < DefenceArray.length; i++) {
				sum += DefenceArray[i];
			}
			if (sum > 0)
				startCalculate();

		}

	}

	/**
	 * Same rebuild as createLayouts but for defences. It also triggers a recalculation only when
	 * at least one troop unit is present.
	 */
	private void createLayoutsDefence() {
		String ThereIsDefence = "NO";

		final LinearLayout rl = (LinearLayout) findViewById(R.id.LL_DefenceCointainer);
		rl.removeAllViews();
		int i;
		for (i = 0; i < DefenceArray.length; i++) {
			if (DefenceArray[i] > 0) {
				ThereIsDefence = "YES";

				final LinearLayout LL = new LinearLayout(this);
				// Array index i is drawn with defence_(i+1), the same image given to spinner
				// position i + 1 in setListData_Defence.
				LL.setBackgroundResource(getFlagResource("defence_" + String.valueOf(i + 1)));
				LL.setOrientation(LinearLayout.VERTICAL);
				LayoutParams LLParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LLParams.width = getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_size);
				LLParams.height = getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_size);
				LLParams.setMargins(getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_mrgn), 5,
						getResources().getDimensionPixelSize(R.dimen.OutputWindow_img_mrgn), 0);
				LL.setLayoutParams(LLParams);

				Button btn = new Button(this);
				btn.setTag(String.valueOf(i));
				btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				btn.setGravity(Gravity.TOP | Gravity.LEFT);
				btn.setPadding(-1, -2, 0, 0);
				btn.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
				btn.setTypeface(null, Typeface.BOLD);
				btn.setTextColor(getResources().getColor(android.R.color.black));
				btn.setText(String.valueOf(DefenceArray[i]) + "x");
				btn.setShadowLayer(6, 1, 2, Color.WHITE);
				Drawable img = getResources().getDrawable(R.drawable.redx_32);
				img.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.OutputWindow_x_Size), getResources()
						.getDimensionPixelSize(R.dimen.OutputWindow_x_Size));
				btn.setCompoundDrawables(null, null, img, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.height = getResources().getDimensionPixelSize(R.dimen.OutputWindow_btn_height);
				lp.gravity = Gravity.TOP | Gravity.LEFT;
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String tag = (String) v.getTag();
						subDefence(tag);
					}
				});

				LL.addView(btn, lp); // add the text at the top of the
										// duration image

				TextView tv = new TextView(this);
				tv.setGravity(Gravity.LEFT);
				tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
				tv.setText(String.valueOf(DefenceLevelArray[i]) + "*");
				tv.setShadowLayer(6, 1, 2, Color.WHITE);
				LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp_tv.setMargins(0, getResources().getDimensionPixelSize(R.dimen.OutputWindow_starTopMrgn), 0,
						0);
				LL.addView(tv, lp_tv); // add the text at the top of the duration
										// image

				rl.addView(LL);
			}
		}
		// The counterpart check: defences exist, so the fight runs only if some troop or spell
		// count is above zero.
		if (ThereIsDefence == "YES") {
			int sum = 0;
			for (i = 0; i < TroopsArray.length; i++) {
				sum += TroopsArray[i];
			}
			if (sum > 0)
				startCalculate();

		}

	}

	/**
	 * Looks up a drawable by name in the com.galsavik package. getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	public int getFlagResource(String name) {
		int resId = getResources().getIdentifier(name, "drawable", "com.galsavik");
		return resId;
	}

	/**
	 * Runs in three stages: it sums troop and defence stats from the database, applies the spells,
	 * then splits the fight into cases by which defence damage kinds and troop kinds are present.
	 * Defence damage is classed as ground, air or multi. Troop hitpoints are classed as ground or
	 * air.
	 */
	private void startCalculate() {
		float Troops_Damage = 0; // Total troops Damage
		float Troops_HitPoint = 0; // Total troops hit point
		float Defence_HitPoint = 0; // Total defence hit point
		float DefenceGroundDamage = 0; // Ground Defence Damage
		float DefenceAirDamage = 0; // Air Defence Damage
		float DefenceMultiDamage = 0; // Multi Defence Damage
		float TroopsGroundHP = 0; // Total of Troops Ground Hit Point
		float TroopsAirHP = 0; // Total of Troops Air Hit Point
		float Heal = 0; // Total healing of Healers
		String LevelError = "false";

		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		
        // Only troop indexes 0 to 17 (codes 1 to 18) are queried; the four spell slots at the end
        // are skipped. Each query result row is multiplied by the unit count, so a type with count
        // 3 adds three times its per-level value.
        try {
			// Open the local database
			myDbHelper.openDataBase();

			// Fill up the Troops data
			for (int i = 0; i < TroopsArray.length - 4; i++) {
				int troop = i + 1;
				if (TroopsArray[i] > 0) {
				    Cursor QuestCursor = myDbHelper.SelectRows("SELECT DamageSeconds, Hitpoints FROM troops_detay WHERE Code = '"+troop+"' AND Level = '"+TroopsLevelArray[i]+"'");
					QuestCursor.moveToFirst();
					
				    // An empty result means the chosen level has no row, and the error label is
				    // recorded instead of stats. If both loops miss, the defence label wins
				    // because it is assigned last.
				    if (QuestCursor != null && QuestCursor.getCount() > 0) {
					    do {
							// Code 18 is the healer. Its first column is added to Heal instead of
							// damage, and its hitpoints are not added to Troops_HitPoint.
							if (troop == 18)
								Heal += Float.parseFloat(QuestCursor.getString(0)) * TroopsArray[i];
							else {

								Troops_Damage += Float.parseFloat(QuestCursor.getString(0)) * TroopsArray[i];
								Troops_HitPoint += Float.parseFloat(QuestCursor.getString(1)) * TroopsArray[i];
							}
							// Codes 6, 8, 10 and 18 add their hitpoints to the air pool, and every
							// other code adds to the ground pool. This split decides which fight
							// case applies below.
							if ((troop == 6) || (troop == 8) || (troop == 10) || (troop == 18))
								TroopsAirHP += Float.parseFloat(QuestCursor.getString(1)) * TroopsArray[i];
							else
								TroopsGroundHP += Float.parseFloat(QuestCursor.getString(1)) * TroopsArray[i];
					    	
					    } while (QuestCursor.moveToNext());
				    }
					else
					    LevelError = "Troops";
				    
				    QuestCursor.close();
				}
			}
			

			for (int i = 0; i < DefenceArray.length; i++) {
				int defence = i + 1;
				if (DefenceArray[i] > 0) {
				    Cursor QuestCursor = myDbHelper.SelectRows("SELECT DamageSecond, Hitpoints FROM defence_detay WHERE Code = '"+defence+"' AND Level = '"+DefenceLevelArray[i]+"'");
					QuestCursor.moveToFirst();
				    if (QuestCursor != null && QuestCursor.getCount() > 0) {

					    do {
							Defence_HitPoint += Float.parseFloat(QuestCursor.getString(1)) * DefenceArray[i];
							// Codes 1, 3 and 9 count as ground-only damage and code 4 as air-only.
							// Every other defence code is put in the multi bucket, which can hit
							// both air and ground troops.
							if ((defence == 1) || (defence == 3) || defence == 9)
								DefenceGroundDamage += Float.parseFloat(QuestCursor.getString(0)) * DefenceArray[i];
							else if (defence == 4)
								DefenceAirDamage += Float.parseFloat(QuestCursor.getString(0)) * DefenceArray[i];
							else
								DefenceMultiDamage += Float.parseFloat(QuestCursor.getString(0)) * DefenceArray[i];
					    } while (QuestCursor.moveToNext());
				    }
					else
					    LevelError = "Defence";
				    
				    QuestCursor.close();
				}
			}

			myDbHelper.close();

		} catch (SQLException sqle) {
			// SQLException is rethrown unchanged, so a database failure ends the calculation
			// before any result is written.
			throw sqle;
		}
		
		final TextView tv_Result = (TextView) findViewById(R.id.textV_Result);
		final TextView tv_AttackTime = (TextView) findViewById(R.id.textV_AttackTime);
		final TextView tv_TroopsLost = (TextView) findViewById(R.id.textV_TroopsLost);
		tv_AttackTime.setText("");
		tv_TroopsLost.setText("");
		// Size 36 is for the win/lose verdict. The level-error message overrides it with 24.
		tv_Result.setTextSize(36);
		// ---------------------------------------------
		// Database Calculations ends ---------------------------------------------

		// Fight Calculations ---------------------------------------------
		if (LevelError != "false"){
			// A missing level row skips the whole fight model and shows which side, "Troops" or
			// "Defence", had no data.
			tv_Result.setTextColor(Color.MAGENTA);
			tv_Result.setTextSize(24);
			tv_Result.setText(LevelError + " " + getResources().getString(R.string.LevelError));
		}
		else{
			// Rage Calculation
			if (TroopsArray[20] > 0) {
				// Rage multiplier m = level factor times rage count. If m times damage finishes
				// the defences within 18 seconds, all damage is multiplied by m. Otherwise the
				// boosted 18 seconds and the remaining unboosted seconds are averaged over the
				// unboosted fight time. Example: damage 100, defence HP 5000, one level-1 rage
				// gives m = 1.3 and 2340 < 5000, so the else branch applies.
				if (findSpell(3, TroopsLevelArray[20]) * TroopsArray[20] * Troops_Damage * 18 > Defence_HitPoint)
					Troops_Damage = Troops_Damage * (findSpell(3, TroopsLevelArray[20]) * TroopsArray[20]);
				else {
					// Continuing the example: 5000 / 100 = 50 seconds, minus 18 leaves 32
					// unboosted seconds, and the new damage is (100 × 1.3 × 18 + 100 × 32) / 50 =
					// 110.8.
					float temp_time = Defence_HitPoint / Troops_Damage;
					temp_time = temp_time - 18;
					Troops_Damage = (Troops_Damage * (findSpell(3, TroopsLevelArray[20]) * TroopsArray[20]) * 18 + Troops_Damage
							* temp_time)
							/ (Defence_HitPoint / Troops_Damage);
				}

			}
		// Lightning Calculation
			if (TroopsArray[18] > 0) {
				// Lightning adds a flat amount per spell to the per-second troop damage. For
				// example, two level-1 spells add 2 × 300 = 600. It is applied after rage, so rage
				// does not multiply it.
				Troops_Damage = Troops_Damage + (findSpell(1, TroopsLevelArray[18]) * TroopsArray[18]);
			}
			
			// Total healing from heal spells, subtracted once from defence damage in each fight
			// case below.
			float Heal_Spell = 0;
			// Heal Spell Calculation
			if (TroopsArray[19] > 0)
			Heal_Spell = (findSpell(2, TroopsLevelArray[19]) * TroopsArray[19]);
			
			
			// Freze Spell Calculation
			float Freze_Spell = 0;
			// Freeze adds per-spell time (4 to 8 per level) that is removed from the span during
			// which defences deal damage.
			if (TroopsArray[21] > 0)
			Freze_Spell = (findSpell(5, TroopsLevelArray[21]) * TroopsArray[21]);

			// Fight duration: total defence hitpoints divided by troop damage per second. This is
			// the time shown to the user.
			float ReqTimes_Troops = ((Defence_HitPoint / Troops_Damage)); // Total defence hitpoint devided by troops Damage.
			// Converts defence damage per second into total damage over the unfrozen part of the
			// fight. For example, a rate of 50 over a 40 second fight with 6 seconds frozen gives
			// 50 × 34 = 1700.
			DefenceGroundDamage *= (ReqTimes_Troops-Freze_Spell);
			DefenceAirDamage *= (ReqTimes_Troops-Freze_Spell);
			DefenceMultiDamage *= (ReqTimes_Troops-Freze_Spell);

			float LoseOfTroops_Percent;
		// Resolve Fight Based on troops backside hitpoints
			if (TroopsAirHP < 1) {
				// No air troops, so ground and multi defences both hit the ground pool. The result
				// is not capped here, so a value of 100 or more becomes a loss below.
				float LoseOf_Gnd_Troops_Percent = (DefenceGroundDamage + DefenceMultiDamage-Heal_Spell) * 100 / TroopsGroundHP;
				LoseOfTroops_Percent = LoseOf_Gnd_Troops_Percent;
			} else if (TroopsGroundHP < 1) {
				// No ground troops, so air and multi defences both hit the air pool.
				float LoseOf_Air_Troops_Percent = (DefenceAirDamage + DefenceMultiDamage-Heal_Spell) * 100 / TroopsAirHP;
				LoseOfTroops_Percent = LoseOf_Air_Troops_Percent;
		// Fight with Air Defences only
			} else if ((DefenceGroundDamage == 0) && (DefenceMultiDamage == 0)) {
				// Only air damage is present. The air loss is capped at 100% and then weighted by
				// the air share of all troop hitpoints. Example: 50% air loss with 1000 air HP and
				// 3000 ground HP gives 50 / 100 × 1000 × 100 / 4000 = 12.5%.
				float LoseOf_Air_Troops_Percent = (DefenceAirDamage + DefenceMultiDamage-Heal_Spell) * 100 / TroopsAirHP;
				if (LoseOf_Air_Troops_Percent > 100)
					LoseOf_Air_Troops_Percent = 100;
				LoseOfTroops_Percent = (LoseOf_Air_Troops_Percent / 100 * TroopsAirHP) * 100
						/ (TroopsGroundHP + TroopsAirHP);

			} else if ((DefenceAirDamage == 0) && (DefenceMultiDamage == 0)) {
				// Only ground defences are selected, so air troops survive and healers heal for the
				// whole fight. The ground loss is capped at 100% and weighted as above.
				float LoseOf_Gnd_Troops_Percent = (DefenceGroundDamage - Heal * ReqTimes_Troops - Heal_Spell) * 100 / TroopsGroundHP;
				// Capped before weighting, so ground loss cannot exceed the ground pool's share of
				// all troop hitpoints.
				if (LoseOf_Gnd_Troops_Percent > 100)
					LoseOf_Gnd_Troops_Percent = 100;
				LoseOfTroops_Percent = (LoseOf_Gnd_Troops_Percent / 100 * TroopsGroundHP) * 100
						/ (TroopsGroundHP + TroopsAirHP);

			} else if ((DefenceMultiDamage == 0) && (DefenceAirDamage > 0)) {
				// Both air and ground damage are present and there is no multi damage. Dividing by
				// the fight time turns the totals back into rates. AirWarTime is how long the air
				// pool lasts. Healer healing only counts for AirWarTime, since the healers are in
				// the air pool.
				float AirWarTime = TroopsAirHP / (DefenceAirDamage / ReqTimes_Troops);
				float GroundWarTime = TroopsGroundHP
						/ ((DefenceGroundDamage - Heal * AirWarTime-Heal_Spell) / ReqTimes_Troops);
				float LoseOf_Gnd_Troops_Percent;
				float LoseOf_Air_Troops_Percent;
				// The ground pool falls within the fight (a positive time shorter than it), so
				// ground loss is total. Air loss is total if the air pool falls before the fight
				// ends, otherwise it is its damage share.
				if ((GroundWarTime < ReqTimes_Troops) && (GroundWarTime > 0)) {
					LoseOf_Gnd_Troops_Percent = 100;
					if (AirWarTime < ReqTimes_Troops)
						LoseOf_Air_Troops_Percent = 100;
					else
						LoseOf_Air_Troops_Percent = 100 * DefenceAirDamage / TroopsAirHP;
				} else {
					// Ground survives the fight, so the loss is the damage taken less the healer
					// and spell healing, as a percentage of the ground pool.
					LoseOf_Gnd_Troops_Percent = 100 * (DefenceGroundDamage - Heal-Heal_Spell) / TroopsGroundHP;
					if (AirWarTime < ReqTimes_Troops)
						LoseOf_Air_Troops_Percent = 100;
					else
						LoseOf_Air_Troops_Percent = 100 * DefenceAirDamage / TroopsAirHP;
				}
				// Combines both pools into one percentage weighted by hitpoints, so a large ground
				// pool dilutes air losses.
				LoseOfTroops_Percent = 100 * (LoseOf_Gnd_Troops_Percent / 100 * TroopsGroundHP + LoseOf_Air_Troops_Percent / 100
						* TroopsAirHP) / (TroopsGroundHP + TroopsAirHP);

			} else {
				// Multi damage is present. AirWarTime is the time multi defences alone need to
				// destroy the air pool. After that, the multi damage for the remaining fight time
				// is added to ground damage when computing GroundWarTime, minus healing while the
				// healers lived.
				float AirWarTime = TroopsAirHP / (DefenceMultiDamage / ReqTimes_Troops);
				float GroundWarTime = TroopsGroundHP
						/ ((DefenceGroundDamage + DefenceMultiDamage / ReqTimes_Troops * (ReqTimes_Troops - AirWarTime) - Heal
								* AirWarTime-Heal_Spell) / ReqTimes_Troops);

				// The ground pool outlasts the fight, so all ground and multi damage, less
				// healing, is taken as a share of all troop hitpoints.
				if ((GroundWarTime > ReqTimes_Troops) && (GroundWarTime > 0))
					LoseOfTroops_Percent = 100 * (DefenceGroundDamage + DefenceMultiDamage - Heal -Heal_Spell) / (TroopsGroundHP + TroopsAirHP);
				else if ((GroundWarTime < ReqTimes_Troops) && (GroundWarTime > 0)) {
					// The ground pool falls first. Multi damage is rescaled to the time left after
					// that and added to air damage, and the loss counts every ground hitpoint plus
					// the lost share of air.
					float RestWarTime = ReqTimes_Troops - GroundWarTime;
					// Example: with a 40 second fight, ground falling at 30 seconds and total
					// multi damage 800, 10 seconds remain, so 800 / 40 × 10 = 200 multi damage is
					// applied to air.
					DefenceMultiDamage = DefenceMultiDamage / ReqTimes_Troops * RestWarTime;
					float LoseOf_Air_Troops_Percent = (DefenceAirDamage+DefenceMultiDamage) * 100 / TroopsAirHP;
					if (LoseOf_Air_Troops_Percent > 100)
						LoseOf_Air_Troops_Percent = 100;
					LoseOfTroops_Percent = (LoseOf_Air_Troops_Percent / 100 * TroopsAirHP + TroopsGroundHP) * 100
							/ (TroopsGroundHP + TroopsAirHP);
				} else
					LoseOfTroops_Percent = 0;
			}
			// ---------------------------------------------
			// Fight Calculation ends ---------------------------------------------

			// Result -------
			if (LoseOfTroops_Percent >= 100) {
				// The percentage is capped at 100 and the fight is reported as lost.
				LoseOfTroops_Percent = 100;
				tv_Result.setText(R.string.Lose);
				tv_Result.setTextColor(Color.RED);
				tv_AttackTime.setText(String.format("%.1f", ReqTimes_Troops) + " " + getResources().getString(R.string.Seconds));
				tv_TroopsLost.setText(String.format("%.1f", LoseOfTroops_Percent) + " %");

			} else if (LoseOfTroops_Percent < 100) {
				// Any value below 100 is a win. Negative values, possible when healing exceeds
				// damage, are shown as 0%.
				if (LoseOfTroops_Percent < 0)
					LoseOfTroops_Percent = 0;
				tv_Result.setText(R.string.Win);
				tv_Result.setTextColor(Color.parseColor("#2C9609"));
				tv_AttackTime.setText(String.format("%.1f", ReqTimes_Troops) + " " + getResources().getString(R.string.Seconds));
				tv_TroopsLost.setText(String.format("%.1f", LoseOfTroops_Percent) + " %");

			} else {
				// Reached only when LoseOfTroops_Percent is NaN, which fails both comparisons, for
				// example after a 0 / 0 in one of the cases. All three views are then left empty.
				tv_Result.setText("");
				tv_AttackTime.setText("");
				tv_TroopsLost.setText("");

			}
			// --------------

		}
	}

	/**
	 * Maps a spell code and level to its strength. Code 1 gives added damage (300 to 450 in steps
	 * of 30), code 2 gives healing (600 to 1600 in steps of 200), code 3 gives the rage multiplier
	 * (1.3 to 1.7) and code 5 gives freeze time (4 to 8).
	 */
	public float findSpell(int SpellCode, int SpellLevel) {
		float out = 0;

		if (SpellCode == 1) // Thunder Spell
		{
			switch (SpellLevel) {
			case 1:
				out = 300;
				break;
			case 2:
				out = 330;
				break;
			case 3:
				out = 360;
				break;
			case 4:
				out = 390;
				break;
			case 5:
				out = 420;
				break;
			case 6:
				out = 450;
				break;
			default:
				out = 300;
			}
		} else if (SpellCode == 2) // Healer Spell
		{
			switch (SpellLevel) {
			case 1:
				out = 600;
				break;
			case 2:
				out = 800;
				break;
			case 3:
				out = 1000;
				break;
			case 4:
				out = 1200;
				break;
			case 5:
				out = 1400;
				break;
			case 6:
				out = 1600;
				break;
			default:
				out = 600;
			}
		}

		// A separate if rather than else-if, but code 3 cannot match the earlier branches, so the
		// result is the same. Any level outside the listed cases falls back to the level-1 value.
		if (SpellCode == 3) // Rage Spell
		{
			switch (SpellLevel) {
			case 1:
				out = 1.3f;
				break;
			case 2:
				out = 1.4f;
				break;
			case 3:
				out = 1.5f;
				break;
			case 4:
				out = 1.6f;
				break;
			case 5:
				out = 1.7f;
				break;
			default:
				out = 1.3f;
			}
		}
		
		
		if (SpellCode == 5) // Frezee Spell
		{
			switch (SpellLevel) {
			case 1:
				out = 4;
				break;
			case 2:
				out = 5;
				break;
			case 3:
				out = 6;
				break;
			case 4:
				out = 7;
				break;
			case 5:
				out = 8;
				break;
			default:
				out = 4;
			}
		}

		// Codes without a branch, such as 4, return 0, which adds nothing wherever the value is
		// used.
		return out;
	}
}
