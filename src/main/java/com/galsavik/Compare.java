/*
 * Lets the user pick two troops and a level for each, then shows how their stats compare. Four
 * spinners drive it: two troop spinners share one adapter built from a '#'-separated name
 * resource, and picking a troop gives that troop's level spinner a new list sized from a fixed
 * table. Any selection change reruns startCalculate once both troop positions are above zero,
 * because position 0 stands for no troop. startCalculate reads base and per-level rows for both
 * troops from the local database, then fills label triples through FillSmallGood or FillBigGood.
 * Each triple gets a percentage beside one side and an exchange-rate sentence.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class Compare extends Activity {

	/**
	 * Holds one SpinnerModel per entry of NameArray, filled by setListData, and backs both troop
	 * spinners.
	 */
	public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
	Compare activity = null;
	/**
	 * Troop names as split from the resource; an index here equals the troop code used in the
	 * queries.
	 */
	String[] NameArray;
	CustomAdapter adapter;
	
	/**
	 * A value of 0 means no troop is chosen yet; startCalculate is only called when both troop
	 * fields are above 0.
	 */
	int SelectedTroop_One = 0;
	int SelectedTroop_Two = 0;
	/**
	 * Levels are 1-based (spinner position + 1) and start at 1 before any level spinner reports a
	 * selection.
	 */
	int SelectedLevel_One = 1;
	int SelectedLevel_Two = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare);
		
		activity = this;
		
		// The level spinner has no adapter until a troop is picked in the first troop spinner.
		final Spinner SpinnerLevelOne = (Spinner) findViewById(R.id.spinner_LevelOne);
		SpinnerLevelOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
		    	// Position 0 maps to level 1, matching the Level values queried in troops_detay.
		    	SelectedLevel_One = position+1;
		    	if(SelectedTroop_Two>0 && SelectedTroop_One>0) startCalculate();
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }
		});
		
		final Spinner SpinnerLevelTwo = (Spinner) findViewById(R.id.Spinner_LevelTwo);
		SpinnerLevelTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
		    	SelectedLevel_Two = position+1;
		    	if(SelectedTroop_Two>0 && SelectedTroop_One>0) startCalculate();
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }
		});
		
		final Spinner SpinnerOne = (Spinner) findViewById(R.id.spinner_One);
		// Must run before setListData, which loops over NameArray.
		NameArray = getString(R.string.Troops_Names).split("#");
		setListData();
		Resources res =getResources();
		// The same adapter is given to both troop spinners, so a position means the same troop
		// code in each.
		adapter = new CustomAdapter( activity, R.layout.spinner_rows, CustomListViewValuesArr,res );
		SpinnerOne.setAdapter(adapter);
		SpinnerOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
		    	// The spinner position doubles as the troop code used in the queries and as the
		    	// index into NameArray.
		    	SelectedTroop_One = position;
		    	if(SelectedTroop_One>0){
		    		// A new list is built on each troop change so its length fits that troop; for
		    		// code 8, buildTroopsLevel returns 4 entries. SelectedLevel_One keeps its old
		    		// value until the level spinner reports a selection.
		    		ArrayAdapter adapter_one = new ArrayAdapter(Compare.this, android.R.layout.simple_spinner_item , buildTroopsLevel(SelectedTroop_One));
		    		SpinnerLevelOne.setAdapter(adapter_one); 
		    	}
		    	if(SelectedTroop_Two>0 && SelectedTroop_One>0) startCalculate();
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }
		});
		
		
		final Spinner SpinnerTwo = (Spinner) findViewById(R.id.spinner_Two);
		// Shares the adapter with the first troop spinner, so both list the same troops in the
		// same order.
		SpinnerTwo.setAdapter(adapter);
		SpinnerTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
		    	// Same role as SelectedTroop_One: the position is the troop code, and 0 means
		    	// none.
		    	SelectedTroop_Two = position;
		    	if(SelectedTroop_Two>0){
		    		ArrayAdapter adapter_two = new ArrayAdapter(Compare.this, android.R.layout.simple_spinner_item , buildTroopsLevel(SelectedTroop_Two));
		    		SpinnerLevelTwo.setAdapter(adapter_two); 
		    	}
		    	if(SelectedTroop_Two>0 && SelectedTroop_One>0) startCalculate();
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }
		});	
	
	}
	
	/**
	 * Gives each name at index i the image key "troops_"+i, so image names follow troop codes. The
	 * list is never cleared, so a second call would append a second copy of every entry.
	 */
	public void setListData()
    {
        for (int i = 0; i < NameArray.length; i++) {
            final SpinnerModel sched = new SpinnerModel();
            sched.setCompanyName(NameArray[i]);
            sched.setImage("troops_"+i);
            CustomListViewValuesArr.add( sched );
        }
    }
	
	/**
	 * Stats that find no row stay at 0. Later branches treat 0 as missing data, for example the
	 * housing and training time checks.
	 */
	public void startCalculate()
	{
        String Name_One = NameArray[SelectedTroop_One];
        String Name_Two = NameArray[SelectedTroop_Two];
        
        float HousingSpace_One = 0,HousingSpace_Two = 0;
        float TrainingTime_One = 0,TrainingTime_Two = 0;
        float MovementSpeed_One = 0,MovementSpeed_Two = 0;
        float AttackSpeed_One = 0,AttackSpeed_Two = 0;
        float Damage_One = 0,Damage_Two = 0;
        float HitPoints_One = 0,HitPoints_Two = 0;
        float UpgradeCost_One = 0,UpgradeCost_Two = 0;
        float UpgradeTime_One = 0,UpgradeTime_Two = 0;
        float TrainingCost_One = 0,TrainingCost_Two = 0;
        
        String HeroTraininTime_One = null,HeroTraininTime_Two = null;
        
        // Holds "false" or the name of the troop whose level row was not found. If both rows are
        // missing, troop two's name is kept because it is assigned last.
        String LevelError = "false";

        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        // An open failure is rethrown, so it propagates out of the spinner listener that called
        // this method.
        try {
		 myDbHelper.openDataBase();
	 	} catch (SQLException sqle){
			 throw sqle;
 		}
	 	// Reads base stats per troop code; if several rows match, the loop leaves the last row's
	 	// values. Name is selected but never read. A non-numeric column makes Float.parseFloat
	 	// throw NumberFormatException.
	 	Cursor QuestCursor = myDbHelper.SelectRows("SELECT HousingSpace, TrainingTime, MovementSpeed, AttackSpeed, Name FROM troops WHERE Code = '"+SelectedTroop_One+"'");
		QuestCursor.moveToFirst();
		if (QuestCursor != null && QuestCursor.getCount() > 0)
        {
            do
            {
            	HousingSpace_One = Float.parseFloat(QuestCursor.getString(0));
            	TrainingTime_One = Float.parseFloat(QuestCursor.getString(1));
				MovementSpeed_One = Float.parseFloat(QuestCursor.getString(2));
				AttackSpeed_One = Float.parseFloat(QuestCursor.getString(3));
            }while (QuestCursor.moveToNext());
        }
		QuestCursor.close();
		
		// Per-level stats are keyed by code and level. No row means the selected level does not
		// exist for that troop. HeroTraininTime is kept as text and parsed only in the hero branch
		// below.
		QuestCursor = myDbHelper.SelectRows("SELECT DamageSeconds, Hitpoints, TrainingCost, HeroTraininTime, CumCost, CumTime FROM troops_detay WHERE Code = '"+SelectedTroop_One+"' AND Level = '"+SelectedLevel_One+"'");
		if (QuestCursor != null && QuestCursor.getCount() > 0)
        {
            do
            {
            	Damage_One = Float.parseFloat(QuestCursor.getString(0));
            	HitPoints_One = Float.parseFloat(QuestCursor.getString(1));
            	TrainingCost_One = Float.parseFloat(QuestCursor.getString(2));
            	HeroTraininTime_One = QuestCursor.getString(3);
            	UpgradeCost_One = Float.parseFloat(QuestCursor.getString(4));
            	UpgradeTime_One = Float.parseFloat(QuestCursor.getString(5));
            }while (QuestCursor.moveToNext());
        }else{
        	LevelError = Name_One;
        }
		
		// Repeats the base-stat read for troop two with the same column order.
		Cursor QuestCursor_Two = myDbHelper.SelectRows("SELECT HousingSpace, TrainingTime, MovementSpeed, AttackSpeed, Name FROM troops WHERE Code = '"+SelectedTroop_Two+"'");
		QuestCursor_Two.moveToFirst();
		if (QuestCursor_Two != null && QuestCursor_Two.getCount() > 0)
        {
            do
            {
            	HousingSpace_Two = Float.parseFloat(QuestCursor_Two.getString(0));
            	TrainingTime_Two = Float.parseFloat(QuestCursor_Two.getString(1));
				MovementSpeed_Two = Float.parseFloat(QuestCursor_Two.getString(2));
				AttackSpeed_Two = Float.parseFloat(QuestCursor_Two.getString(3));
            }while (QuestCursor_Two.moveToNext());
        }
		QuestCursor_Two.close();
		
		// Repeats the per-level read for troop two. A missing row overwrites any name already
		// stored in LevelError.
		QuestCursor_Two = myDbHelper.SelectRows("SELECT DamageSeconds, Hitpoints, TrainingCost, HeroTraininTime, CumCost, CumTime FROM troops_detay WHERE Code = '"+SelectedTroop_Two+"' AND Level = '"+SelectedLevel_Two+"'");
		if (QuestCursor_Two != null && QuestCursor_Two.getCount() > 0)
        {
            do
            {
            	Damage_Two = Float.parseFloat(QuestCursor_Two.getString(0));
            	HitPoints_Two = Float.parseFloat(QuestCursor_Two.getString(1));
            	TrainingCost_Two = Float.parseFloat(QuestCursor_Two.getString(2));
            	HeroTraininTime_Two = QuestCursor_Two.getString(3);
            	UpgradeCost_Two = Float.parseFloat(QuestCursor_Two.getString(4));
            	UpgradeTime_Two = Float.parseFloat(QuestCursor_Two.getString(5));
            }while (QuestCursor_Two.moveToNext());
        }else{
        	LevelError = Name_Two;
        }
		
		QuestCursor.close();
		QuestCursor_Two.close();
		// The helper is closed after all four reads and before any label is touched.
		myDbHelper.close();
		
		final TextView tv_TrainingTime_One = (TextView) findViewById(R.id.textV_Training_One);
		final TextView tv_TrainingTime_Two = (TextView) findViewById(R.id.textV_Training_Two);
		final TextView tv_TrainingTime = (TextView) findViewById(R.id.tv_Trainingtxt);
		
		final TextView tv_MovementSpeed_One = (TextView) findViewById(R.id.textV_MovSpeed_One);
		final TextView tv_MovementSpeed_Two = (TextView) findViewById(R.id.textV_MovSpeed_Two);
		final TextView tv_MovementSpeed = (TextView) findViewById(R.id.tv_Movementtxt);
		
		final TextView tv_AttackSpeed_One = (TextView) findViewById(R.id.textV_AttackSpeed_One);
		final TextView tv_AttackSpeed_Two = (TextView) findViewById(R.id.textV_AttackSpeed_Two);
		final TextView tv_AttackSpeed = (TextView) findViewById(R.id.tv_Attacktxt);
		
		final TextView tv_Damage_One = (TextView) findViewById(R.id.textV_Damage_One);
		final TextView tv_Damage_Two = (TextView) findViewById(R.id.textV_Damage_Two);
		final TextView tv_Damage = (TextView) findViewById(R.id.tv_Damagetxt);
		
		final TextView tv_HitPoints_One = (TextView) findViewById(R.id.textV_HitPoints_One);
		final TextView tv_HitPoints_Two = (TextView) findViewById(R.id.textV_HitPoints_Two);
		final TextView tv_HitPoints = (TextView) findViewById(R.id.tv_HitPointstxt);
		
		final TextView tv_TrainingCost_One = (TextView) findViewById(R.id.textV_TrainingCost_One);
		final TextView tv_TrainingCost_Two = (TextView) findViewById(R.id.textV_TrainingCost_Two);
		final TextView tv_TrainingCost = (TextView) findViewById(R.id.tv_TrainingCosttxt);
		
		final TextView tv_UpgradeCost_One = (TextView) findViewById(R.id.textV_UpdateCost_One);
		final TextView tv_UpgradeCost_Two = (TextView) findViewById(R.id.textV_UpdateCost_Two);
		final TextView tv_UpgradeCost = (TextView) findViewById(R.id.tv_UpdateCosttxt);
		
		final TextView tv_UpgradeTime_One = (TextView) findViewById(R.id.textV_UpdateTime_One);
		final TextView tv_UpgradeTime_Two = (TextView) findViewById(R.id.textV_UpdateTime_Two);
		final TextView tv_UpgradeTime = (TextView) findViewById(R.id.tv_UpdateTimetxt);
		
		final TextView tv_HousingSpace_One = (TextView) findViewById(R.id.textV_Hausing_One);
		final TextView tv_HousingSpace_Two = (TextView) findViewById(R.id.textV_Hausing_Two);
		final TextView tv_HousingSpace = (TextView) findViewById(R.id.tv_Hausingtxt);
		
		// Housing labels are cleared and the colour reset on every run, so an earlier magenta
		// error message does not linger.
		tv_HousingSpace_One.setText("");
		tv_HousingSpace_Two.setText("");
		tv_HousingSpace.setTextColor(Color.BLACK);

		// When a level row is missing, the housing label carries one message naming that troop and
		// every other label is blanked.
		if(LevelError!="false"){
			tv_HousingSpace.setTextColor(Color.MAGENTA);
			tv_HousingSpace.setText(LevelError+" "+getResources().getString(R.string.LevelError));
			tv_AttackSpeed.setText("");
			tv_AttackSpeed_One.setText("");
			tv_AttackSpeed_Two.setText("");
			tv_Damage.setText("");
			tv_Damage_One.setText("");
			tv_Damage_Two.setText("");
			tv_HitPoints.setText("");
			tv_HitPoints_One.setText("");
			tv_HitPoints_Two.setText("");
			tv_TrainingTime.setText("");
			tv_TrainingTime_One.setText("");
			tv_TrainingTime_Two.setText("");
			tv_MovementSpeed.setText("");
			tv_MovementSpeed_One.setText("");
			tv_MovementSpeed_Two.setText("");
			tv_TrainingCost.setText("");
			tv_TrainingCost_One.setText("");
			tv_TrainingCost_Two.setText("");
			tv_UpgradeCost_One.setText("");
			tv_UpgradeCost_Two.setText("");
			tv_UpgradeCost.setText("");
			tv_UpgradeTime_One.setText("");
			tv_UpgradeTime_Two.setText("");
			tv_UpgradeTime.setText("");
		}else{
			
			// A zero housing value on either side shows a message instead of a ratio.
			if(HousingSpace_One==0 || HousingSpace_Two==0)
			{
					tv_HousingSpace.setTextColor(Color.MAGENTA);
					tv_HousingSpace.setText(getResources().getString(R.string.NoHousingSpace));
			}else{
				FillSmallGood(tv_HousingSpace_One,tv_HousingSpace_Two, tv_HousingSpace,HousingSpace_One,HousingSpace_Two, Name_One, Name_Two);
			}
			tv_TrainingTime.setTextColor(Color.BLACK);
			// A zero training time is handled in two ways: if either code is below 16, a message
			// is shown. If both codes are 16 or above (the level table only reaches code 17), the
			// hero text from the level row is used.
			if(TrainingTime_One==0 || TrainingTime_Two==0)
			{
				if(SelectedTroop_One<16 || SelectedTroop_Two<16)
				{
					tv_TrainingTime.setTextColor(Color.MAGENTA);
					tv_TrainingTime_One.setText("");
					tv_TrainingTime_Two.setText("");
					tv_TrainingTime.setText(getResources().getString(R.string.NoTrainingTime));
					
				}else{
					
					// hero training time is stored as "<amount> <unit>"; convert it to minutes
					float Time_One = 1, Time_Two = 1;
					// Each text must split on a space into at least two parts, or indexing [1]
					// throws. A unit other than minute, hour or day leaves the time at 1. For
					// example, "2 hours" becomes 120 and "1 day" becomes 1440.
					String[] BuildTime_One_arr = HeroTraininTime_One.split(" ");
					String[] BuildTime_Two_arr = HeroTraininTime_Two.split(" ");
					
					if (BuildTime_One_arr[1].equalsIgnoreCase("minute") || BuildTime_One_arr[1].equalsIgnoreCase("minutes")) {
						Time_One = (Float.parseFloat(BuildTime_One_arr[0]));
					} else if (BuildTime_One_arr[1].equalsIgnoreCase("hour") || BuildTime_One_arr[1].equalsIgnoreCase("hours")) {
						Time_One = (Float.parseFloat(BuildTime_One_arr[0]) * 60);
					} else if (BuildTime_One_arr[1].equalsIgnoreCase("day") || BuildTime_One_arr[1].equalsIgnoreCase("days")) {
						Time_One = (Float.parseFloat(BuildTime_One_arr[0]) * 60 * 24);
					}
					
					if (BuildTime_Two_arr[1].equalsIgnoreCase("minute") || BuildTime_Two_arr[1].equalsIgnoreCase("minutes")) {
						Time_Two = (Float.parseFloat(BuildTime_Two_arr[0]));
					} else if (BuildTime_Two_arr[1].equalsIgnoreCase("hour") || BuildTime_Two_arr[1].equalsIgnoreCase("hours")) {
						Time_Two = (Float.parseFloat(BuildTime_Two_arr[0]) * 60);
					} else if (BuildTime_Two_arr[1].equalsIgnoreCase("day") || BuildTime_Two_arr[1].equalsIgnoreCase("days")) {
						Time_Two = (Float.parseFloat(BuildTime_Two_arr[0]) * 60 * 24);
					}
					
					FillSmallGood(tv_TrainingTime_One,tv_TrainingTime_Two,tv_TrainingTime, Time_One, Time_Two,  Name_One, Name_Two);
				}
			}else{
				FillSmallGood(tv_TrainingTime_One,tv_TrainingTime_Two,tv_TrainingTime, TrainingTime_One, TrainingTime_Two,  Name_One, Name_Two);
			}
			
			// FillBigGood puts the percentage beside the larger value, while FillSmallGood puts it
			// beside the smaller one. Movement speed, damage and hit points use the former; attack
			// speed uses the latter.
			FillBigGood(tv_MovementSpeed_One,tv_MovementSpeed_Two,tv_MovementSpeed,MovementSpeed_One,MovementSpeed_Two, Name_One, Name_Two);
			FillSmallGood(tv_AttackSpeed_One,tv_AttackSpeed_Two,tv_AttackSpeed,AttackSpeed_One,AttackSpeed_Two, Name_One, Name_Two);
			FillBigGood(tv_Damage_One,tv_Damage_Two,tv_Damage,Damage_One,Damage_Two, Name_One, Name_Two);
			FillBigGood(tv_HitPoints_One,tv_HitPoints_Two,tv_HitPoints,HitPoints_One,HitPoints_Two, Name_One, Name_Two);
			tv_TrainingCost.setTextColor(Color.BLACK);
			// Training costs are compared only when both codes fall on the same side of 9. A mixed
			// pair clears both value labels and shows CostError in magenta.
			if(SelectedTroop_One<=9 && SelectedTroop_Two<=9){
				FillSmallGood(tv_TrainingCost_One,tv_TrainingCost_Two,tv_TrainingCost,TrainingCost_One,TrainingCost_Two, Name_One, Name_Two);		
			}else if(SelectedTroop_One>9 && SelectedTroop_Two>9){
				FillSmallGood(tv_TrainingCost_One,tv_TrainingCost_Two,tv_TrainingCost,TrainingCost_One,TrainingCost_Two, Name_One, Name_Two);		
			}else{
				tv_TrainingCost_One.setText("");
				tv_TrainingCost_Two.setText("");
				tv_TrainingCost.setTextColor(Color.MAGENTA);
				tv_TrainingCost.setText(R.string.CostError);
			}
			// Upgrade values get no zero check here; FillSmallGood turns a 0 into 1 before
			// dividing.
			FillSmallGood(tv_UpgradeCost_One,tv_UpgradeCost_Two,tv_UpgradeCost,UpgradeCost_One,UpgradeCost_Two, Name_One, Name_Two);
			FillSmallGood(tv_UpgradeTime_One,tv_UpgradeTime_Two,tv_UpgradeTime,UpgradeTime_One,UpgradeTime_Two, Name_One, Name_Two);
		}

		
	}
	
	/**
	 * Puts the percentage beside the smaller value, showing how much larger the other is. For 20
	 * vs 50: 50*100/20-100 = 150, so tv_One shows "%150" and the line reads "1 A = 2.5 B". Equal
	 * values give "%0" on both sides and "1 A = 1 B".
	 */
	public void FillSmallGood(TextView tv_One,TextView tv_Two, TextView tv_txt, float value_One, float value_Two, String Name_One, String Name_Two)
	{
		tv_One.setText("");
		tv_Two.setText("");
		
		// Replacing 0 with 1 keeps the divisor non-zero; 0 vs 5 is treated as 1 vs 5 and gives
		// "%400".
		if(value_One==0) value_One=1;
		if(value_Two==0) value_Two=1;
		if(value_One<value_Two)
		{
			value_One = (value_Two*100/value_One)-100;
			tv_One.setText("%"+String.format("%.0f", value_One));
			String value_One_txt = "1 "+Name_One+" = "+String.format("%.1f", ((value_One/100)+1))+" "+Name_Two;
			tv_txt.setText(value_One_txt);
		}else if(value_One>value_Two){
			// For 30 vs 10: 30*100/10-100 = 200, so tv_Two shows "%200" and the line reads "3.0 A
			// = 1 B".
			value_Two = (value_One*100/value_Two)-100;
			tv_Two.setText("%"+String.format("%.0f", value_Two));
			String value_One_txt = String.format("%.1f", ((value_Two/100)+1))+" "+Name_One+" = 1 "+Name_Two;
			tv_txt.setText(value_One_txt);
		}else{
			value_One = value_Two = 0;
			tv_One.setText("%"+String.format("%.0f", value_One));
			tv_Two.setText("%"+String.format("%.0f", value_Two));
			String value_One_txt = "1 "+Name_One+" = 1 "+Name_Two;
			tv_txt.setText(value_One_txt);
		}
	}
	
	
	/**
	 * Puts the percentage beside the larger value. Zeros are passed through unchanged, unlike in
	 * FillSmallGood. For 8 vs 12: 12*100/8-100 = 50, so tv_Two shows "%50" and the line reads "1.5
	 * A = 1 B".
	 */
	public void FillBigGood(TextView tv_One,TextView tv_Two, TextView tv_txt, float value_One, float value_Two, String Name_One, String Name_Two)
	{
		tv_One.setText("");
		tv_Two.setText("");
		
		if(value_One<value_Two)
		{
			value_Two = (value_Two*100/value_One)-100;
			tv_Two.setText("%"+String.format("%.0f", value_Two));
			String value_One_txt = String.format("%.1f", ((value_Two/100)+1))+" "+Name_One+" = 1 "+Name_Two;
			tv_txt.setText(value_One_txt);
		}else if(value_One>value_Two){
			// For 24 vs 16: 24*100/16-100 = 50, so tv_One shows "%50" and the line reads "1 A =
			// 1.5 B".
			value_One = (value_One*100/value_Two)-100;
			tv_One.setText("%"+String.format("%.0f", value_One));
			String value_One_txt = "1 "+Name_One+" = "+String.format("%.1f", ((value_One/100)+1))+" "+Name_Two;
			tv_txt.setText(value_One_txt);
		}else{
			
			// Both labels show "%0" when the values are equal, the same as in FillSmallGood.
			tv_One.setText("%"+String.format("%.0f", 0.0f));
			tv_Two.setText("%"+String.format("%.0f", 0.0f));
			String value_One_txt = "1 "+Name_One+" = 1 "+Name_Two;
			tv_txt.setText(value_One_txt);
		}
	}
	
	/**
	 * Takes a troop code from 1 to 17, since the table has 17 entries. Code 0 would index -1, but
	 * callers only pass codes above 0.
	 */
	String[] buildTroopsLevel(int num)
	{
		// number of available levels for each troop, indexed by troop code - 1
		int[] data_number = {6,6,6,6,6,6,6,4,4,6,5,4,5,2,1,40,40}; 
		// For example, code 16 reads data_number[15] = 40 and yields 40 level labels.
		int Level = data_number[num-1];
		String[] array_spinner = new String[Level];
		for(int i=0;i<Level;i++)
		{
			// Entry i is labelled level i+1, which matches the position+1 mapping in the level
			// spinner listeners.
			array_spinner[i] = getResources().getString(R.string.Level)+" "+String.valueOf(i+1);
		}
		return array_spinner;
	}
	
}
