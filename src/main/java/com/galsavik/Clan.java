/*
 * Runs a clan capacity calculator screen: the user picks a clan level, a level for each of fifteen
 * troop slots and a count for each slot, and sees the total damage, hitpoints and attack speed.
 * Level spinners and the clan spinner write their choices to the "galsavik" preferences, and
 * loadSettings reads them back. The plus and minus buttons change Act_Troop_Num and used_capacity,
 * then call decideButtons and startCalculate. startCalculate reads all of this shared state, looks
 * up DamageSeconds and Hitpoints per slot and level in the troops_detay table, and fills the total
 * views. Choosing a clan level clears every count and reloads the saved levels, so counts never
 * outlive a capacity change.
 */
package com.galsavik;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Clan extends Activity {

	/**
	 * One SpinnerModel per clan level, filled by setListData_Clan and handed to the clan spinner's
	 * CustomAdapter_Clan.
	 */
	public ArrayList<SpinnerModel> CustomListViewValuesArr_Clan = new ArrayList<SpinnerModel>();
	CustomAdapter_Clan adapter_Clan;

	/**
	 * Indexed by the clan spinner position, so position 0 gives a capacity of 10 and position 5
	 * gives 35; its six entries match the six rows built by setListData_Clan.
	 */
	int[] Clan_capacity_arr = { 10, 15, 20, 25, 30, 35 };
	/**
	 * Index i belongs to troop slot i + 1, the same slot as Act_Troop_Num[i], button But_add_(i+1)
	 * and text view tV_(i+1).
	 */
	int[] Housing = { 1, 1, 1, 5, 2, 5, 4, 14, 20, 25, 2, 5, 8, 30, 12 }; // Constant
																			// Housing
																			// Number
																			// of
																			// troops
	int[] Act_Troop_Num = new int[15]; // Displayed Troop Quantities

	/**
	 * Level_1 to Level_15 hold the 1-based level chosen for each slot and start at 1. The spinner
	 * listeners and loadSettings write them, and startCalculate copies them into Troop_Levels for
	 * the database lookup.
	 */
	int Level_1 = 1;
	int Level_2 = 1;
	int Level_3 = 1;
	int Level_4 = 1;
	int Level_5 = 1;
	int Level_6 = 1;
	int Level_7 = 1;
	int Level_8 = 1;
	int Level_9 = 1;
	int Level_10 = 1;
	int Level_11 = 1;
	int Level_12 = 1;
	int Level_13 = 1;
	int Level_14 = 1;
	int Level_15 = 1;

	/**
	 * The housing limit of the chosen clan level. decideButtons compares it with used_capacity to
	 * decide which add buttons stay enabled.
	 */
	int clan_capacity = 10;
	/**
	 * Sum of Housing[i] * Act_Troop_Num[i] over all slots, kept by addTroop and minusTroop and
	 * reset to 0 when the clan level changes.
	 */
	int used_capacity = 0;

	/**
	 * The activity itself, assigned in onCreate and passed as the context for the clan spinner
	 * adapter.
	 */
	Clan activity = null;
	/**
	 * Counts level spinner selection events. A listener only recalculates once the count passes
	 * 29, so the burst of selections made while levels are restored does not trigger fifteen
	 * separate database passes.
	 */
	int StartCalc = 0;
	/**
	 * Value that loadSettings resets StartCalc to. It is 0 until startCalculate first runs and 15
	 * after that, so later reloads need only 15 more selection events to reach 30 and pass the
	 * threshold.
	 */
	int secondCalc = 0;

	Spinner Spin_1, Spin_2, Spin_3, Spin_4, Spin_5, Spin_6, Spin_7, Spin_8,
			Spin_9, Spin_10, Spin_11, Spin_12, Spin_13, Spin_14, Spin_15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before every findViewById below, or the lookups find no views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clan);
		activity = this;

		Spin_1 = (Spinner) findViewById(R.id.spinner_1);
		Spin_2 = (Spinner) findViewById(R.id.spinner_2);
		Spin_3 = (Spinner) findViewById(R.id.spinner_3);
		Spin_4 = (Spinner) findViewById(R.id.spinner_4);
		Spin_5 = (Spinner) findViewById(R.id.spinner_5);
		Spin_6 = (Spinner) findViewById(R.id.spinner_6);
		Spin_7 = (Spinner) findViewById(R.id.spinner_7);
		Spin_8 = (Spinner) findViewById(R.id.spinner_8);
		Spin_9 = (Spinner) findViewById(R.id.spinner_9);
		Spin_10 = (Spinner) findViewById(R.id.spinner_10);
		Spin_11 = (Spinner) findViewById(R.id.spin_spell_1);
		Spin_12 = (Spinner) findViewById(R.id.spin_spell_2);
		Spin_13 = (Spinner) findViewById(R.id.spin_spell_3);
		Spin_14 = (Spinner) findViewById(R.id.spin_spell_4);
		Spin_15 = (Spinner) findViewById(R.id.spin_spell_5);

		// Used here only to restore the saved clan level; the spinner levels are restored later in
		// loadSettings.
		SharedPreferences gameSettings = getSharedPreferences("galsavik",
				MODE_PRIVATE);

		// Level Spinner
		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		// Spinners 1 to 7 and 11 offer six levels. Spinners 8 to 10 and 13 offer four, 12 and 14
		// offer five and 15 offers two.
		Spin_1.setAdapter(adapter);
		// Each level listener turns the 0-based position into a level, saves it under key
		// "p_lvl_clan_1" and so on through saveSettings, then bumps StartCalc. Example: with
		// StartCalc at 29, picking "Level 3" sets Level_1 = 3, makes StartCalc 30 and runs
		// startCalculate.
		Spin_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_1 = position + 1;
				saveSettings("1", String.valueOf(Level_1));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_2 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_2.setAdapter(adapter_2);
		Spin_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_2 = position + 1;
				saveSettings("2", String.valueOf(Level_2));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_3 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_3.setAdapter(adapter_3);
		Spin_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_3 = position + 1;
				saveSettings("3", String.valueOf(Level_3));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_4 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_4.setAdapter(adapter_4);
		Spin_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_4 = position + 1;
				saveSettings("4", String.valueOf(Level_4));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_5 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_5.setAdapter(adapter_5);
		Spin_5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_5 = position + 1;
				saveSettings("5", String.valueOf(Level_5));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_6 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_6.setAdapter(adapter_6);
		Spin_6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_6 = position + 1;
				saveSettings("6", String.valueOf(Level_6));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_7 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_7.setAdapter(adapter_7);
		Spin_7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_7 = position + 1;
				saveSettings("7", String.valueOf(Level_7));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_8 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(4));

		Spin_8.setAdapter(adapter_8);
		Spin_8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_8 = position + 1;
				saveSettings("8", String.valueOf(Level_8));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_9 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(4));

		Spin_9.setAdapter(adapter_9);
		Spin_9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_9 = position + 1;
				saveSettings("9", String.valueOf(Level_9));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_10 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(4));

		Spin_10.setAdapter(adapter_10);
		Spin_10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_10 = position + 1;
				saveSettings("10", String.valueOf(Level_10));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_11 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(6));

		Spin_11.setAdapter(adapter_11);
		Spin_11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_11 = position + 1;
				saveSettings("11", String.valueOf(Level_11));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_12 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(5));

		Spin_12.setAdapter(adapter_12);
		Spin_12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_12 = position + 1;
				saveSettings("12", String.valueOf(Level_12));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_13 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(4));

		Spin_13.setAdapter(adapter_13);
		Spin_13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_13 = position + 1;
				saveSettings("13", String.valueOf(Level_13));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_14 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(5));

		Spin_14.setAdapter(adapter_14);
		Spin_14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_14 = position + 1;
				saveSettings("14", String.valueOf(Level_14));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Level Spinner
		ArrayAdapter<?> adapter_15 = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, buildArray(2));

		Spin_15.setAdapter(adapter_15);
		Spin_15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Level_15 = position + 1;
				saveSettings("15", String.valueOf(Level_15));
				StartCalc = StartCalc + 1;
				if (StartCalc > 29) {
					startCalculate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// + buttons
		Button But_add_1 = (Button) findViewById(R.id.But_add_1);
		// Every plus and minus button passes its own 1-based slot number. addTroop and minusTroop
		// subtract 1 to index the arrays, so the numbers must match the layout ids.
		But_add_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(1);
			}
		});

		// - buttons
		Button But_min_1 = (Button) findViewById(R.id.But_min_1);
		But_min_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(1);
			}
		});

		// + buttons
		Button But_add_2 = (Button) findViewById(R.id.But_add_2);
		But_add_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(2);
			}
		});

		// - buttons
		Button But_min_2 = (Button) findViewById(R.id.But_min_2);
		But_min_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(2);
			}
		});

		// + buttons
		Button But_add_3 = (Button) findViewById(R.id.But_add_3);
		But_add_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(3);
			}
		});

		// - buttons
		Button But_min_3 = (Button) findViewById(R.id.But_min_3);
		But_min_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(3);
			}
		});

		// + buttons
		Button But_add_4 = (Button) findViewById(R.id.But_add_4);
		But_add_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(4);
			}
		});

		// - buttons
		Button But_min_4 = (Button) findViewById(R.id.But_min_4);
		But_min_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(4);
			}
		});

		// + buttons
		Button But_add_5 = (Button) findViewById(R.id.But_add_5);
		But_add_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(5);
			}
		});

		// - buttons
		Button But_min_5 = (Button) findViewById(R.id.But_min_5);
		But_min_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(5);
			}
		});

		// + buttons
		Button But_add_6 = (Button) findViewById(R.id.But_add_6);
		But_add_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(6);
			}
		});

		// - buttons
		Button But_min_6 = (Button) findViewById(R.id.But_min_6);
		But_min_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(6);
			}
		});

		// + buttons
		Button But_add_7 = (Button) findViewById(R.id.But_add_7);
		But_add_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(7);
			}
		});

		// - buttons
		Button But_min_7 = (Button) findViewById(R.id.But_min_7);
		But_min_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(7);
			}
		});

		// + buttons
		Button But_add_8 = (Button) findViewById(R.id.But_add_8);
		But_add_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(8);
			}
		});

		// - buttons
		Button But_min_8 = (Button) findViewById(R.id.But_min_8);
		But_min_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(8);
			}
		});

		// + buttons
		Button But_add_9 = (Button) findViewById(R.id.But_add_9);
		But_add_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(9);
			}
		});

		// - buttons
		Button But_min_9 = (Button) findViewById(R.id.But_min_9);
		But_min_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(9);
			}
		});

		// + buttons
		Button But_add_10 = (Button) findViewById(R.id.But_add_10);
		But_add_10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(10);
			}
		});

		// - buttons
		Button But_min_10 = (Button) findViewById(R.id.But_min_10);
		But_min_10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(10);
			}
		});

		// + buttons
		Button But_add_11 = (Button) findViewById(R.id.But_add_11);
		But_add_11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(11);
			}
		});

		// - buttons
		Button But_min_11 = (Button) findViewById(R.id.But_min_11);
		But_min_11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(11);
			}
		});

		// + buttons
		Button But_add_12 = (Button) findViewById(R.id.But_add_12);
		But_add_12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(12);
			}
		});

		// - buttons
		Button But_min_12 = (Button) findViewById(R.id.But_min_12);
		But_min_12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(12);
			}
		});

		// + buttons
		Button But_add_13 = (Button) findViewById(R.id.But_add_13);
		But_add_13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(13);
			}
		});

		// - buttons
		Button But_min_13 = (Button) findViewById(R.id.But_min_13);
		But_min_13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(13);
			}
		});

		// + buttons
		Button But_add_14 = (Button) findViewById(R.id.But_add_14);
		But_add_14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(14);
			}
		});

		// - buttons
		Button But_min_14 = (Button) findViewById(R.id.But_min_14);
		But_min_14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(14);
			}
		});

		// + buttons
		Button But_add_15 = (Button) findViewById(R.id.But_add_15);
		But_add_15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addTroop(15);
			}
		});

		// - buttons
		Button But_min_15 = (Button) findViewById(R.id.But_min_15);
		But_min_15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				minusTroop(15);
			}
		});

		/* Clan Lvl - Spinner Declaration */
		final Spinner Spin_clan = (Spinner) findViewById(R.id.spin_clan);

		// Resources handed to the custom clan adapter.
		Resources res = getResources();

		// Must run before the adapter is built, because the adapter receives this same list and
		// shows its rows.
		setListData_Clan();

		adapter_Clan = new CustomAdapter_Clan(activity,
				R.layout.ass_spinner_rows, CustomListViewValuesArr_Clan, res);

		Spin_clan.setAdapter(adapter_Clan);

		// The clan level is stored 1-based, defaulting to "1", and converted to a 0-based
		// position. A non-numeric stored value would throw NumberFormatException here.
		Spin_clan.setSelection(Integer.parseInt(gameSettings.getString(
				"clan", "1")) - 1);

		// Changing the clan level resets the whole army, because troop counts chosen for one
		// capacity may not fit another.
		Spin_clan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {

				// Stored as position + 1 to match the 1-based parse at restore time.
				setSettings("clan", String.valueOf(position + 1));
				// Example: position 2 gives capacity 20.
				clan_capacity = Clan_capacity_arr[position];

				// Zeroed together with eraseData so used_capacity stays equal to the housing sum
				// of the (now empty) counts.
				used_capacity = 0;
				
				eraseData();
				// Blanks the count views tV_1 to tV_15 rather than showing 0.
				clearResults();

				TextView tv_Housing = (TextView) findViewById(R.id.tv_TotalHausing);
				tv_Housing.setText(String.valueOf(used_capacity) + "/"
						+ String.valueOf(clan_capacity));

				// Restores the saved levels and ends in startCalculate, which computes totals of
				// zero because every count was just erased.
				loadSettings();
				
				// Runs after the reset so the plus buttons reflect the full capacity and every
				// minus button is disabled.
				decideButtons();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	/**
	 * Zeroes all fifteen slot counts. The caller must reset used_capacity separately.
	 */
	public void eraseData() {
		for (int i = 0; i <= 14; i++) {						
			Act_Troop_Num[i] = 0;
		}
	}	

	/**
	 * Adds one unit to a slot, where Troop is 1-based (1 to 15). It does not check capacity itself
	 * and relies on decideButtons having disabled any plus button whose housing no longer fits.
	 */
	public void addTroop(int Troop) {

		Act_Troop_Num[Troop - 1] = Act_Troop_Num[Troop - 1] + 1;
		// Example: adding slot 4 (housing 5) with used_capacity 3 gives 8.
		used_capacity = used_capacity + Housing[Troop - 1];

		Resources res = getResources();
		// Finds the count view by building the id name "tV_" + Troop at run time, so the layout
		// must declare tV_1 through tV_15.
		int id_new = res.getIdentifier("tV_" + String.valueOf(Troop), "id",
				getBaseContext().getPackageName());

		TextView tv = (TextView) findViewById(id_new);
		tv.setText(String.valueOf(Act_Troop_Num[Troop - 1]));

		TextView tv_Housing = (TextView) findViewById(R.id.tv_TotalHausing);
		tv_Housing.setText(String.valueOf(used_capacity) + "/"
				+ String.valueOf(clan_capacity));
		// Buttons are refreshed before recalculating so the new remaining capacity immediately
		// limits the next tap.
		decideButtons();
		startCalculate();
	}

	/**
	 * Mirror of addTroop. It relies on decideButtons disabling a minus button when the count is 0,
	 * so counts and used_capacity do not go below zero through the buttons.
	 */
	public void minusTroop(int Troop) {

		Act_Troop_Num[Troop - 1] = Act_Troop_Num[Troop - 1] - 1;
		used_capacity = used_capacity - Housing[Troop - 1];

		Resources res = getResources();
		int id_new = res.getIdentifier("tV_" + String.valueOf(Troop), "id",
				getBaseContext().getPackageName());

		TextView tv = (TextView) findViewById(id_new);
		tv.setText(String.valueOf(Act_Troop_Num[Troop - 1]));

		TextView tv_Housing = (TextView) findViewById(R.id.tv_TotalHausing);
		tv_Housing.setText(String.valueOf(used_capacity) + "/"
				+ String.valueOf(clan_capacity));
		decideButtons();
		startCalculate();
	}

	/**
	 * Appends six models whose image names run "clan_1" to "clan_6", matching the six capacities
	 * in Clan_capacity_arr. Each call appends, so it is called once, in onCreate.
	 */
	public void setListData_Clan() {

		for (int i = 1; i <= 6; i++) {

			final SpinnerModel sched = new SpinnerModel();

			sched.setImage("clan_" + i);

			/******** Take Model Object in ArrayList **********/
			CustomListViewValuesArr_Clan.add(sched);
		}
	}

	/**
	 * Recomputes the enabled state and background of all thirty plus and minus buttons from the
	 * current counts and capacity.
	 */
	private void decideButtons() {

		Resources res = getResources();

		for (int i = 0; i <= 14; i++) {

			int id_new = res.getIdentifier("But_add_"
					+ String.valueOf(i + 1), "id", getBaseContext()
					.getPackageName());
			final Button button = (Button) findViewById(id_new);

			// A plus button stays on only while one more unit still fits. Example: capacity 10,
			// used 8 leaves 2, so slots with housing 1 or 2 stay enabled and slots with housing 5
			// are disabled.
			if (Housing[i] <= clan_capacity - used_capacity) {
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.add_120);
			} else {
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.add_120_f);
			}

		}

		for (int i = 0; i <= 14; i++) {

			int id_new = res.getIdentifier("But_min_"
					+ String.valueOf(i + 1), "id", getBaseContext()
					.getPackageName());
			final Button button = (Button) findViewById(id_new);

			// A minus button is enabled only when that slot has at least one unit to remove.
			if (Act_Troop_Num[i] > 0) {
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.minus_120);
			} else {
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.minus_120_f);
			}

		}

	}

	/**
	 * Reloads all fifteen saved levels, selects them in the spinners and mirrors them into Level_1
	 * to Level_15 directly, so the values are correct even before the listeners fire.
	 */
	private void loadSettings() {
		// Resets the selection counter. After the first calculation secondCalc is 15, so the
		// fifteen restore selections bring it to 30 and the last one triggers a recalculation.
		StartCalc = secondCalc;

		String position;
		SharedPreferences gameSettings = getSharedPreferences("galsavik",
				MODE_PRIVATE);

		position = gameSettings.getString("p_lvl_clan_1", "1");
		// Stored levels are 1-based strings defaulting to "1". A non-numeric value would make
		// Integer.parseInt throw.
		Spin_1.setSelection(Integer.parseInt(position) - 1);
		Level_1 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_2", "1");
		Spin_2.setSelection(Integer.parseInt(position) - 1);
		Level_2 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_3", "1");
		Spin_3.setSelection(Integer.parseInt(position) - 1);
		Level_3 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_4", "1");
		Spin_4.setSelection(Integer.parseInt(position) - 1);
		Level_4 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_5", "1");
		Spin_5.setSelection(Integer.parseInt(position) - 1);
		Level_5 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_6", "1");
		Spin_6.setSelection(Integer.parseInt(position) - 1);
		Level_6 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_7", "1");
		Spin_7.setSelection(Integer.parseInt(position) - 1);
		Level_7 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_8", "1");
		Spin_8.setSelection(Integer.parseInt(position) - 1);
		Level_8 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_9", "1");
		Spin_9.setSelection(Integer.parseInt(position) - 1);
		Level_9 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_10", "1");
		Spin_10.setSelection(Integer.parseInt(position) - 1);
		Level_10 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_11", "1");
		Spin_11.setSelection(Integer.parseInt(position) - 1);
		Level_11 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_12", "1");
		Spin_12.setSelection(Integer.parseInt(position) - 1);
		Level_12 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_13", "1");
		Spin_13.setSelection(Integer.parseInt(position) - 1);
		Level_13 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_14", "1");
		Spin_14.setSelection(Integer.parseInt(position) - 1);
		Level_14 = Integer.parseInt(position);

		position = gameSettings.getString("p_lvl_clan_15", "1");
		Spin_15.setSelection(Integer.parseInt(position) - 1);
		Level_15 = Integer.parseInt(position);

		// Recalculates right away with the restored levels, without waiting for the spinner
		// listeners.
		startCalculate();
	}

	/**
	 * Clears the fifteen count views tV_1 to tV_15, the same views addTroop and minusTroop write
	 * counts into.
	 */
	public void clearResults() {

		TextView tv_Result_1 = (TextView) findViewById(R.id.tV_1);
		tv_Result_1.setText("");

		TextView tv_Result_2 = (TextView) findViewById(R.id.tV_2);
		tv_Result_2.setText("");

		TextView tv_Result_3 = (TextView) findViewById(R.id.tV_3);
		tv_Result_3.setText("");

		TextView tv_Result_4 = (TextView) findViewById(R.id.tV_4);
		tv_Result_4.setText("");

		TextView tv_Result_5 = (TextView) findViewById(R.id.tV_5);
		tv_Result_5.setText("");

		TextView tv_Result_6 = (TextView) findViewById(R.id.tV_6);
		tv_Result_6.setText("");

		TextView tv_Result_7 = (TextView) findViewById(R.id.tV_7);
		tv_Result_7.setText("");

		TextView tv_Result_8 = (TextView) findViewById(R.id.tV_8);
		tv_Result_8.setText("");

		TextView tv_Result_9 = (TextView) findViewById(R.id.tV_9);
		tv_Result_9.setText("");

		TextView tv_Result_10 = (TextView) findViewById(R.id.tV_10);
		tv_Result_10.setText("");

		TextView tv_Result_11 = (TextView) findViewById(R.id.tV_11);
		tv_Result_11.setText("");

		TextView tv_Result_12 = (TextView) findViewById(R.id.tV_12);
		tv_Result_12.setText("");

		TextView tv_Result_13 = (TextView) findViewById(R.id.tV_13);
		tv_Result_13.setText("");

		TextView tv_Result_14 = (TextView) findViewById(R.id.tV_14);
		tv_Result_14.setText("");

		TextView tv_Result_15 = (TextView) findViewById(R.id.tV_15);
		tv_Result_15.setText("");

	}

	/**
	 * Prefixes the slot number so each troop slot keeps its own preference key, matching the keys
	 * loadSettings reads.
	 */
	private void saveSettings(String troop, String Level) {

		setSettings("p_lvl_clan_" + troop, Level);
	}

	/**
	 * Shows a short toast built from the custom toastcustom layout, with msg placed in its
	 * texttoast view.
	 */
	void showToast(CharSequence msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layouttoast = inflater.inflate(R.layout.toastcustom,
				(ViewGroup) findViewById(R.id.toastcustom));

		TextView texttoast = (TextView) layouttoast
				.findViewById(R.id.texttoast);
		texttoast.setText(msg);

		Toast mytoast = new Toast(getBaseContext());
		mytoast.setView(layouttoast);
		mytoast.setDuration(Toast.LENGTH_SHORT);
		mytoast.show();
	}

	/**
	 * Recomputes the three totals from scratch on every call. Damage and hitpoints are each the
	 * database value for the slot's code and level times the unit count, summed over slots. Attack
	 * speed is the constant per-slot rate times the count.
	 */
	private void startCalculate() {

		int Troop_Qty;
		int Total_Damage = 0;
		int Total_Hitpoints = 0;
		float Total_AttackSpeed = 0;
		int Level = 1;
		int[] Troop_Levels = new int[15];
		float f;

		// Per-slot rate indexed like Housing. Example: three units in slot 6 add 4 * 3 = 12 to
		// Total_AttackSpeed.
		float[] Attack_Speed = { 1, 1, 1, 2, 1, 4, 1.5f, 0.7f, 1.5f,
				2.5f, 1, 1, 1.8f, 2.4f, 0.7f }; // Constant
																			

		// From now on loadSettings resets StartCalc to 15 instead of 0.
		secondCalc = 15;
		
		/* Troop Levels */
		for (int i = 1; i <= 15; i++) {

			if (i == 1) {
				Level = Level_1;
			} else if (i == 2) {
				Level = Level_2;
			} else if (i == 3) {
				Level = Level_3;
			} else if (i == 4) {
				Level = Level_4;
			} else if (i == 5) {
				Level = Level_5;
			} else if (i == 6) {
				Level = Level_6;
			} else if (i == 7) {
				Level = Level_7;
			} else if (i == 8) {
				Level = Level_8;
			} else if (i == 9) {
				Level = Level_9;
			} else if (i == 10) {
				Level = Level_10;
			} else if (i == 11) {
				Level = Level_11;
			} else if (i == 12) {
				Level = Level_12;
			} else if (i == 13) {
				Level = Level_13;
			} else if (i == 14) {
				Level = Level_14;
			} else if (i == 15) {
				Level = Level_15;
			}			
			Troop_Levels[i - 1] = Level;

		}

		// Open Database
		DataBaseHelper myDbHelper = new DataBaseHelper(Clan.this);

		// The helper is opened and closed once per slot inside this loop, so every pass starts
		// with an open database and leaves it closed.
		for (int i = 0; i <= 14; i++) { 

			Troop_Qty = Act_Troop_Num[i];
			f = Attack_Speed[i];

			try {

				// Accumulated before the count check, so empty slots add 0 here.
				Total_AttackSpeed = Total_AttackSpeed + f * Troop_Qty;

				myDbHelper.openDataBase();

				// Slots with no units skip the query entirely and leave the damage and hitpoint
				// totals unchanged.
				if (Act_Troop_Num[i] > 0 && Troop_Qty > 0 && Troop_Qty <= 9999999) {

					final String TABLE_TROOP_LEVEL = "troops_detay";

					int troop_code;

					// Maps a 0-based slot to the table's Code column. Index 7 uses code 18,
					// indexes below 7 use i + 1 (0→1, 6→7), and indexes above 7 use i itself (8→8,
					// 14→14).
					if (i == 7) {
						troop_code = 18;
					} else {
						if (i > 7) {
							troop_code = i;
						} else {
							troop_code = i + 1;
						}
					}

					// Code and level are plain ints formatted into the SQL text and compared as
					// quoted strings in the WHERE clause.
					Cursor QuestCursor = myDbHelper.SelectRows("SELECT "
							+ "DamageSeconds, Hitpoints" + " FROM "
							+ TABLE_TROOP_LEVEL + " WHERE Code = " + "'"
							+ Integer.toString(troop_code) + "'" + " AND Level ="
							+ " '" + Integer.toString(Troop_Levels[i]) + "'");

					// The cursor is moved before the null and count check, so a null cursor would
					// fail here rather than in the check below.
					QuestCursor.moveToFirst();

					// With no matching row nothing is added, and the slot contributes only its
					// attack speed.
					if (QuestCursor != null && QuestCursor.getCount() > 0) {

						do {

							// Rows for code 18 add hitpoints but never damage.
							if (troop_code != 18) {
								Total_Damage = Total_Damage
										+ Integer.parseInt(QuestCursor
												.getString(0)) * Troop_Qty;
							}

							// Columns come back as strings and are parsed, so a non-integer
							// Hitpoints value would throw NumberFormatException. Example: 2 units
							// with 45 hitpoints add 90.
							Total_Hitpoints = Total_Hitpoints
									+ Integer.parseInt(QuestCursor.getString(1))
									* Troop_Qty;

						} while (QuestCursor.moveToNext());

					}
					// Closed for each queried slot before the helper itself is closed below.
					QuestCursor.close();

				}

				myDbHelper.close();

			} catch (SQLException sqle) {
				// Database errors are rethrown unchanged, ending the calculation without updating
				// any total view.
				throw sqle;
			}

		}

		TextView tv_TotalDamage = (TextView) findViewById(R.id.tv_TotalDamage);
		// US grouping formats 12345 as "12,345" whatever the device locale.
		tv_TotalDamage.setText(NumberFormat
				.getNumberInstance(Locale.US).format(Total_Damage));

		TextView tv_TotalHitpoints = (TextView) findViewById(R.id.tv_TotalHitpoints);
		tv_TotalHitpoints.setText(NumberFormat
				.getNumberInstance(Locale.US).format(Total_Hitpoints));

		TextView tv_TotalAttackSpeed = (TextView) findViewById(R.id.tv_TotalAttackSpeed);
		// Float formatting keeps up to three fraction digits, so 4.5 shows as "4.5" and 12.0 as
		// "12".
		tv_TotalAttackSpeed.setText(NumberFormat
				.getNumberInstance(Locale.US).format(Total_AttackSpeed));

	}

	/**
	 * Writes one string preference to the "galsavik" file. commit writes synchronously, so a
	 * following read on this thread sees the new value.
	 */
	private void setSettings(String Key, String Value) {

		SharedPreferences gameSettings = getSharedPreferences("galsavik",
				MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = gameSettings.edit();
		prefEditor.putString(Key, Value);
		prefEditor.commit();
	}

	/**
	 * Returns true only when Integer.parseInt accepts the whole string. Example: "12" gives true,
	 * and "12a" or null gives false.
	 */
	boolean tryParseInt(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Builds num labels of the form "<Level text> 1" to "<Level text> num", taking the prefix from
	 * the R.string.Level resource. Position p therefore means level p + 1, which the level
	 * listeners rely on.
	 */
	String[] buildArray(int num) {
		String[] array_spinner = new String[num];
		for (int i = 0; i < num; i++) {
			array_spinner[i] = this.getResources().getString(R.string.Level)
					+ " " + String.valueOf(i + 1);
		}

		return array_spinner;
	}
}
